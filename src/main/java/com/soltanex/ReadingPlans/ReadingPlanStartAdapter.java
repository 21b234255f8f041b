/*
 * Renders a list of reading-plan days. Each entry string holds a date followed by readings
 * separated by hyphens, and becomes a row with the date and one tappable text view per reading in
 * a flow layout. Inside a reading, '#' stands for a hyphen and '~' for a space, and both are
 * restored before display. Tapping a reading shows the host activity's progress bar. Half a second
 * later the same entry is parsed again, and the chosen reading, the full reading list, its index
 * and the date go to the activity. Colors follow the middleware's shared font-color mode, where 0
 * means day styling.
 */
package com.soltanex.ReadingPlans;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

class ReadingPlanStartAdapter extends BaseAdapter
{
    /**
     * Used to inflate rows and, when it is a ReadingPlanStart, as the receiver of click callbacks.
     */
    Context context;
    /**
     * Each element has the form "date-reading-reading", e.g. "D1-Genesis~1#3-Exodus~2"; the date
     * itself cannot contain a hyphen because the first split piece is always taken as the date.
     */
    ArrayList<String> dateList;
    LayoutInflater inflater;
    String[] strBookCount;
    ArrayList<ArrayList<String>> arrTotalChapter;
    int iTotalDays, iCurrentPosition;
    /**
     * Incremented once per reading view created, across all getView calls, and never reset.
     */
    int id =0;
    ReadingPlanStartAdapter(Context c, ArrayList<String> dList)
    {
        this.context = c;
        this.dateList = dList;
    }

    @Override
    public int getCount()
    {
        return dateList.size();
    }
    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }
    @Override
    public Object getItem(int position)
    {
        // Returns the position itself rather than the entry string.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a new row instead of reusing convertView.
        View itemView = inflater.inflate(R.layout.exp_list_item, null);

        // With the example entry, the split gives ["D1", "Genesis~1#3", "Exodus~2"], so the date
        // is "D1" and there are two readings; an entry without a hyphen yields no readings and an
        // empty flow layout.
        String[] tempreader = dateList.get(position).split("-");
        String date = tempreader[0];
        String[] books = new String[tempreader.length-1];
        for (int i = 0; i < books.length; i++)
        {
            books[i] = tempreader[i+1];
        }
        final TextView readingPlanTV = (TextView) itemView.findViewById(R.id.readingPlanDateTV);
        final RelativeLayout rl_text = (RelativeLayout) itemView.findViewById(R.id.rl_text);

        final FlowLayout flowLayout = (FlowLayout) itemView
                .findViewById(R.id.booklayout);
        // Only mode 1 darkens the row background; other modes keep the layout default.
        if(MiddlewareInterface.Font_color == 1){
            rl_text.setBackgroundColor(Color.BLACK);
        }
        flowLayout.removeAllViews();

        TextView[] textView = new TextView[books.length];
        // Index of the last reading, which gets no trailing comma, so the example shows "Genesis
        // 1-3 ," then "Exodus 2".
        int h = books.length - 1;
        for (int j = 0; j < books.length; j++)
        {
            textView[j] = new TextView(context);
            textView[j].setTextSize(17);
            textView[j].setPadding(5, 5, 5, 5);
            // The view id is the reading's 0-based index within this entry; the click handler
            // reads it back to pick the tapped reading, so ids must follow split order.
            textView[j].setId(j);
            textView[j].setTypeface(MiddlewareInterface.tf_MyriadPro);

            if (h == j)
            {
                books[j] =  books[j].replace("#", "-");
                textView[j].setText(books[j].replace("~", " "));
            }
            else
            {
                books[j] = books[j].replace("#", "-");
                textView[j].setText(books[j].replace("~", " ") + " ,");
            }
            // Mode 0 uses the day selector; any other value, not just 1, uses the night-mode
            // selector.
            if(MiddlewareInterface.Font_color == 0){
                textView[j].setTextColor(context.getResources().getColorStateList(R.color.reading_plan_btn_selector));
            }else{
                textView[j].setTextColor(context.getResources().getColorStateList(R.color.nightmode_exp_header_date_selector));
            }

            textView[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (final View v)
                {
                    try
                    {
                        if(context instanceof ReadingPlanStart) {
                            ((ReadingPlanStart) context).showProgressBar();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        // The handler is created on the main thread during the click, and the 500
                        // ms delay lets the progress bar be drawn before ChapterCount runs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try
                                {
                                    // The entry is read again at run time, so the readings passed
                                    // on reflect dateList when the delay ends, not when the row
                                    // was built.
                                    String[] tempreader = dateList.get(position).split("-");
                                    String date = tempreader[0];
                                    String[] books = new String[tempreader.length-1];
                                    ArrayList<String> arrayList1 = new ArrayList<>();
                                    for (int i = 0; i < books.length; i++)
                                    {
                                        // Only '#' is restored here; '~' stays in the list items,
                                        // and only the selected reading's text has it turned into
                                        // spaces.
                                        tempreader[i+1] = tempreader[i+1].replace("#", "-");
                                        books[i] = tempreader[i+1];
                                        arrayList1.add(tempreader[i+1]);
                                    }
                                    int pos = v.getId();
                                    Log.d("Pos",""+pos);
                                    // Tapping the second view of the example gives pos 1 and
                                    // "Exodus 2", while arrayList1 holds "Genesis~1-3" and
                                    // "Exodus~2".
                                    String chapterCount = arrayList1.get(pos).replace("~", " ");
                                    if(context instanceof ReadingPlanStart) {
                                        ((ReadingPlanStart) context).ChapterCount(chapterCount, arrayList1, pos, date);
                                    }
                                    // Reached only when ChapterCount returns normally; if parsing
                                    // or that call throws, the outer catch just logs and the
                                    // progress bar stays visible.
                                    try
                                    {
                                        if(context instanceof ReadingPlanStart) {
                                            ((ReadingPlanStart) context).hideProgressBar();
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                catch (Exception d)
                                {
                                    Log.d("execeptio",d.toString());
                                }
                            }
                        }, 500);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            // Views are added in index order, so their on-screen order matches their ids.
            flowLayout.addView(textView[j]);
            id = id + 1;
        }
        readingPlanTV.setText(date);
        if(MiddlewareInterface.Font_color == 0){
            readingPlanTV.setTextColor(context.getResources().getColorStateList(R.color.reading_plan_btn_selector));
        }else{
            readingPlanTV.setTextColor(context.getResources().getColorStateList(R.color.nightmode_exp_header_date_selector));
        }
        readingPlanTV.setTypeface(MiddlewareInterface.tf_MyriadPro);

        return itemView;

    }
}
