/*
 * Shows a list of Bible verses from a database and reads them aloud with the platform
 * text-to-speech engine. onCreate picks one of two modes from the "flag" extra. In playlist mode
 * it takes parallel book, chapter and verse lists from the intent, queries each entry and builds
 * one row per entry. Otherwise it queries a single book, chapter and verse and shows one row per
 * returned verse. The play toggle joins verse texts with "~", splits them back into tokens and
 * queues each as an utterance, posts a "playing" notification, and the utterance tagged "last"
 * turns the toggle off. The engine, toggle, list view, database helper and playlist lists are
 * static, so every instance of this activity shares them.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.DetailplaylistAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Timer;

public class DetailPlaylistActivity extends BaseActivity  implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    static ListView listview;
    /**
     * Opened in onCreate and closed in onDestroy; the static text builders below also query
     * through it, so they need onCreate to have run first.
     */
    private static DataBaseHelper db;
    private int bookId, chapterId, verseId;
    /**
     * Record the book, chapter and verse of the latest query; every query step in this class
     * overwrites them.
     */
    static int getcurrent_book, getcurrent_chapter, getcurrent_verse;
    private Cursor gcursor_chapter;
    private Cursor gcursor;
    /**
     * Placeholders of -1 until onCreate reads the intent extras; in playlist mode they end up
     * holding the last entry processed.
     */
    int book = -1, verse = -1;
    int chapter = 0;
    /**
     * Holds the engine status only after a successful onInit; nothing is stored on failure.
     */
    int check_ttsComplete;
    String name;
    String[] strbook_name;
    /**
     * flag chooses playlist mode; it is boxed, so each "flag == true" test unboxes it.
     */
    Boolean flag = null, detail = false;
    /**
     * The three lists are parallel: index i in each describes the same playlist entry, so deletion
     * must remove the same index from all three.
     */
    private static ArrayList<Integer> versenum;
    private static ArrayList<Integer> booknum;
    private static ArrayList<Integer> chapternum;
    public static Timer timings;
    /**
     * Static, so onCreate shuts down any engine left by an earlier instance before making its own.
     */
    public static TextToSpeech ptts;
    /**
     * Replaced with a fresh list on each query by the two static text builders.
     */
    static ArrayList<String> currentVerse_speak;
    LinearLayout detailplaylayout;
    RelativeLayout action_bar_layout;
    public static ToggleButton Dplay;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    List<String> getListAds;
    ArrayList<List<String>> arrayListad;
    //Notification
    NotificationCompat.Builder b;
    /**
     * Kept so the teardown paths can set its auto-cancel flag after it has been posted.
     */
    Notification notification;
    /**
     * Stays null until NotificationCall first runs; some callers check for that, others rely on
     * the surrounding catch.
     */
    NotificationManager notificationManager;

    //Ad START**********************************************
    LinearLayout linearad;
    IMBanner bannerAdView;
    private AdBannerListener adBannerListener;
    /**
     * Shows the ad container when a banner is shown or loads, and hides it on a failed request,
     * dismissal, interaction or leaving the app.
     */
    class AdBannerListener implements IMBannerListener {
        @Override
        public void onShowBannerScreen(IMBanner mBanner) {

            linearad.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner mBanner) {

            linearad.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode) {

            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onDismissBannerScreen(IMBanner mBanner) {

            linearad.setVisibility(View.GONE);
        }
        @Override
        public void onBannerInteraction(IMBanner mBanner, Map<String, String> params) {

            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onLeaveApplication(IMBanner banner) {

            linearad.setVisibility(View.GONE);
        }
    }
    //Ad END**********************************************

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes only the cursor held last; earlier query cursors were replaced in this field.
        if (gcursor != null)
            gcursor.close();
        if (db != null)
            db.close();
        // Stops speech, cancels any timer, clears notifications and shuts the engine; the empty
        // catch lets teardown continue past any failure.
        if (ptts != null) {
            try {
                ptts.stop();
                if (timings != null) {
                    timings.cancel();
                    timings = null;
                }
                if (notificationManager != null)
                    notificationManager.cancelAll();
                if (notification != null)
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                ptts.shutdown();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            setContentView(R.layout.detailplaylist_activity);
            db = new DataBaseHelper(this);
            listview = findViewById(R.id.defaulte);
            // The ids start at -1; the book, chapter and verse actually queried come from the
            // intent extras.
            bookId = chapterId = verseId = -1;
            // Rows are built from three parallel lists: verse text, verse number and a label.
            ArrayList<String> arrayVerseList = new ArrayList<String>();
            ArrayList<String> arrayVerseNumber = new ArrayList<String>();
            ArrayList<String> arrayStrbookList = new ArrayList<String>();

            detailplaylayout=findViewById(R.id.detailplaylayout);
            action_bar_layout=findViewById(R.id.action_bar_layout);
            TextView tv_title =    findViewById(R.id.l_title);
            ImageView header_arrow = findViewById(R.id.title_icon);
            ImageView home = findViewById(R.id.dash_board);
            Dplay = findViewById(R.id.Txt_ok_play);
            if (ptts != null) ptts.shutdown();
            // The constructor returns at once; the engine reports readiness later through onInit,
            // so speaking before that may fail.
            ptts = new TextToSpeech(this, this);

            // The back arrow and the home icon do the same thing: clear any notification and close
            // the screen.
            header_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(notificationManager!=null)
                        notificationManager.cancelAll();

                    finish();
                }
            });
            home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(notificationManager!=null)
                        notificationManager.cancelAll();

                    finish();
                }
            });

            // Font_color 0 gives a white background and 1 a night background that also tints the
            // action bar; any other value gives the default background.
            if (MiddlewareInterface.Font_color == 0) {

                detailplaylayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {

                detailplaylayout.setBackgroundColor(ContextCompat.getColor(this,  R.color.night_mode));
                action_bar_layout.setBackgroundColor(ContextCompat.getColor(this,  R.color.night_mode2));
            } else {

                detailplaylayout.setBackgroundColor(ContextCompat.getColor(this,  R.color.default_bg));
            }


            // getExtras() must be non-null; otherwise the call throws, the outer catch logs it,
            // and the screen is left without rows.
            name = getIntent().getExtras().getString("name");
            // Missing book, chapter or verse extras default to -1; a chapter below 1 is later
            // raised to 1, and a book of 0 or less is never queried.
            book = getIntent().getExtras().getInt("Book", -1);
            chapter = getIntent().getExtras().getInt("Chapter", -1);
            verse = getIntent().getExtras().getInt("Verse", -1);
            // A missing "flag" extra reads as false, which selects single-query mode.
            flag = getIntent().getExtras().getBoolean("flag");
            // These lists are null when absent; in playlist mode booknum.size() then throws into
            // the outer catch.
            booknum = getIntent().getExtras().getIntegerArrayList("Booknum");
            chapternum = getIntent().getExtras().getIntegerArrayList("Chapternum");
            versenum = getIntent().getExtras().getIntegerArrayList("Versenum");

            tv_title.setText(name);
            if (MiddlewareInterface.Font_color == 1) {
                tv_title.setTextColor(Color.WHITE);
            }

            //for Ad
            try {

                linearad = (LinearLayout) findViewById(R.id.linear_ad);

                // A serviceProvider of "1" shows a Google banner and any other value a Facebook
                // one; failures are only logged.
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {

                    MiddlewareInterface.showGoogleAd(this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
                } else {

                    MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (flag == true) {
                // kept across entries: an entry without rows repeats the previous text
                String value = null;
                String number = null;
                // One pass per playlist entry; the index i is shared across the three parallel
                // lists.
                for (int i = 0; i < booknum.size(); i++) {

                    book = booknum.get(i);
                    chapter = chapternum.get(i);
                    verse = versenum.get(i);
                    if(MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage== 2){

                        strbook_name = getResources().getStringArray(R.array.Book);
                    }else{

                        strbook_name = getResources().getStringArray(R.array.Book);
                    }

                    // Chapter 0 or a missing chapter (-1) is queried as chapter 1.
                    if (chapter < 1) {
                        chapter = 1;
                    }
                    // An entry with a book of 0 or less adds no row, so row positions stop
                    // matching list indexes after it.
                    if (book > 0) {
                        db.getChapter(book);
                        Cursor cursor = db.getBible(book, chapter, verse);
                        getcurrent_book = book;
                        getcurrent_chapter = chapter;
                        getcurrent_verse = verse;
                        // The field is replaced on every entry; the reads below go through it, and
                        // it is the same cursor object.
                        this.gcursor = cursor;

                        ArrayList<String> arrayListsverse = new ArrayList<String>();
                        ArrayList<String> arrayListsnumber = new ArrayList<String>();
                        ArrayList<String> strVerseNumber = new ArrayList<String>();

                        String entry = null;
                        String entryNumber = null;
                        if (cursor.moveToFirst()) {
                            do {
                                value = gcursor.getString(cursor.getColumnIndex("NKJ"));
                                value = value.replace("<br>", "");
                                arrayListsverse.add(value);

                                number = gcursor.getString(cursor.getColumnIndex("Version"));
                                number = number.replace("<br>", "");
                                arrayListsnumber.add(number);
                                // An entry of several verses shows them all, each after its number.
                                entry = entry == null ? value : entry + " " + number + " " + value;
                                // The row is labelled with its first verse number. Example: rows
                                // (1, "In the beginning") and (2, "And the earth") give the text
                                // "In the beginning 2 And the earth" and the number "1".
                                entryNumber = entryNumber == null ? number : entryNumber;

                            } while (cursor.moveToNext());
                        }

                        // Each entry adds exactly one row, holding the text of all its verses.
                        // Because value and number are declared outside the loop, an entry with no
                        // rows repeats the previous entry's text. If no earlier entry had rows,
                        // that text is null.
                        arrayVerseList.add(entry == null ? value : entry);
                        arrayVerseNumber.add(entryNumber == null ? number : entryNumber);

                        // Book numbers are 1-based, so book 1 reads index 0 of the name array; a
                        // book past the array's end throws into the outer catch.
                        String b_name = strbook_name[book - 1];
                        strVerseNumber.add(b_name + " : " + chapter);
                        // The label pairs the book name with the chapter, for example "<name> :
                        // 3".
                        arrayStrbookList.add(b_name + " : " + chapter);
                    }
                    // The adapter is rebuilt after each entry, so the list ends up showing every
                    // row built so far; an empty playlist never sets an adapter.
                    DetailplaylistAdapter arrayAdapter = new DetailplaylistAdapter(DetailPlaylistActivity.this, arrayVerseList, arrayVerseNumber, arrayStrbookList, flag);
                    listview.setAdapter(arrayAdapter);
                }
            } else {
                if(MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage== 2){
                    strbook_name = getResources().getStringArray(R.array.Book);
                }else{
                    strbook_name = getResources().getStringArray(R.array.Book);
                }
                // Single-query mode applies the same chapter clamp and positive-book check as
                // playlist mode.
                if (chapter < 1) {
                    chapter = 1;
                }
                if (book > 0) {
                    db.getChapter(book);
                    Cursor cursor = db.getBible(book, chapter, verse);
                    getcurrent_book = book;
                    getcurrent_chapter = chapter;
                    getcurrent_verse = verse;
                    this.gcursor = cursor;

                    ArrayList<String> arrayListsverse = new ArrayList<String>();
                    ArrayList<String> arrayListsnumber = new ArrayList<String>();

                    if (cursor.moveToFirst()) {
                        do {
                            String data = gcursor.getString(cursor.getColumnIndex("NKJ"));
                            data = data.replace("<br>", "");
                            arrayListsverse.add(data);

                            String setIndoVerse = gcursor.getString(cursor.getColumnIndex("Version"));
                            setIndoVerse = setIndoVerse.replace("<br>", "");
                            arrayListsnumber.add(setIndoVerse);
                            // Here the third list receives the verse number itself rather than a
                            // book label, so each row gets one verse.
                            arrayStrbookList.add(setIndoVerse);

                        } while (cursor.moveToNext());
                    }
                    DetailplaylistAdapter arrayAdapter = new DetailplaylistAdapter(DetailPlaylistActivity.this, arrayListsverse, arrayListsnumber, arrayStrbookList, flag);
                    listview.setAdapter(arrayAdapter);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // ptts was created in onCreate, so this normally runs; both branches stop the engine,
            // and the toggle always starts off.
            if (ptts != null) {
                if (!ptts.isSpeaking()) {
                    ptts.stop();

                } else {
                    ptts.stop();
                }
                Dplay.setChecked(false);
            }

            // A long press deletes only in playlist mode; returning false leaves the event
            // unconsumed.
            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               int position, long id) {
                    if (flag == true) {

                        DeletePlaylistitem(position);

                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonViews, boolean isChecked) {

                if (isChecked) {
                    // A check while nothing is speaking starts playback; a check while speaking
                    // goes to the else branch, which stops instead of restarting.
                    if (!ptts.isSpeaking()){

                        if (flag == true) {

                            // Every playlist entry's verse texts are joined, each followed by "~".
                            StringBuilder setChaparray = getCurrent_ChapterArray(booknum, chapternum, versenum);
                            // With no text, for example when all queries returned no rows, a toast
                            // is shown and the toggle is unticked, which runs this listener again
                            // through its stop branch.
                            if (setChaparray.length() != 0) {
                                StringTokenizer tk = new StringTokenizer(setChaparray.toString(), "~");
                                speak_Chapter(tk);
                                NotificationCall();
                            } else {
                                Toast.makeText(DetailPlaylistActivity.this, "Please Add verse to play", Toast.LENGTH_LONG).show();
                                Dplay.setChecked(false);
                            }

                        } else {

                            // Outside playlist mode, the single book, chapter and verse from
                            // onCreate are spoken.
                            speak_userplaylist();
                            NotificationCall();
                        }

                    }else{
                        if (ptts != null) {
                            try {
                                ptts.stop();
                                // Unticking re-enters this listener with isChecked false, so the
                                // stop branch below also runs.
                                Dplay.setChecked(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            try{
                                // Before any notification has been posted the manager is null; the
                                // call throws and the empty catch ignores it.
                                notificationManager.cancelAll();
                            }
                            catch(Exception ce)
                            {

                            }
                        }
                    }

                }
                else{
                    // Unchecked, from the user or from code such as the last-utterance callback:
                    // speech stops and the notification is cleared.
                    if (ptts != null) {
                        try {
                            ptts.stop();
                            Dplay.setChecked(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try{
                            notificationManager.cancelAll();
                        }
                        catch(Exception ce)
                        {

                        }
                    }
                }
            }
        });

        // Clicks need no handling of their own; playback follows the checked state in the listener
        // above.
        Dplay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


            }
        });

    }


    private void NotificationCall() {

        final Context appContext = getApplicationContext();
        AudioBibleActivity.getDismissIntent(new Random().nextInt(), appContext);
        // Uses the application context so the notification does not hold on to this activity.
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        b = new NotificationCompat.Builder(appContext);
        // From Android O a notification needs a channel; the "ID" channel is registered on every
        // call, and the platform keeps one channel per ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String    NOTIFICATION_CHANNEL_ID = "ID";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,"id",  NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            b.setContentTitle(getString(R.string.app_name)).setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.baseline_menu_book_24).setAutoCancel(true);
        }

        else {
            b.setContentTitle(getString(R.string.app_name)).setSmallIcon(R.drawable.baseline_menu_book_24).setAutoCancel(true);
        }

        // Priority affects only releases before O; from O the channel's importance applies.
        b.setPriority(Notification.PRIORITY_HIGH);
        // name is the title extra read in onCreate.
        b.setContentText(name + " is Playing");
        b.setOngoing(false);
        notification = b.build();
        // Tapping the notification brings this activity to the front with a "detail" extra.
        // SINGLE_TOP reuses an instance already on top, REORDER_TO_FRONT one further down.
        Intent notificationIntent = new Intent(appContext, DetailPlaylistActivity.class);
        notificationIntent.putExtra("detail", true);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and updates its
        // extras on every call; FLAG_IMMUTABLE keeps its contents unchangeable.
        PendingIntent indMsgIntent = PendingIntent.getActivity(appContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.contentIntent = indMsgIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Id 0 is fixed, so each call replaces the previous notification rather than adding one.
        notificationManager.notify(0, notification);
    }
    @SuppressWarnings("deprecation")

    private void DeletePlaylistitem(final int position) {
        final ArrayList<String> arrayVerseList1 = new ArrayList<String>();
        final ArrayList<String> arrayVerseNumber1 = new ArrayList<String>();

        final ArrayList<String> arrayStrbookList1 = new ArrayList<String>();
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(DetailPlaylistActivity.this);
        builder.setMessage("Delete this verse?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            final DialogInterface dialog,
                            final int id) {

                        // position, the list row tapped, is used directly as an index into the
                        // three lists, so it relies on each entry having produced one row.
                        db.Deleteplaylistverse(booknum.get(position), chapternum.get(position), versenum.get(position));
                        // position is an int, so remove(int) drops by index, not the first element
                        // equal to that value.
                        booknum.remove(position);
                        chapternum.remove(position);
                        versenum.remove(position);

                        // Every row is rebuilt by querying the remaining entries again, using the
                        // same rules as onCreate.
                        for (int i = 0; i < booknum.size(); i++) {

                            book = booknum.get(i);
                            chapter = chapternum.get(i);
                            verse = versenum.get(i);

                            if(MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage== 2){
                                strbook_name = getResources().getStringArray(R.array.Book);
                            }else{
                                strbook_name = getResources().getStringArray(R.array.Book);
                            }

                            if (chapter < 1) {
                                chapter = 1;
                            }
                            if (book > 0) {
                                db.getChapter(book);
                                Cursor cursor = db.getBible(book, chapter, verse);
                                getcurrent_book = book;
                                getcurrent_chapter = chapter;
                                getcurrent_verse = verse;
                                gcursor = cursor;

                                // Unlike onCreate, these start empty for each entry, so an entry
                                // with no rows shows empty text rather than the previous entry's.
                                String data = "";
                                String setIndoVerse = "";

                                if (cursor.moveToFirst()) {
                                    do {
                                        String text = gcursor.getString(cursor.getColumnIndex("NKJ")).replace("<br>", "");
                                        String number = gcursor.getString(cursor.getColumnIndex("Version")).replace("<br>", "");
                                        // An entry of several verses shows them all, each after
                                        // its number.
                                        data = data.length() == 0 ? text : data + " " + number + " " + text;
                                        // Keeps the first verse number as the row label.
                                        setIndoVerse = setIndoVerse.length() == 0 ? number : setIndoVerse;

                                    } while (cursor.moveToNext());
                                }

                                arrayVerseList1.add(data);
                                arrayVerseNumber1.add(setIndoVerse);

                                String b_name = strbook_name[book - 1];
                                arrayStrbookList1.add(b_name + " : " + chapter);
                            }
                            // Rebuilt after each remaining entry; invalidateViews makes the list
                            // redraw its visible rows.
                            DetailplaylistAdapter arrayAdapter = new DetailplaylistAdapter(DetailPlaylistActivity.this, arrayVerseList1, arrayVerseNumber1, arrayStrbookList1, flag);
                            listview.setAdapter(arrayAdapter);
                            listview.invalidateViews();
                        }
                        // the last entry was deleted: show the empty list
                        if (booknum.isEmpty()) {
                            listview.setAdapter(new DetailplaylistAdapter(DetailPlaylistActivity.this, arrayVerseList1, arrayVerseNumber1, arrayStrbookList1, flag));
                            listview.invalidateViews();
                        }
                        // Closes the dialog once the list reflects the deletion.
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog,
                                final int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Queries the current book, chapter and verse fields and returns a one-element list holding
     * the last row's text, or "" with no rows. Example: rows "A" and "B" return ["B"].
     */
    private ArrayList<String> getVerseList() {
        Cursor cursor = db.getBible(book, chapter, verse);
        getcurrent_book = book;
        getcurrent_chapter = chapter;
        getcurrent_verse = verse;
        this.gcursor = cursor;

        ArrayList<String> arrayListsverse = new ArrayList<String>();
        ArrayList<String> arrayListsnumber = new ArrayList<String>();
        String data = "";

        if (cursor.moveToFirst()) {
            do {
                data = gcursor.getString(cursor.getColumnIndex("NKJ"));
                data = data.replace("<br>", "");
                arrayListsverse.add(data);

            } while (cursor.moveToNext());
        }

        arrayListsnumber.add(data);

        return arrayListsnumber;
    }

    public void speak_Chapter(StringTokenizer strtk) {
        // A verse of 0 is changed to -1 before speaking.
        if (verse == 0) {
            verse = -1;
        } else {
            verse = verse;
        }

        try {
            // Stored values are divided by 100, so a stored 100 becomes 1, the engine's normal
            // rate and pitch.
            AudioBibleActivity.speechRate = AMI.getSpeechRate(DetailPlaylistActivity.this) / 100;
            AudioBibleActivity.pitch = AMI.getPitch(DetailPlaylistActivity.this) / 100;
            ptts.setPitch((float) AudioBibleActivity.pitch);
            Log.d("pitch",""+AudioBibleActivity.pitch);
            ptts.setSpeechRate((float) AudioBibleActivity.speechRate);
            // Clears any speech in progress so the queue below starts fresh.
            if (ptts.isSpeaking()) {
                ptts.stop();
            }
            // Each token is queued after the previous one; every utterance id is "verse" except
            // the final one, "last", which onUtteranceCompleted watches. Example: "A~B~" queues
            // "A" as "verse" and "B" as "last"; the trailing "~" adds no empty token.
            while (strtk.hasMoreTokens()) {
                ptts.speak(strtk.nextToken(), TextToSpeech.QUEUE_ADD, null, strtk.hasMoreTokens() ? "verse" : "last");
            }
            // Any timer is cancelled once the queue is filled; the empty catch swallows engine
            // errors.
            if (timings != null) {
                timings.cancel();
                timings = null;
            }
        } catch (Exception e) {
        }

    }

    public void speak_userplaylist() {
        PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());


        try {
            // Uses the same 1/100 scaling and queueing scheme as speak_Chapter.
            AudioBibleActivity.speechRate = AMI.getSpeechRate(DetailPlaylistActivity.this) / 100;
            AudioBibleActivity.pitch = AMI.getPitch(DetailPlaylistActivity.this) / 100;
            ptts.setPitch((float) AudioBibleActivity.pitch);
            ptts.setSpeechRate((float) AudioBibleActivity.speechRate);
            if (ptts.isSpeaking()) {
                ptts.stop();
            }
            // Uses the book, chapter and verse fields left by onCreate's single-query mode.
            StringBuilder b = getCurrent_Chapter(book, chapter, verse);
            StringTokenizer strtk = new StringTokenizer(b.toString(), "~");
            while (strtk.hasMoreTokens()) {
                ptts.speak(strtk.nextToken(), TextToSpeech.QUEUE_ADD,
                        null, strtk.hasMoreTokens() ? "verse" : "last");
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Posts the notification again while speech is running, so it is back even if it was
            // cleared while the screen was away; a null engine throws into the catch.
            if (ptts.isSpeaking()) {
                NotificationCall();            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        try {
            // Reapplies the background on return; unlike onCreate, the action bar colour is not
            // changed here.
            if (MiddlewareInterface.Font_color == 0) {

                    detailplaylayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {

                    detailplaylayout.setBackgroundColor(ContextCompat.getColor(this,  R.color.night_mode));
            } else {

                    detailplaylayout.setBackgroundColor(ContextCompat.getColor(this,  R.color.default_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void ispttsSpeaking() {


        // The Handler uses the calling thread's looper, so the check runs on that thread.
        final Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                // check is speaking
                if (!ptts.isSpeaking()) {
                    // call back
                    onpttsSpeechFinished();
                }
                // The runnable reposts itself every time, so once started it polls each second,
                // calling onpttsSpeechFinished on every tick while idle.
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(r, 1000);
    }


    private void onpttsSpeechFinished() {

        // Unticking the toggle also triggers its stop branch.
        Dplay.setChecked(false);
        if (ptts != null) {
            try {
                ptts.stop();
                if (timings != null) {
                    timings.cancel();
                    timings = null;
                }
                notificationManager.cancelAll();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                // After shutdown this engine cannot speak again; onCreate makes a new one. A null
                // manager or notification throws first, and the catch then skips the shutdown.
                ptts.shutdown();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Queries one book, chapter and verse and joins the texts, each followed by "~". Example:
     * texts "A" and "B" give "A~B~". A null cursor or a read error gives whatever was collected,
     * possibly an empty builder.
     */
    private static StringBuilder getCurrent_Chapter(int book, int chapter, int verse) {
        Cursor cs = db.getBible(book, chapter, verse);
        currentVerse_speak = new ArrayList<String>();
        try {
            if (cs != null) {
                if (cs.moveToFirst()) {
                    do {
                        String versetext = cs.getString(cs.getColumnIndex("NKJ"));
                        versetext = versetext.replace("<br>", "");

                        currentVerse_speak.add(versetext);
                    } while (cs.moveToNext());
                }
            }
        } catch (Exception e) {

        }
        StringBuilder b = new StringBuilder();
        int size = currentVerse_speak.size();
        for (int i = 0; i < size; i++) {
            b.append(currentVerse_speak.get(i) + "~");
        }
        Log.d("Verse", b + "");

        return b;
    }

    /**
     * Appends the texts of every playlist entry, in list order, to one builder with "~" after
     * each; a failing entry contributes only the texts read before the error.
     */
    private static StringBuilder getCurrent_ChapterArray(ArrayList<Integer> booknum, ArrayList<Integer> chapternum, ArrayList<Integer> versenum) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < booknum.size(); i++) {
            int book = booknum.get(i);
            int chapter = chapternum.get(i);
            int verse = versenum.get(i);
            Cursor cs = db.getBible(book, chapter, verse);
            // A fresh list for each entry, so only that entry's texts are appended below.
            currentVerse_speak = new ArrayList<String>();
            try {
                if (cs != null) {
                    if (cs.moveToFirst()) {
                        do {
                            String versetext = cs.getString(cs.getColumnIndex("NKJ"));
                            versetext = versetext.replace("<br>", "");

                            currentVerse_speak.add(versetext);
                        } while (cs.moveToNext());
                    }
                }
            } catch (Exception e) {

            }
            int size = currentVerse_speak.size();
            for (int j = 0; j < size; j++) {
                b.append(currentVerse_speak.get(j) + "~");
            }
            Log.d("Verse", b + "");
        }


        return b;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is treated as a voice-data check: a pass creates an engine if none
        // exists, and any other result opens the installer for speech data.
        if (requestCode == 0) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                if (ptts == null)
                    ptts = new TextToSpeech(this, this);
            } else {
                Intent installTTSIntent = new Intent();
                installTTSIntent
                        .setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {

        if (ptts != null) {
            try {
                // The default back handling runs first; the teardown that follows stops speech,
                // clears the notification and shuts the engine.
                super.onBackPressed();
                ptts.stop();
                if (timings != null) {
                    timings.cancel();
                    timings = null;
                }
                // If no notification was ever posted the manager is null, and the exception skips
                // the shutdown below; onDestroy later shuts the engine after its null checks.
                notificationManager.cancelAll();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                ptts.shutdown();
            } catch (Exception e) {
            }
        }

        // Runs even when there is no engine, so back always closes the screen.
        this.finish();
    }

    @Override
    public void onInit(int status) {
        // On success, completion callbacks are registered and the device's default locale is
        // requested for speech.
        if (status == TextToSpeech.SUCCESS) {
            check_ttsComplete = status;
            ptts.setOnUtteranceCompletedListener(this);

            int check_lan = ptts.setLanguage(Locale.getDefault());
            // Missing data or an unsupported language is shown to the user and logged; the engine
            // stays in use.
            if (check_lan == TextToSpeech.LANG_MISSING_DATA
                    || check_lan == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(this, "Language not supported",
                        Toast.LENGTH_LONG).show();
                Log.e("ptts", "Language is not supported");
            }
        } else {
            Log.e("ptts", "Initilization Failed");
        }
    }


    /** The last verse is spoken: the play toggle turns off. */
    @Override
    public void onUtteranceCompleted(String arg0) {
        // The engine calls back on a non-UI thread, so the toggle is changed through
        // runOnUiThread; unticking then runs the toggle's stop branch, which also clears the
        // notification.
        if ("last".equals(arg0)) {
            runOnUiThread(() -> Dplay.setChecked(false));
        }
    }
}
