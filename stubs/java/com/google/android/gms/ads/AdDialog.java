package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The stand-in's full-screen ad: a plain dialog that says it is an ad; a tap closes it. */
public class AdDialog {

    public static void show(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        TextView box = new TextView(activity);
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
        box.setTextColor(Color.DKGRAY);
        box.setMinHeight((int) (240 * activity.getResources().getDisplayMetrics().density));
        box.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(box);
        dialog.show();
    }
}
