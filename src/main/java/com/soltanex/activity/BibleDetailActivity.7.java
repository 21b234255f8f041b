package com.soltanex.activity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.soltanex.BaseActivity;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.indonesianalkitab.R;

public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    /**
     * The service is held in a static field, so one instance is shared by every
     * BibleDetailActivity and outlives each of them; the lint suppression only hides the leak
     * warning.
     */
    @SuppressLint("StaticFieldLeak")
    public static MusicService musicService = new MusicService();
    /**
     * Static, so these values carry over between instances of the activity rather than being per
     * screen.
     */
    static int getbookposition;
    static int getchapterposition;
    ToggleButton audioTgleBtn, loopAudioTgle, Txt_ok_play;
    Animation animationfab_open;
    Animation animationfab_close;
    ToggleButton ttsplay_Txt_ok_play;
    TextToSpeech tts;
    public int e;
    private FloatingActionButton mActionButtonNotes;
    private FloatingActionButton mActionButtonCopy;
    private RelativeLayout notes_layout;
    private RelativeLayout copy_layout;
    private RelativeLayout verse_play;
    private TextView mActionButtonCopyn;
    private TextView mActionButtonNotesn;
    private TextView gotoaudio_txt;
    private TextView chapterbk_txt;

    private FloatingActionButton mActionButtonShare;

    private TextView mActionButtonSharen;

    private FloatingActionButton mActionButtonBmark;

    private TextView mActionButtonBmarkn;

    private FloatingActionButton mActionButtonMore;

    private TextView mActionButtonMoren;

    private FloatingActionButton mActionButtonImage;
    private TextView mActionButtonImagen;
    private FloatingActionButton mActionButtonVerse;
    private TextView mActionButtonVersen;

    private FloatingActionButton gotoAudiobtn;
    private FloatingActionButton mActionButtonchapter_option;

    private RelativeLayout bmark_layout;
    private FloatingActionButton bookmarkchpaterbtn;
    private RelativeLayout share_layout;
    private RelativeLayout image_layout;
    private RelativeLayout audio_layout;
    private RelativeLayout chapterbk_layout;
    private RelativeLayout more_layout;


    /**
     * Hides the floating menu without touching text-to-speech playback or the chapter option
     * button. Unlike closeButton, it also hides and disables the loop and audio toggles.
     */
    private void closefloating() {
        mActionButtonNotes.startAnimation(animationfab_close);
        mActionButtonNotesn.startAnimation(animationfab_close);
        mActionButtonCopy.startAnimation(animationfab_close);
        mActionButtonCopyn.startAnimation(animationfab_close);
        mActionButtonShare.startAnimation(animationfab_close);
        mActionButtonSharen.startAnimation(animationfab_close);
        mActionButtonBmark.startAnimation(animationfab_close);
        mActionButtonBmarkn.startAnimation(animationfab_close);
        mActionButtonMore.startAnimation(animationfab_close);
        mActionButtonMoren.startAnimation(animationfab_close);
        mActionButtonVerse.startAnimation(animationfab_close);
        mActionButtonVersen.startAnimation(animationfab_close);
        loopAudioTgle.startAnimation(animationfab_close);
        audioTgleBtn.startAnimation(animationfab_close);
        mActionButtonImage.startAnimation(animationfab_close);
        mActionButtonImagen.startAnimation(animationfab_close);
        gotoaudio_txt.startAnimation(animationfab_close);
        chapterbk_txt.startAnimation(animationfab_close);
        gotoAudiobtn.startAnimation(animationfab_close);
        bookmarkchpaterbtn.startAnimation(animationfab_close);


        more_layout.setVisibility(View.GONE);
        verse_play.setVisibility(View.GONE);
        notes_layout.setVisibility(View.GONE);
        bmark_layout.setVisibility(View.GONE);
        share_layout.setVisibility(View.GONE);
        copy_layout.setVisibility(View.GONE);
        image_layout.setVisibility(View.GONE);
        chapterbk_layout.setVisibility(View.GONE);
        audio_layout.setVisibility(View.GONE);
        gotoaudio_txt.setClickable(false);
        gotoAudiobtn.setClickable(false);
        bookmarkchpaterbtn.setClickable(false);
        chapterbk_txt.setClickable(false);
        mActionButtonVerse.setClickable(false);
        mActionButtonVersen.setClickable(false);
        mActionButtonMore.setClickable(false);
        mActionButtonMoren.setClickable(false);
        mActionButtonNotes.setClickable(false);
        mActionButtonNotesn.setClickable(false);
        mActionButtonCopy.setClickable(false);
        mActionButtonCopyn.setClickable(false);
        mActionButtonShare.setClickable(false);
        mActionButtonSharen.setClickable(false);
        mActionButtonBmark.setClickable(false);
        mActionButtonBmarkn.setClickable(false);
        loopAudioTgle.setClickable(false);
        audioTgleBtn.setClickable(false);
        mActionButtonImage.setClickable(false);
        mActionButtonImagen.setClickable(false);
        bookmarkchpaterbtn.setClickable(false);

    }

    /**
     * Stops any text-to-speech playback, unchecking its toggle, and then hides and disables the
     * floating menu, including the chapter option button.
     */
    public void closeButton() {

        try {
            // The play toggle is looked up again on every call instead of being kept from setup.
            Txt_ok_play = findViewById(R.id.bible_detail_Txt_ok_play);

            // An exception anywhere in this block, for example when tts has not been created yet,
            // skips every later step; the catch only logs it, so the menu can stay open.
            if (tts.isSpeaking()) {
                Txt_ok_play.setChecked(false);
                tts.stop();
            }

            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonShare.startAnimation(animationfab_close);
            mActionButtonSharen.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            gotoaudio_txt.startAnimation(animationfab_close);
            gotoAudiobtn.startAnimation(animationfab_close);
            mActionButtonchapter_option.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);
            mActionButtonVerse.startAnimation(animationfab_close);
            mActionButtonVersen.startAnimation(animationfab_close);
            mActionButtonMore.startAnimation(animationfab_close);
            mActionButtonMoren.startAnimation(animationfab_close);
            mActionButtonImage.startAnimation(animationfab_close);
            mActionButtonImagen.startAnimation(animationfab_close);
            chapterbk_txt.startAnimation(animationfab_close);
            bookmarkchpaterbtn.startAnimation(animationfab_close);

            audio_layout.setVisibility(View.GONE);
            chapterbk_layout.setVisibility(View.GONE);
            verse_play.setVisibility(View.GONE);
            notes_layout.setVisibility(View.GONE);
            bmark_layout.setVisibility(View.GONE);
            share_layout.setVisibility(View.GONE);
            copy_layout.setVisibility(View.GONE);
            image_layout.setVisibility(View.GONE);
            more_layout.setVisibility(View.GONE);
            mActionButtonVerse.setClickable(false);
            mActionButtonVersen.setClickable(false);
            mActionButtonNotes.setClickable(false);
            mActionButtonNotesn.setClickable(false);
            mActionButtonCopy.setClickable(false);
            mActionButtonCopyn.setClickable(false);
            mActionButtonShare.setClickable(false);
            mActionButtonSharen.setClickable(false);
            mActionButtonBmark.setClickable(false);
            mActionButtonchapter_option.setClickable(false);
            mActionButtonBmarkn.setClickable(false);
            mActionButtonMoren.setClickable(false);
            mActionButtonMore.setClickable(false);
            mActionButtonImagen.setClickable(false);
            mActionButtonImage.setClickable(false);
            gotoAudiobtn.setClickable(false);
            gotoaudio_txt.setClickable(false);
            chapterbk_txt.setClickable(false);
            bookmarkchpaterbtn.setClickable(false);

        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Shows the menu rows and makes their buttons clickable. verse_play stays hidden, and the
     * verse, loop and audio toggle buttons keep their current clickable state.
     */
    public void openButton() {
        try {
            mActionButtonNotes.startAnimation(animationfab_open);
            mActionButtonNotesn.startAnimation(animationfab_open);
            mActionButtonCopy.startAnimation(animationfab_open);
            mActionButtonCopyn.startAnimation(animationfab_open);
            mActionButtonShare.startAnimation(animationfab_open);
            mActionButtonSharen.startAnimation(animationfab_open);
            mActionButtonBmark.startAnimation(animationfab_open);
            mActionButtonBmarkn.startAnimation(animationfab_open);
            mActionButtonMore.startAnimation(animationfab_open);
            mActionButtonMoren.startAnimation(animationfab_open);
            mActionButtonImage.startAnimation(animationfab_open);
            mActionButtonImagen.startAnimation(animationfab_open);
            gotoAudiobtn.startAnimation(animationfab_open);
            gotoaudio_txt.startAnimation(animationfab_open);
            bookmarkchpaterbtn.startAnimation(animationfab_open);
            chapterbk_txt.startAnimation(animationfab_open);


            // The open animations are started before the rows become visible, so each view runs
            // its animation as it appears.
            more_layout.setVisibility(View.VISIBLE);
            notes_layout.setVisibility(View.VISIBLE);
            bmark_layout.setVisibility(View.VISIBLE);
            share_layout.setVisibility(View.VISIBLE);
            copy_layout.setVisibility(View.VISIBLE);
            image_layout.setVisibility(View.VISIBLE);
            audio_layout.setVisibility(View.VISIBLE);
            chapterbk_layout.setVisibility(View.VISIBLE);
            bookmarkchpaterbtn.setClickable(true);
            gotoAudiobtn.setClickable(true);
            gotoaudio_txt.setClickable(true);
            mActionButtonMore.setClickable(true);
            mActionButtonMoren.setClickable(true);
            mActionButtonNotes.setClickable(true);
            mActionButtonNotesn.setClickable(true);
            mActionButtonCopy.setClickable(true);
            mActionButtonCopyn.setClickable(true);
            mActionButtonShare.setClickable(true);
            mActionButtonSharen.setClickable(true);
            mActionButtonBmark.setClickable(true);
            mActionButtonBmarkn.setClickable(true);
            mActionButtonImage.setClickable(true);
            mActionButtonImagen.setClickable(true);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning null means nothing is kept across a configuration change; the new instance builds
     * its state again.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request codes 110 and 101 are handled; results for any other code are ignored. Code
        // 110 opens the audio screen and then, through the fall-through, also sets up the
        // telephone manager.
        switch (requestCode) {
            case 110:
                // A cancelled permission request delivers an empty grantResults array, so the
                // length check keeps this branch from reading past the end.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(BibleDetailActivity.this, AudioBibleActivity.class);
                    Bundle b = new Bundle();
                    b.putBoolean("condition", true);
                    // Book and chapter come from the static fields, so the audio screen gets
                    // whatever positions were last stored there by any instance of this activity.
                    b.putInt("book", getbookposition);
                    b.putInt("chapter", getchapterposition);
                    intent.putExtras(b);
                    startActivity(intent);
                }
                // falls through to the telephone manager setup
            case 101:
                // This check is repeated because code 110 reaches here through the fall-through,
                // and it applies only when the first permission was granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    musicService.initTelephoneManager(BibleDetailActivity.this, ttsplay_Txt_ok_play);
                }
                break;
        }
    }

    /**
     * Swipe handling for the audio play list. A swipe changes the loaded item instead of removing
     * a row.
     */
    public class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        private final RecyclerviewAudioplay mAdapter;

        public SwipeCallback(RecyclerviewAudioplay adapter) {
            // A drag mask of 0 turns dragging off; only left and right swipes are recognised.
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            mAdapter = adapter;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Dragging is off, so a move is never accepted.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
            // The adapter position can be RecyclerView.NO_POSITION (-1) while a layout is pending,
            // and it is passed to the adapter unchanged.
            final int position = viewHolder.getAdapterPosition();
            // A left swipe loads the next item and a right swipe loads the previous one; any other
            // direction does nothing.
            if (swipeDir == ItemTouchHelper.LEFT) {
                mAdapter.loadNextItem(position);
            } else if (swipeDir == ItemTouchHelper.RIGHT) {
                mAdapter.loadPreviousItem(position);
            }
        }

    }
}
