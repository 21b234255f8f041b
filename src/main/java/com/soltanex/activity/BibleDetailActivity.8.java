package com.soltanex.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.RecyclerView;
import com.soltanex.BaseActivity;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;
import java.util.Arrays;

public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    public int count;
    public int e;
    String[] strbook_name;
    int sdk;
    TextToSpeech tts;
    ToggleButton Txt_ok_play;
    public static SparseBooleanArray mSelectedItemsIds, mSelectedItemsIdsMenu;
    ToggleButton ttsplay_Txt_ok_play;
    BibleDetailViewpagerAdapter viewpagerAdapter;
    Button audio_playing_title;
    private int lIntBookId;
    /**
     * Plays a chapter aloud line by line through the activity's TextToSpeech, shows the text with
     * each line tappable, and keeps the current line highlighted.
     */
    private class RecyclerviewAudioplay extends RecyclerView.Adapter<RecyclerviewAudioplay.ViewHolder> {
        int list_playtext_pos;
        RecyclerView recyclerView;
        ArrayList<String> tts_listVerse = new ArrayList<>();
        ArrayList<String> tts_listVerse_play = new ArrayList<>();
        ArrayList<String> total_tts_listVerse = new ArrayList<>();
        ArrayList<String> tts_listVerse_num = new ArrayList<>();
        int chapno = 0;
        private int paragraphCount_current_tts = 0;
        ArrayList<String> english_verse = new ArrayList<>();
        ToggleButton ttsplay_Txt_ok_play;
        Context mcontex;
        int paragraphCount = 0;
        private int currentIndex = 0;
        StringBuilder str = new StringBuilder();
        private Handler handler;

        /**
         * chilidcount is the chapter number. It seeds both chapno and the chapter counter that
         * next and previous step through.
         */
        public RecyclerviewAudioplay(Context yourView, ArrayList<String> tts_listVerse, ArrayList<String> tts_listVerse_num, int chilidcount, RecyclerView recyclerView, ToggleButton ttsplay_Txt_ok_play) {
            this.chapno = Integer.valueOf(chilidcount);
            paragraphCount_current_tts = Integer.valueOf(chilidcount);
            this.tts_listVerse = tts_listVerse;
            this.tts_listVerse_num = tts_listVerse_num;
            this.mcontex = yourView;
            this.recyclerView = recyclerView;
            this.ttsplay_Txt_ok_play = ttsplay_Txt_ok_play;
        }

        @Override
        public BibleDetailActivity.RecyclerviewAudioplay.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(mcontex).inflate(R.layout.audioplay_viewpager_adapter, parent, false);
            final BibleDetailActivity.RecyclerviewAudioplay.ViewHolder myViewHolder = new BibleDetailActivity.RecyclerviewAudioplay.ViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final BibleDetailActivity.RecyclerviewAudioplay.ViewHolder holder, final int position) {
            for (int i = 0; i < tts_listVerse.size(); i++) {
                // Each entry pairs a verse number with its text, so the two lists must have equal
                // length. Both total_tts_listVerse and str are appended to on every bind.
                total_tts_listVerse.add(tts_listVerse_num.get(i) + " " + tts_listVerse.get(i));
            }
            // Book ids start at 1, so book 1 reads strbook_name[0].
            audio_playing_title.setText(strbook_name[lIntBookId - 1] + " " + paragraphCount_current_tts);
            for (String s : total_tts_listVerse)
                str.append(s).append("  " + "\n\n");

            speakText(holder.play_txtt_list, tts_listVerse, paragraphCount, str);
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {

                }

                @Override
                public void onDone(String utteranceId) {
                    // When the last line of the chapter finishes, playback moves on to the next
                    // chapter. Otherwise it speaks the following line.
                    if (paragraphCount + 1 == tts_listVerse.size()) {
                        loadNextItem_play(2);
                    } else if (tts_listVerse.size() - 1 != paragraphCount) {
                        paragraphCount++;
                        speakText(holder.play_txtt_list, tts_listVerse, paragraphCount, str);
                    } else {
                        paragraphCount = 0;
                    }
                }

                @Override
                public void onError(String utteranceId) {

                }
            });
            ttsplay_Txt_ok_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // While speech is running, any toggle change stops it and unchecks the button.
                    // Otherwise checked starts from paragraphCount, and unchecked stops, clears
                    // Txt_ok_play and cancels the notification.
                    if (!tts.isSpeaking()) {
                        if (b) {
                            try {
                                ttsplay_Txt_ok_play.setChecked(b);
                                if (!tts.isSpeaking()) {
                                    int newParagraphCount = paragraphCount_current_tts;
                                    audio_playing_title = (Button) findViewById(R.id.audio_playing_title);
                                    speakText(holder.play_txtt_list, tts_listVerse, paragraphCount, str);
                                } else {
                                    if (tts == null) {
                                        return;
                                    } else {
                                        try {
                                            tts.stop();
                                            Txt_ok_play.setChecked(false);
                                            try {
                                                NotificationCancel();
                                            } catch (Exception e5) {
                                                e5.printStackTrace();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (tts == null) {
                                return;
                            } else {
                                try {
                                    tts.stop();
                                    Txt_ok_play.setChecked(false);
                                    try {
                                        NotificationCancel();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        tts.stop();
                        ttsplay_Txt_ok_play.setChecked(false);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The whole chapter is shown as one item holding the full spannable text.
            return 1;
        }

        public void loadNextItem(int direction) {
            // Chapter numbers run from 1 to getCount(). At the last chapter the same chapter is
            // loaded again instead of moving past the end.
            if (viewpagerAdapter.getCount() >= paragraphCount_current_tts) {
                if (viewpagerAdapter.getCount() == paragraphCount_current_tts) {
                    ttsplaylist(paragraphCount_current_tts);
                } else {
                    paragraphCount_current_tts++;
                    ttsplaylist(paragraphCount_current_tts);
                }
            }

        }

        public void loadPreviousItem(int direction) {
            // Chapter 1 is the lower bound, so stepping back from it reloads chapter 1.
            if (paragraphCount_current_tts == 1) {
                ttsplaylist(paragraphCount_current_tts);
            } else {
                paragraphCount_current_tts = paragraphCount_current_tts - 1;
                ttsplaylist(paragraphCount_current_tts);
            }
        }

        /**
         * Same bounds as loadNextItem. This one is called from onDone when a chapter finishes
         * playing.
         */
        public void loadNextItem_play(int direction) {
            if (viewpagerAdapter.getCount() >= paragraphCount_current_tts) {
                if (viewpagerAdapter.getCount() == paragraphCount_current_tts) {
                    ttsplaylist(paragraphCount_current_tts);
                } else {
                    paragraphCount_current_tts++;
                    ttsplaylist(paragraphCount_current_tts);
                }
            }

        }

        /**
         * Builds the chapter text with one tap target per line, marks the line at position, and
         * speaks it. Any failure, including a position outside lines, is caught below, so nothing
         * is shown or spoken. A position of -1 rebuilds lines by splitting str_data on newlines.
         */
        private void speakText(final TextView play_txtt_list, ArrayList<String> lines, final int position, final StringBuilder str_data) {
            if (position == -1) {
                String[] split = str_data.toString().split("\n");
                lines = new ArrayList<>(Arrays.asList(split));
            }
            try {
                final SpannableString ss = new SpannableString(str_data.toString());
                for (final String item : lines) {
                    try {
                        final ArrayList<String> finalTts_listVerse = lines;
                        final ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                try {
                                    // indexOf gives the first equal entry, so tapping a repeated
                                    // line replays its first occurrence.
                                    int p = finalTts_listVerse.indexOf(item);
                                    paragraphCount = p;
                                    if (!ttsplay_Txt_ok_play.isChecked()) {
                                        ttsplay_Txt_ok_play.setChecked(true);
                                    }
                                    speakText(play_txtt_list, finalTts_listVerse, paragraphCount, str_data);
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Font_color 1 gives white and 0 gives black, both without
                                // underline. Any other value keeps the default link look.
                                if (MiddlewareInterface.Font_color == 1) {
                                    ds.setColor(Color.WHITE);
                                    ds.setUnderlineText(false);
                                } else if (MiddlewareInterface.Font_color == 0) {
                                    ds.setColor(Color.BLACK);
                                    ds.setUnderlineText(false);
                                }
                            }
                        };
                        // The base colour covers the whole text and follows the same Font_color
                        // rule as the tap targets.
                        if (MiddlewareInterface.Font_color == 1) {
                            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, str_data.toString().length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                        } else if (MiddlewareInterface.Font_color == 0) {
                            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Black)), 0, str_data.toString().length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        // Each line's span starts at its first match in str_data. A line's text
                        // sits after its verse number in "3 In the beginning  \n\n", so the number
                        // stays outside the tap target. Two identical lines both map to the first
                        // match.
                        ss.setSpan(clickableSpan, str_data.toString().indexOf(item), str_data.toString().indexOf(item) + item.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

                        // If the current line is not found in str_data, indexOf gives -1 and
                        // setSpan throws. The catch below then skips only the highlight.
                        int strstr_value = str_data.indexOf(lines.get(position));
                        try {
                            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bluetxt)), strstr_value,
                                    strstr_value + lines.get(position).length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                // speakText is also reached from onDone, which the TTS engine calls off the main
                // thread, so the TextView is updated through runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        play_txtt_list.setText(ss);
                        play_txtt_list.setClickable(true);
                        play_txtt_list.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                });
                // QUEUE_FLUSH drops whatever is still queued, so a tapped line cuts off the
                // current one. Every line uses the same utterance id, so onDone handles all of
                // them alike.
                tts.speak(lines.get(position), TextToSpeech.QUEUE_FLUSH, null, "UniqueID");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView play_txtt_list;
            RelativeLayout play_txtt_list_layout;

            public ViewHolder(View itemView) {
                super(itemView);
                play_txtt_list = itemView.findViewById(R.id.play_txtt_list);
                play_txtt_list_layout = itemView.findViewById(R.id.play_txtt_list_layout);
            }
        }
    }

    /**
     * Lists a chapter's verses with the bookmark, highlight and note data passed in alongside
     * them.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        Context context;
        ArrayList<String> allVerse, bm_Verse;
        ArrayList<ArrayList<String>> highlightList;
        ArrayList<String> notesList;
        Boolean isAllFabsVisible;
        ArrayList<String> versenumbers;
        public RecyclerView listView;
        SparseBooleanArray selectedPosSba;
        SparseBooleanArray mSelectedItemsbgs;
        int crntChapterNo, flags;
        int selectChapterNo, selectVerseNo;
        LayoutInflater inflater;
        String[] verse;

        public RecyclerViewAdapter(Context context, ArrayList<String> arrayListverseItems, ArrayList<String> arrayListbmVerse, ArrayList<String> versenumbers, int crntChapterNo,
                                   int selectChapterNo, int selectVerseNo, RecyclerView listView1, int flags,
                                   RecyclerViewAdapter bibleDetailActivity, ArrayList<ArrayList<String>> highlightList, ArrayList<String> notesList
        ) {
            try {
                this.context = context;
                this.allVerse = arrayListverseItems;
                this.bm_Verse = arrayListbmVerse;
                this.versenumbers = versenumbers;
                this.listView = listView1;
                this.flags = flags;
                this.highlightList = highlightList;
                this.notesList = notesList;
                this.crntChapterNo = crntChapterNo;
                this.selectChapterNo = selectChapterNo;
                this.selectVerseNo = selectVerseNo;
                // These arrays are static, so building any adapter clears the selection state
                // shared by every instance.
                mSelectedItemsIds = new SparseBooleanArray();
                mSelectedItemsIdsMenu = new SparseBooleanArray();
                mSelectedItemsbgs = new SparseBooleanArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // A null verse list counts as an empty chapter.
            return allVerse == null ? 0 : allVerse.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txttitle;
            ImageView bookmarkimg;
            RelativeLayout layout, badapterlayout;
            LinearLayout linear_ad;

            /**
             * The view fields stay unset here. onCreateViewHolder fills them after construction.
             */
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder = null;
            try {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.verselayout, parent, false);
                viewHolder = new ViewHolder(view);
                viewHolder.badapterlayout = view.findViewById(R.id.badapterlayout);
                viewHolder.linear_ad = view.findViewById(R.id.linear_ad);
                viewHolder.layout = view.findViewById(R.id.layout);
                viewHolder.txttitle = view.findViewById(R.id.Versetxt);
                // The chosen style name is matched without regard to case. Unknown names fall back
                // to MyriadPro, the same as "defaultfont".
                if (MiddlewareInterface.fontstyle.equalsIgnoreCase("defaultfont")) {
                    viewHolder.txttitle.setTypeface(MiddlewareInterface.tf_MyriadPro);
                } else if (MiddlewareInterface.fontstyle.equalsIgnoreCase("Playfair")) {
                    viewHolder.txttitle.setTypeface(MiddlewareInterface.PlayfairDisplay_Regular);
                } else if (MiddlewareInterface.fontstyle.equalsIgnoreCase("Lobster")) {
                    viewHolder.txttitle.setTypeface(MiddlewareInterface.Lobster);
                } else if (MiddlewareInterface.fontstyle.equalsIgnoreCase("robotosans")) {
                    viewHolder.txttitle.setTypeface(MiddlewareInterface.RobotoSlab);
                } else if (MiddlewareInterface.fontstyle.equalsIgnoreCase("gentium")) {
                    viewHolder.txttitle.setTypeface(MiddlewareInterface.GenBasR);
                } else {
                    viewHolder.txttitle.setTypeface(MiddlewareInterface.tf_MyriadPro);
                }
                viewHolder.bookmarkimg = view.findViewById(R.id.bookmarkimg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return viewHolder;
        }

    }

}
