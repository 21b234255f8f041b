/*
 * Wraps another drawable and animates it. Each draw samples the animation at the current animation
 * clock and applies the resulting matrix to the canvas. It then draws the wrapped drawable and
 * restores the canvas. Alpha, colour filter and opacity pass straight through to the wrapped
 * drawable.
 */
package com.soltanex.quiz;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

/** Draws a drawable moved by an animation, at the animation's current time. */
public class AnimateDrawable extends Drawable {
    private final Drawable drawable;
    private final Animation animation;
    private final Transformation transformation = new Transformation();

    public AnimateDrawable(Drawable drawable, Animation animation) {
        this.drawable = drawable;
        this.animation = animation;
    }

    @Override
    public void draw(Canvas canvas) {
        // Restoring to this saved count keeps the animation's matrix from leaking into whatever
        // the canvas draws next.
        int saved = canvas.save();
        animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
        canvas.concat(transformation.getMatrix());
        drawable.draw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }
}
