/*
 * Binds search results into a RecyclerView list, one row per entry of allVerse, drawing each row
 * as its verse number and text, plus ad rows, bookmark marks and selection styling. Three
 * SparseBooleanArray sets hold state between calls: selected rows by position, the same selection
 * keyed by parsed verse number, and highlighted rows by position, while selectedPos marks one more
 * row. The owner changes this state through toggleSelection, highlightposition,
 * setSelectedPosition and the remove methods, and rows only show it when rebound. Taps go first to
 * the shared static ClickListener, then open or close the floating buttons held in
 * SearchActivity's static fields.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.soltanex.activity.SearchActivity;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

public class SearchActivityAdapter extends RecyclerView.Adapter<SearchActivityAdapter.ViewHolder>{
    private Context context;
    private ArrayList<String> versenumbers;
    private ArrayList<String> allVerse,bm_Verse;
    static int positonNum;
    /**
     * Position drawn with a blue background and no underline; -1 matches no row, since adapter
     * positions start at 0.
     */
    private int selectedPos = -1;
    /**
     * Static, so every adapter instance shares the one listener that setClickListener stored last,
     * and the ViewHolder tap handler reads it from here.
     */
    static ClickListener clickListener;
    /**
     * mSelectedItemsIds and mSelectedItemsbgs are keyed by adapter position, mSelectedItemsIdsAd
     * by the parsed verse number of the row; the helpers below only ever store true and delete
     * otherwise, so size() counts marked entries.
     */
    private SparseBooleanArray mSelectedItemsIds,mSelectedItemsIdsAd,mSelectedItemsbgs;
    /**
     * Refilled from allVerse on every bind.
     */
    String[] verse=null;
    Boolean adDisp=false;
    AdView fbBannerAd;
    MiddlewareInterface AMI= MiddlewareInterface.GetInstance();

    /**
     * The lists are kept by reference, not copied, so later changes to them reach the adapter and
     * getItemCount follows allVerse; SearchActivity.closeButtons runs each time an adapter is
     * built, before any row is bound.
     */
    public SearchActivityAdapter(SearchActivity paramContext,ArrayList<String> paramallVerse,ArrayList<String> paramstrong_Verse,ArrayList<String> paramBm_verse,ArrayList<String>paramVerseno) {
        try{
            context = paramContext;
            allVerse = paramallVerse;
            bm_Verse= paramBm_verse;
            versenumbers = paramVerseno;
            mSelectedItemsIds=new SparseBooleanArray();
            mSelectedItemsIdsAd=new SparseBooleanArray();
            mSelectedItemsbgs=new SparseBooleanArray();
            SearchActivity.closeButtons();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public SearchActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; rows differ only in how onBindViewHolder
        // styles them.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchlayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            // Both lists are copied into arrays on each bind; versenumbers must be at least as
            // long as allVerse, or indexing past its end throws and the catch at the bottom leaves
            // the rest of this bind undone.
            String[] versenum=new String[versenumbers.size()];
            versenum=versenumbers.toArray(versenum);
            verse=new String[allVerse.size()];
            verse=allVerse.toArray(verse);
            String sampleverse=verse[position];

            // Font_color 1 draws white text on a #030303 background and paints the whole list that
            // colour; 0 and every other value keep near-black text.
            if(MiddlewareInterface.Font_color==0){
                holder.txttitle.setTextColor(Color.parseColor("#030303"));
            }
            else if(MiddlewareInterface.Font_color==1){
                holder.txttitle.setTextColor(Color.parseColor("#FFFFFF"));
                holder. badapterlayout.setBackgroundColor(Color.parseColor("#030303"));
                holder.txttitle.setBackgroundColor(Color.parseColor("#030303"));
                SearchActivity.recyclerView.setBackgroundColor(Color.parseColor("#030303"));
            }
            else{
                holder.txttitle.setTextColor(Color.parseColor("#030303"));
            }
            holder.linearad.setVisibility(View.GONE);
            // Entries whose text equals "Ad" in any case are ad slots: the verse text is hidden
            // and, when ads are on and the device is online, serviceProvider "1" hands the
            // container to the Google helper and "2" to the Facebook helper, while any other value
            // leaves the slot empty.
            if(verse[position].equalsIgnoreCase("Ad")) {
                try {
                    if (!MiddlewareInterface.bAdFree) {
                        holder.linearad.setVisibility(View.GONE);
                        holder.txttitle.setVisibility(View.GONE);
                        if (!MiddlewareInterface.isOnline(context)) {
                            holder.linearad.setVisibility(View.GONE);
                        } else {

                            if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {

                                holder.txttitle.setVisibility(View.GONE);
                                holder.linearad.setVisibility(View.GONE);
                                MiddlewareInterface.showGoogleAd(context, holder.linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.listAdType);

                            } else if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("2")){

                                holder.linearad.setVisibility(View.GONE);
                                holder.txttitle.setVisibility(View.GONE);
                                MiddlewareInterface.showFbAd(context, holder.linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.listAdType);

                            }
                            else{
                                holder.linearad.setVisibility(View.GONE);
                                holder.txttitle.setVisibility(View.GONE);
                            }
                        }
                    }
                    else{
                        holder.linearad.setVisibility(View.GONE);
                        holder.txttitle.setVisibility(View.GONE);
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
            else{
                // Non-ad rows show the verse text and keep the ad container hidden.
                holder.linearad.setVisibility(View.GONE);
                holder.txttitle.setVisibility(View.VISIBLE);
            }
            try{
                // Bookmarks are matched by verse text, so any row whose text equals a bookmarked
                // entry gets the icon and pink text, and an empty bm_Verse marks nothing.
                if(bm_Verse.contains(sampleverse)){
                    holder.bookmarkimg.setVisibility(View.VISIBLE);
                    if(MiddlewareInterface.Font_color==1){
                        holder.bookmarkimg.setColorFilter(Color.GRAY);
                        holder.txttitle.setTextColor(Color.parseColor("#FC5CBF"));
                        holder.bookmarkimg.setBackgroundColor(Color.parseColor("#030303"));
                        holder.txttitle.setBackgroundColor(Color.parseColor("#030303"));
                        holder.badapterlayout.setBackgroundColor(Color.parseColor("#030303"));
                    }
                    else{
                        holder.bookmarkimg.setColorFilter(ContextCompat.getColor(context, R.color.error_message));
                        holder.txttitle.setTextColor(Color.parseColor("#FC5CBF"));
                    }
                }else{
                    holder.bookmarkimg.setVisibility(View.GONE);
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }

            // Text size comes from the "fontsize" preference in scaled pixels, 18 when it was
            // never saved, and is read again on every bind.
            int font = PreferenceManager.getDefaultSharedPreferences(context).getInt("fontsize", 18);
            holder.txttitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, font);
            // Shown as number, a space, then text: versenumbers "12" with verse "abc" gives "12
            // abc".
            holder.txttitle.setText(versenum[position]+" "+verse[position]);
            // The underline is cleared first so each bind starts from plain text before the
            // selection rules below add it back.
            holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));

            // This also replaces the text background set for bookmarked rows above, so from here
            // the row colour comes from badapterlayout.
            holder.txttitle.setBackgroundColor(Color.TRANSPARENT);
            if(MiddlewareInterface.Font_color==1){
                holder.badapterlayout.setBackgroundColor(Color.parseColor("#030303"));
            }
            else{
                holder.badapterlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            // The selectedPos row never shows the selection underline, even when it is in
            // mSelectedItemsIds; other selected rows get underline and orange text.
            if (selectedPos == position) {
                holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));

            } else {

                // If coming here from scroll (i.e clicked item is not present on the screen) then we need to check if the item is selected or not
                if (mSelectedItemsIds.get(position)) {
                    holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    holder.txttitle.setTextColor(Color.parseColor("#f08023"));
                }
            }


            //highlight
            if (selectedPos == position) {
                holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                // selectedPos takes the blue background and wins over any highlight entry for the
                // same position.
                holder.txttitle.setBackgroundColor(Color.parseColor("#2E9AFE"));

            } else {

                // If coming here from scroll (i.e clicked item is not present on the screen) then we need to check if the item is selected or not
                if (mSelectedItemsbgs.get(position)) {
                    // Highlighted rows get a beige row background and black text; Font_color 0
                    // leaves the text background transparent while other values paint it beige
                    // too.
                    if(MiddlewareInterface.Font_color==0){
                         holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                         holder. badapterlayout.setBackgroundColor(Color.parseColor("#DED5CE"));
                         holder.txttitle.setTextColor(Color.parseColor("#000000"));
                    }
                    else{
                        holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                        holder. badapterlayout.setBackgroundColor(Color.parseColor("#DED5CE"));
                        holder.txttitle.setBackgroundColor(Color.parseColor("#DED5CE"));
                        holder.txttitle.setTextColor(Color.parseColor("#000000"));
                    }
                    // The black text above overwrote the selection colour, so selected rows get
                    // underline and orange again; position 3 in both sets ends underlined orange
                    // on beige.
                    if (mSelectedItemsIds.get(position)) {
                        holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        holder.txttitle.setTextColor(Color.parseColor("#f08023"));
                    }

                }
            }
        }
        catch(Exception e){
            // Any failure while binding is only logged, leaving the row with whatever styling was
            // applied before it.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts allVerse only, so ad entries in it count as rows.
        return allVerse.size();
    }

    /**
     * Looks up the row views once and attaches the tap handler that drives the floating buttons.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bookmarkimg;
        TextView txttitle;
        LinearLayout linearad;
        RelativeLayout badapterlayout;

        public ViewHolder(final View itemView) {
            super(itemView);
            badapterlayout=(RelativeLayout)itemView.findViewById(R.id.badapterlayout);
            bookmarkimg=(ImageView)itemView.findViewById(R.id.bookmarkimg);
            txttitle=(TextView)itemView.findViewById(R.id.txttamil);
            linearad=(LinearLayout)itemView.findViewById(R.id.linear_ad);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Two positions are used: the layout position from the list view decides
                        // the button handling, while the listener is given getAdapterPosition.
                        int position = SearchActivity.recyclerView.getChildLayoutPosition(v);
                        // The tap is passed on first, so the checks below see the selection it
                        // leaves.
                        if (clickListener != null) {
                             clickListener.ItemClicked(v, getAdapterPosition());
                        }

                        // getChildLayoutPosition gives -1 for a view that is not laid out, so the
                        // button handling is skipped then.
                        if (position >= 0) {
                            if (!mSelectedItemsIds.get(position, false)) { // the tap deselected it
                                // The buttons close once the last selected verse is deselected.
                                // The animation last started on the notes button doubles as the
                                // open or closed state of the floating buttons. Comparing by
                                // identity with the shared open and close animations tells which
                                // one ran last.
                                if (mSelectedItemsIds.size() == 0 && SearchActivity.mActionButtonNotes.getAnimation() == SearchActivity.animationfab_open) {
                                    closefloating(); //close fab
                                    SearchActivity.chapter_option.setClickable(false);
                                    // Turns chapter_option from 180 back to 0 degrees over 200 ms;
                                    // setFillAfter keeps the final angle once the animation ends.
                                    RotateAnimation rotate = new RotateAnimation(180,0,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                                    rotate.setDuration(200);
                                    rotate.setFillAfter(true);
                                    rotate.setInterpolator(new LinearInterpolator());
                                    SearchActivity.chapter_option.startAnimation(rotate);
                                    SearchActivity.isAllFabsVisible=false;
                                }
                            } else //else check if it's not selected
                                 if (SearchActivity.mActionButtonNotes.getAnimation() == SearchActivity.animationfab_close) {
                                     SearchActivity.openButtons();
                                     String verse1 = allVerse.get(position);
                                     SearchActivity.chapter_option.setVisibility(View.VISIBLE);
                                     SearchActivity.chapter_option.setClickable(true);
                                     SearchActivity.chapter_option.startAnimation(SearchActivity.animationfab_open);
                                     // Rotates chapter_option from 0 to 315 degrees in 200 ms and
                                     // holds that angle.
                                     RotateAnimation rotate = new RotateAnimation(0,315,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                                     rotate.setDuration(200);
                                     rotate.setFillAfter(true);
                                     rotate.setInterpolator(new LinearInterpolator());
                                     SearchActivity.chapter_option.startAnimation(rotate);
                                     SearchActivity.isAllFabsVisible=true;
                                 }
                        }
                    }
                    catch(Exception e){
                        // Unlike the rest of the adapter, a failure here is rethrown rather than
                        // logged, so it surfaces on the main thread.
                        throw new RuntimeException(e);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the owner to hear row taps; it is called before the adapter checks the
     * selection, with the adapter position of the tapped row.
     */
    public interface ClickListener {
        public void ItemClicked(View view, int position);
    }

    public void removeSelection(){
        try{
            // Both selection maps are replaced, not cleared; highlights and selectedPos stay, and
            // no rows are refreshed here, so the owner must rebind them to see the change.
            mSelectedItemsIds=new SparseBooleanArray();
            mSelectedItemsIdsAd=new SparseBooleanArray();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public void highlightposition(int position){
        try{
            // Toggles the highlight: a missing key reads as false, so an unhighlighted position is
            // added and a highlighted one removed.
            selectbg(position, !mSelectedItemsbgs.get(position));
       }
       catch (Exception e){
            e.printStackTrace();
       }
    }

    private void selectbg(int position, boolean value) {
        try {
            if (value) {
                mSelectedItemsbgs.put(position, value);
            } else {
                mSelectedItemsbgs.delete(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeSelectionbg(){
        try{
            // Drops every highlight at once; like removeSelection it refreshes no rows.
            mSelectedItemsbgs=new SparseBooleanArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the live map keyed by verse number, so the caller sees and can change the adapter's
     * own state.
     */
    public SparseBooleanArray getSelectedIdsAd() {
        return mSelectedItemsIdsAd;
    }

    public void setSelectedPosition(int position) {
        try{
            // Only stored; rows show the new position when next bound.
            selectedPos = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * clicktype 1 toggles the row through selectView, 2 only ever adds it through selectView1, and
     * any other value is ignored; with row 4 selected, clicktype 2 leaves it selected.
     */
    public void toggleSelection(int position,int clicktype) {

        try{
            if(clicktype==1){
                selectView(position, !mSelectedItemsIds.get(position));
            }
            else if(clicktype==2){
                selectView1( position, !mSelectedItemsIds.get(position) );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectView1(int position,boolean value)
    {
        try {
            // A verse number that is not an integer throws here before anything is stored, so the
            // row stays unselected.
            String verse_number = versenumbers.get(position);
            int verse_no = Integer.parseInt(verse_number);
            if (value) {
                mSelectedItemsIds.put(position, value);
                // Rows with the same verse number share one key in mSelectedItemsIdsAd.
                mSelectedItemsIdsAd.put(verse_no, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Toggles both maps together, then shows the share buttons only while at most one row is
     * selected: selecting a second row gives size 2 and hides them, deselecting back to 1 or 0
     * shows them again.
     */
    private void selectView(int position, boolean value) {
        try {
                String verse_number = versenumbers.get(position);
                int verse_no = Integer.parseInt(verse_number);
                if (value) {
                    mSelectedItemsIds.put(position, value);
                    mSelectedItemsIdsAd.put(verse_no, value);
                } else {
                    // Deleting by verse number clears the shared key even if another selected row
                    // has the same number.
                    mSelectedItemsIds.delete(position);
                    mSelectedItemsIdsAd.delete(verse_no);
                }
                if (mSelectedItemsIds.size() > 1) {
                    SearchActivity.mActionButtonShare.startAnimation(SearchActivity.animationfab_close);
                    SearchActivity.mActionButtonSharen.startAnimation(SearchActivity.animationfab_close);
                    SearchActivity.mActionButtonShare.setVisibility(View.GONE);
                    SearchActivity.mActionButtonSharen.setVisibility(View.GONE);
                    SearchActivity.mActionButtonShare.setClickable(false);
                    SearchActivity.mActionButtonSharen.setClickable(false);
                    SearchActivity.share_layout.setVisibility(View.GONE);
                } else  {
                    SearchActivity.mActionButtonShare.startAnimation(SearchActivity.animationfab_open);
                    SearchActivity.mActionButtonSharen.startAnimation(SearchActivity.animationfab_open);
                    SearchActivity.mActionButtonShare.setVisibility(View.VISIBLE);
                    SearchActivity.mActionButtonSharen.setVisibility(View.VISIBLE);
                    SearchActivity.mActionButtonShare.setClickable(true);
                    SearchActivity.mActionButtonSharen.setClickable(true);
                    SearchActivity.share_layout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getSelectionCount() {
        // Counts selected rows by position; the verse-number map can be smaller when rows share a
        // number.
        return mSelectedItemsIds.size();
    }

    /**
     * Does nothing while any row is still selected; otherwise it runs the close animation on,
     * hides and disables all eight floating buttons, and the close animation left on the notes
     * button is what the tap handler later reads as the closed state.
     */
    private void closefloating() {
        if (mSelectedItemsIds == null || mSelectedItemsIds.size() <= 0) {
            SearchActivity.mActionButtonNotes.startAnimation(SearchActivity.animationfab_close);
            SearchActivity.mActionButtonNotesn.startAnimation(SearchActivity.animationfab_close);
            SearchActivity.mActionButtonCopy.startAnimation(SearchActivity.animationfab_close);
            SearchActivity.mActionButtonCopyn.startAnimation(SearchActivity.animationfab_close);
            SearchActivity.mActionButtonShare.startAnimation(SearchActivity.animationfab_close);
            SearchActivity.mActionButtonSharen.startAnimation(SearchActivity.animationfab_close);
            SearchActivity.mActionButtonBmark.startAnimation(SearchActivity.animationfab_close);
            SearchActivity.mActionButtonBmarkn.startAnimation(SearchActivity.animationfab_close);
            SearchActivity.mActionButtonCopy.startAnimation(SearchActivity.animationfab_close);
            SearchActivity.mActionButtonCopyn.startAnimation(SearchActivity.animationfab_close);
            SearchActivity.mActionButtonNotes.setVisibility(View.GONE);
            SearchActivity.mActionButtonNotesn.setVisibility(View.GONE);
            SearchActivity.mActionButtonCopyn.setVisibility(View.GONE);
            SearchActivity. mActionButtonCopy.setVisibility(View.GONE);
            SearchActivity.mActionButtonShare.setVisibility(View.GONE);
            SearchActivity.mActionButtonSharen.setVisibility(View.GONE);
            SearchActivity.mActionButtonBmark.setVisibility(View.GONE);
            SearchActivity.mActionButtonBmarkn.setVisibility(View.GONE);
            SearchActivity.mActionButtonNotes.setClickable(false);
            SearchActivity.mActionButtonNotesn.setClickable(false);
            SearchActivity. mActionButtonCopy.setClickable(false);
            SearchActivity.mActionButtonCopyn.setClickable(false);
            SearchActivity.mActionButtonShare.setClickable(false);
            SearchActivity.mActionButtonSharen.setClickable(false);
            SearchActivity.mActionButtonBmark.setClickable(false);
            SearchActivity.mActionButtonBmarkn.setClickable(false);
        }
    }

    public void setClickListener(SearchActivityAdapter.ClickListener clickListener) {
        // Writes the static field, replacing the listener for every instance.
        SearchActivityAdapter.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means a holder is only rebound to the position it
        // was made for, at the cost of inflating a new row for each position first shown.
        return position;
    }
}
