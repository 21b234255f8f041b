/*
 * Supplies a horizontal strip of chapter labels for the reader, each drawn as a padded TextView,
 * with the current chapter coloured. A tap calls back into the hosting BibleDetailActivity with
 * the row's position, so the position in this list must match the reader's chapter pages.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.activity.BibleDetailActivity;

import java.util.ArrayList;

/** The reader's strip of chapter numbers; a tap turns the reader to that chapter. */
public class ChapterRcyVAdapter extends RecyclerView.Adapter<ChapterRcyVAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<String> chapters;
    /**
     * Compared to each label by exact string equality, so it must be written as the list entries
     * are; e.g. "3" marks the label "3" but "03" marks none.
     */
    private final String selected;

    public ChapterRcyVAdapter(Context context, ArrayList<String> chapters, String selected) {
        this.context = context;
        this.chapters = chapters;
        this.selected = selected;
    }

    /**
     * The row view is the TextView itself, so no layout is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView number;

        ViewHolder(TextView number) {
            super(number);
            this.number = number;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView number = new TextView(context);
        // 12 dp in pixels; at density 2.0 this is 24 pixels left and right and 12 pixels top and
        // bottom.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        number.setPadding(padding, padding / 2, padding, padding / 2);
        number.setGravity(Gravity.CENTER);
        return new ViewHolder(number);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String chapter = chapters.get(position);
        holder.number.setText(chapter);
        boolean isSelected = chapter.equals(selected);
        holder.number.setTextColor(isSelected ? Color.WHITE : Color.DKGRAY);
        holder.number.setBackgroundColor(isSelected ? Color.rgb(0x3F, 0x51, 0xB5) : Color.TRANSPARENT);
        // The position is fixed when the row is bound; the listener is reset on every bind, so a
        // recycled row always reports its current position.
        holder.number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a BibleDetailActivity host turns the page; under any other context a tap
                // does nothing.
                if (context instanceof BibleDetailActivity) {
                    ((BibleDetailActivity) context).tabSelViewpagerScroll(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }
}
