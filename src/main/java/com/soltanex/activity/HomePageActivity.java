/*
 * Runs the home screen. It picks one of several icon tables for the menu grid from the ad-free
 * flag and the remote quiz options, and sends each grid or drawer tap to a feature screen, often
 * followed by an interstitial ad capped per day. onCreate starts a background fetch of ad and quiz
 * settings; when it finishes, its UI step shows the banner, redraws the grid and runs the update
 * check, and until then the grid uses whatever MiddlewareInterface already held. The screen also
 * binds the music service, registers for push messages, runs the consent, billing, review and
 * first-run prompts, and shows a verse of the day panel. It backs up and restores bookmarks, notes
 * and chapter marks through form POSTs. State is shared through static MiddlewareInterface fields
 * and several SharedPreferences stores, so the order of steps in onCreate matters: views that
 * later steps use are looked up first, and the database helper exists before the verse lookup.
 */
package com.soltanex.activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatButton;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.inmobi.monetization.IMBanner;
import com.soltanex.BaseActivity;
import com.soltanex.ReadingPlans.ReadingPlanDBHelper;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.iab.IapConnector;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.pushnotification.WakeLocker;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import androidx.core.content.ContextCompat;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import androidx.core.app.ActivityCompat;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.soltanex.LoginAndBackup.LoginActivity;
import com.soltanex.LoginAndBackup.ViewProfile;
import java.util.Locale;
import android.graphics.Color;
import androidx.browser.customtabs.CustomTabsIntent;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltanex.iab.DataWrappers;
import com.soltanex.iab.PurchaseServiceListener;
import java.util.Map;
import android.graphics.Typeface;
import android.text.Html;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import com.soltanex.ReadingPlans.ReadingPlan;
import com.soltanex.Reminder.activities.MainActivity;
import com.soltanex.login.LoginActivitys;
import java.util.ArrayList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spanned;
import android.view.LayoutInflater;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.soltanex.ReadingPlans.ReadingPlanDetails1;
import com.soltanex.adapter.HomepageShareAdapter;
import com.soltanex.quiz.QuizSplashActivity;
import java.text.ParseException;
import java.util.GregorianCalendar;
import android.content.IntentFilter;
import com.google.android.gcm.GCMRegistrar;
import com.soltanex.indonesianalkitab.BibleApplication;
import com.soltanex.pushnotification.ServerUtilities;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONObject;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import com.soltanex.quiz.AnimateDrawable;
import java.util.Random;
import android.view.Gravity;

// Home screen: menu tables for the free, paid and quiz layouts, drawer and ad views,
// push message receiver and the music service binding.
public class HomePageActivity extends BaseActivity {
    /**
     * Broadcast action of the push message. displayMessage sends it, and PushNotificatioinTask
     * registers mHandleMessageReceiver for the same text written there as a literal, so both
     * spellings have to change together or messages stop arriving.
     */
    public static final String DISPLAY_MESSAGE_ACTION = "com.pushnotification.DISPLAY_MESSAGE";
    /**
     * Extra that carries the message text. The receiver reads it through this constant, while
     * displayMessage writes it with the literal "message", which is the same key.
     */
    public static final String EXTRA_MESSAGE = "message";
    /**
     * Preference key, spelled as it stands, under which the location listener in getLogAndLang
     * stores the longitude string. The listener writes the same literal, so anyone reading this
     * key gets the longitude and not the latitude.
     */
    public static final String LANG_KEY = "Lagtitude";
    /**
     * Preference key under which the location listener in getLogAndLang stores the latitude
     * string.
     */
    public static final String LAT_KEY = "Latitude";
    private static final int REQUEST_NOTIFICATION_PERMISSION = 100;
    public static final String SENDER_ID = "YOUR_SENDER_ID";
    public static final String SERVER_URL = "https://notify-server.example/biblenotification/notification_api/home/addAndroidGCMUserData";
    /**
     * Set when the music service binding connects, and read in onDestroy to stop the foreground
     * state. Because it is static it keeps the last bound instance even after
     * onServiceDisconnected, which only clears musicBound.
     */
    public static MusicService musicService;
    /**
     * Resume flag passed to the list screen as "continue_Key". callContinue and dailyReading set
     * it to true and this class never sets it back to false, so once set it stays true for the
     * rest of the process.
     */
    public static boolean continue_condtn = false;
    
	/**
	 * Guards the app-open ad in onResume. Being static, it lets the ad be offered on the first
	 * resume of the process and not again when the activity is recreated.
	 */
	static boolean isFirstLoad= false;
    /**
     * Book of the verse of the day, read as a short extra in onCreate with -1 when it is absent.
     * chapter and version, declared further down, are read the same way. GoodVerseValues, the
     * verse click listeners and the share link all use these three values.
     */
    short book;
    /**
     * Description texts for the table in use. It is static and is resized whenever the table
     * changes (onCreate, onActivityResult, itemOwned), so its length follows the icon table
     * currently shown.
     */
    static String[] MENU_DESC;
    /**
     * Default table for users with ads and no quiz: 25 icons indexed 0 to 24, in the same order as
     * the position branches in showActivity. Reordering an entry means reordering the matching
     * branch and the green and new-badge positions in GridImageAdapter.
     */
    final static int[] MENU_ID = new int[]{R.drawable.bible_new, R.drawable.old_selector, R.drawable.new_selector,
            R.drawable.continue_selector, R.drawable.quick_bible_selector, R.drawable.historyverseofday_selector,
            R.drawable.reading_plan_selector, R.drawable.audio_bible, R.drawable.playlist_main_icon,
            R.drawable.quiz_selector, R.drawable.search_selector, R.drawable.wordsearch_selector,
            R.drawable.voicesearchselector, R.drawable.wallpaper_selector, R.drawable.chat_selector,
            R.drawable.forum_selector, R.drawable.reminder_selector, R.drawable.notes_selector, R.drawable.fav_selector,
            R.drawable.highlight_selector, R.drawable.settings_selector, R.drawable.aboutus_selector,
            R.drawable.ourwebsite_selector, R.drawable.map_selector, R.drawable.adfree_selector
    };

    /**
     * Labels for MENU_ID. Entry i names the cell whose icon is MENU_ID[i], so both arrays must
     * keep the same length and order.
     */
    final static String[] MENU_ID_NAME = new String[]{
            "Bible List",
            "Old Testament",
            "New Testament",
            "Continue Reading",
            "Quick Bible",
            "Verse of the Day",
            "Reading Plan",
            "Audio Bible",
            "PlayList",
            "Quiz",
            "Search",
            "Word Search",
            "Voice Search",
            "Wallpaper",
            "Chat",
            "Forum",
            "Reminder",
            "Notes",
            "Favourites",
            "Highlight",
            "SettingsActivity",
            "About us",
            "Bible Website",
            "Nearby Churches",
            "Ad Free"
    };

    /**
     * Table for users with ads and the quiz at the top: 26 entries, with index 3 as the quiz cell.
     * Every later feature sits one position further than in MENU_ID; Continue Reading, for
     * example, moves from 3 to 4. GridImageAdapter draws the flip card in cell 3 instead of the
     * icon listed there, and the top branch of quizImp uses the same shifted numbering.
     */
    final static int[] MENU_ID_QUIZ_TOP = new int[]{R.drawable.bible_new, R.drawable.old_selector, R.drawable.new_selector,
            R.drawable.aboutus_selector, R.drawable.continue_selector, R.drawable.quick_bible_selector, R.drawable.historyverseofday_selector,
            R.drawable.reading_plan_selector, R.drawable.audio_bible, R.drawable.playlist_main_icon,
            R.drawable.quiz_selector, R.drawable.search_selector, R.drawable.wordsearch_selector,
            R.drawable.voicesearchselector, R.drawable.wallpaper_selector, R.drawable.chat_selector,
            R.drawable.forum_selector, R.drawable.reminder_selector, R.drawable.notes_selector, R.drawable.fav_selector,
            R.drawable.highlight_selector, R.drawable.settings_selector, R.drawable.aboutus_selector,
            R.drawable.ourwebsite_selector, R.drawable.map_selector, R.drawable.adfree_selector
    };

    /**
     * Table for users with ads and the quiz at the bottom: 26 entries, with cell 22 as the quiz
     * card. Positions 0 to 21 match MENU_ID. The about-us icon appears at both 21 and 22, so
     * website, map and ad-free move to 23, 24 and 25, which is what the bottom branch of quizImp
     * expects.
     */
    final static int[] MENU_ID_QUIZ_BOTTOM = new int[]{R.drawable.bible_new, R.drawable.old_selector, R.drawable.new_selector,
            R.drawable.continue_selector, R.drawable.quick_bible_selector, R.drawable.historyverseofday_selector, R.drawable.reading_plan_selector,
            R.drawable.audio_bible, R.drawable.playlist_main_icon,
            R.drawable.quiz_selector, R.drawable.search_selector, R.drawable.wordsearch_selector,
            R.drawable.voicesearchselector, R.drawable.wallpaper_selector, R.drawable.chat_selector,
            R.drawable.forum_selector, R.drawable.reminder_selector, R.drawable.notes_selector, R.drawable.fav_selector,
            R.drawable.highlight_selector, R.drawable.settings_selector, R.drawable.aboutus_selector,
            R.drawable.aboutus_selector, R.drawable.ourwebsite_selector, R.drawable.map_selector, R.drawable.adfree_selector
    };

    /**
     * Labels for MENU_ID_QUIZ_TOP. The quiz label sits at index 3, the cell where the adapter
     * draws the quiz card.
     */
    final static String[] MENU_ID_NAME_QUIZ_TOP = new String[]{
            "Bible List",
            "Old Testament",
            "New Testament",
            "Qureka Quiz",
            "Continue Reading",
            "Quick Bible",
            "Verse of the Day",
            "Reading Plan",
            "Audio Bible",
            "PlayList",
            "Quiz",
            "Search",
            "Word Search",
            "Voice Search",
            "Wallpaper",
            "Chat",
            "Forum",
            "Reminder",
            "Notes",
            "Favourites",
            "Highlight",
            "SettingsActivity",
            "About us",
            "Bible Website",
            "Nearby Churches",
            "Ad Free"
    };

    /**
     * Labels for the quiz-at-bottom layout: 26 entries, the same count as MENU_ID_QUIZ_BOTTOM.
     */
    final static String[] MENU_ID_NAME_QUIZ_BOTTOM = new String[]{
            "Bible List",
            "Old Testament",
            "New Testament",
            "Continue Reading",
            "Quick Bible",
            "Verse of the Day",
            "Reading Plan",
            "Audio Bible",
            "PlayList",
            "Quiz",
            "Search",
            "Word Search",
            "Voice Search",
            "Wallpaper",
            "Chat",
            "Forum",
            "Reminder",
            "Notes",
            "Favourites",
            "Highlight",
            "SettingsActivity",
            "About us",
            "Bible Website",
            "Nearby Churches",
            "Qureka Quiz",
            "Ad Free"
    };

    /**
     * Ad-free table without the quiz. It is MENU_ID without its final ad-free cell, 24 entries, so
     * positions 0 to 23 open the same screens as in the default layout.
     */
    final static int[] MENU_ID_PAID = new int[]{R.drawable.bible_new, R.drawable.old_selector, R.drawable.new_selector,
            R.drawable.continue_selector, R.drawable.quick_bible_selector, R.drawable.historyverseofday_selector,
            R.drawable.reading_plan_selector, R.drawable.audio_bible, R.drawable.playlist_main_icon,
            R.drawable.quiz_selector, R.drawable.search_selector, R.drawable.wordsearch_selector,
            R.drawable.voicesearchselector, R.drawable.wallpaper_selector, R.drawable.chat_selector,
            R.drawable.forum_selector, R.drawable.reminder_selector, R.drawable.notes_selector, R.drawable.fav_selector,
            R.drawable.highlight_selector, R.drawable.settings_selector, R.drawable.aboutus_selector,
            R.drawable.ourwebsite_selector, R.drawable.map_selector
    };

    /**
     * Labels for MENU_ID_PAID: 24 entries in the same order.
     */
    final static String[] MENU_ID_NAME_PAID = new String[]{
            "Bible List",
            "Old Testament",
            "New Testament",
            "Continue Reading",
            "Quick Bible",
            "Verse of the Day",
            "Reading Plan",
            "Audio Bible",
            "PlayList",
            "Quiz",
            "Search",
            "Word Search",
            "Voice Search",
            "Wallpaper",
            "Chat",
            "Forum",
            "Reminder",
            "Notes",
            "Favourites",
            "Highlight",
            "SettingsActivity",
            "About us",
            "Bible Website",
            "Nearby Churches"
    };

    /**
     * Ad-free table with the quiz at the top: 25 entries, the quiz card at cell 3 and no ad-free
     * cell. The top branch of quizImp therefore reaches at most position 24 in this layout.
     */
    final static int[] MENU_ID_PAID_QUIZ_TOP = new int[]{R.drawable.bible_new, R.drawable.old_selector, R.drawable.new_selector,
            R.drawable.aboutus_selector, R.drawable.continue_selector, R.drawable.quick_bible_selector, R.drawable.historyverseofday_selector,
            R.drawable.reading_plan_selector, R.drawable.audio_bible, R.drawable.playlist_main_icon,
            R.drawable.quiz_selector, R.drawable.search_selector, R.drawable.wordsearch_selector,
            R.drawable.voicesearchselector, R.drawable.wallpaper_selector, R.drawable.chat_selector,
            R.drawable.forum_selector, R.drawable.reminder_selector, R.drawable.notes_selector, R.drawable.fav_selector,
            R.drawable.highlight_selector, R.drawable.settings_selector, R.drawable.aboutus_selector,
            R.drawable.ourwebsite_selector, R.drawable.map_selector
    };

    /**
     * Ad-free table with the quiz at the bottom: 25 entries, the quiz card at cell 22, ending with
     * the map cell at 24.
     */
    final static int[] MENU_ID_PAID_QUIZ_BOTTOM = new int[]{R.drawable.bible_new, R.drawable.old_selector, R.drawable.new_selector,
            R.drawable.continue_selector, R.drawable.quick_bible_selector, R.drawable.historyverseofday_selector, R.drawable.reading_plan_selector,
            R.drawable.audio_bible, R.drawable.playlist_main_icon,
            R.drawable.quiz_selector, R.drawable.search_selector, R.drawable.wordsearch_selector,
            R.drawable.voicesearchselector, R.drawable.wallpaper_selector, R.drawable.chat_selector,
            R.drawable.forum_selector, R.drawable.reminder_selector, R.drawable.notes_selector, R.drawable.fav_selector,
            R.drawable.highlight_selector, R.drawable.settings_selector, R.drawable.aboutus_selector,
            R.drawable.aboutus_selector, R.drawable.ourwebsite_selector, R.drawable.map_selector
    };

    /**
     * Labels for MENU_ID_PAID_QUIZ_TOP, with the quiz label at index 3.
     */
    final static String[] MENU_ID_NAME_PAID_QUIZ_TOP = new String[]{
            "Bible List",
            "Old Testament",
            "New Testament",
            "Qureka Quiz",
            "Continue Reading",
            "Quick Bible",
            "Verse of the Day",
            "Reading Plan",
            "Audio Bible",
            "PlayList",
            "Quiz",
            "Search",
            "Word Search",
            "Voice Search",
            "Wallpaper",
            "Chat",
            "Forum",
            "Reminder",
            "Notes",
            "Favourites",
            "Highlight",
            "SettingsActivity",
            "About us",
            "Bible Website",
            "Nearby Churches"
    };

    /**
     * Labels for the ad-free quiz-at-bottom layout: 25 entries.
     */
    final static String[] MENU_ID_NAME_PAID_QUIZ_BOTTOM = new String[]{
            "Bible List",
            "Old Testament",
            "New Testament",
            "Continue Reading",
            "Quick Bible",
            "Verse of the Day",
            "Reading Plan",
            "Audio Bible",
            "PlayList",
            "Quiz",
            "Search",
            "Word Search",
            "Voice Search",
            "Wallpaper",
            "Chat",
            "Forum",
            "Reminder",
            "Notes",
            "Favourites",
            "Highlight",
            "SettingsActivity",
            "About us",
            "Bible Website",
            "Nearby Churches",
            "Qureka Quiz"
    };
    public static String name = "bible";
    /**
     * Static, so reviewCheck runs only in the first onCreate of the process. Later recreations of
     * the activity skip it, which means the open counter grows once per process and not once per
     * screen creation.
     */
    private static boolean isMethodCalled = false;
    /**
     * Store name, keys and threshold of the review prompt. reviewCheck and its buttons write the
     * same store, keys and threshold ("AppPrefs", "openCount", "callReview", 10) as literals, so a
     * rename has to change both places.
     */
    private static final String PREFS_NAME = "AppPrefs";
    private static final String KEY_OPEN_COUNT = "openCount";
    private static final String KEY_CALL_REVIEW = "callReview";
    private static final int TARGET_OPEN_COUNT = 10;

    /**
     * Location update thresholds. getLogAndLang passes the same numbers, 60000 ms and 10 m, as
     * literals.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATE = 10;
    private static final long MIN_TIME_BW_UPDATE = 1000 * 60;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    ActionBarDrawerToggle mDrawerToggle;
    TextView ml_title;
    TextView mml_title;
    ImageView menuicon;
    SnowFallView mv;
    Button yes, No;
    /**
     * Whether notifications may be posted. It is set directly when the permission is already held,
     * or later by the launcher callback registered in the constructor.
     */
    boolean permission_post_notificatiion = false;
    /**
     * Set by the first initializeMobileAdsSdk call. That call can come both from the consent form
     * callback and from the direct check after requestConsentInfoUpdate; getAndSet makes the
     * second caller return without initializing again.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Links the activity to MusicService. bindService in startControlService leads to
     * onServiceConnected, which publishes the service in the static field and hands it the
     * activity's database helper.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only holds for an in-process binder of type MusicService.MusicBinder; any
            // other IBinder would throw ClassCastException here.
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            musicService = binder.getService();
            // Shares this activity's DataBaseHelper with the service through a static field. The
            // callback arrives on the main thread after onCreate has returned, and by then db has
            // been assigned further down in onCreate.
            MusicService.serviceDB = db;
            // Tells onDestroy that unbindService has to run.
            musicBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared here. The static musicService reference stays, and
            // onDestroy then skips the unbind and the stop steps because musicBound is false.
            musicBound = false;
        }
    };
    short chapter;
    int check_ttsComplete;
    IMBanner bannerAdView;
    View inflated_push, inflated_share;
    /**
     * Device details filled in onCreate and sent with every account POST. backupBookmark holds the
     * "book:chapter:version" list that getBookmark builds before an upload.
     */
    String strVersion, backupBookmark = null, devideId;
    View reviewLayout;
    View homeSettingLayout;
    RelativeLayout container;
    Animation animationfab_close, animationfab_open;
    /**
     * Boxed flags from the launch intent. Both are unboxed in onCreate and get false from
     * getBooleanExtra when the extra is missing.
     */
    Boolean localmsg;
    Boolean dailymsg;
    private String strPurchaseToken;
    PackageInfo pInfo = null;
    TextView mtxt_quote;
    /**
     * Verse text and its " Name chapter:version " label. GoodVerseValues fills them, and showQote,
     * the share popup and the plain-text share use them.
     */
    String data_verse = "", data1_book_ch = "", strRestoreinfo;
    /**
     * Product id lists for the billing connector. onCreate sets them just before initPurchase
     * reads them.
     */
    List<String> subsList;
    List<String> consumablesList;
    List<String> nonConsumablesList;
    Context context;
    /**
     * Intent used both to bind and to start MusicService. musicBound records whether onDestroy
     * must unbind.
     */
    public Intent playIntent;
    public boolean musicBound = false;
    /**
     * The notification runtime permission, given by its string name and asked for by
     * requestPermissionNotificatiion.
     */
    String[] permissioins = {"android.permission.POST_NOTIFICATIONS"};
    RelativeLayout imaqesLayout;
    /**
     * Launcher registered in the constructor. Launching it shows the system permission dialog, and
     * the callback stores the answer in permission_post_notificatiion.
     */
    private ActivityResultLauncher<String> requestPermissionLauncherNotification;
    LinearLayout pushalertlayout;
    ImageView imagesanta;
    TextView reviewTitleTV;
    ImageView reviewclose;
    TextView reviewTxtTV;
    RelativeLayout reviewfullLayout;
    /**
     * Book names from R.array.Book. A 1-based book number n maps to index n - 1 of this array.
     */
    String[] readingPlanBooksArr;
    String[] bookName;
    TextView share_Qs;
    Animation share_hide, share_show;
    AppCompatButton yesTV, laterTV, NeverTV;
    RelativeLayout loginLayout, loginLayout1;
    TextView viewProfileTV, loginTV;

    RelativeLayout relativeLayout;
    LinearLayout linearad, homeNativeAd;
    /**
     * Billing connector created in initPurchase. purchaseItem and consumePurchase use it, and
     * onActivityResult starts a purchase only when it is not null.
     */
    public IapConnector iapConnector;
    /**
     * Bible database helper created in onCreate. The verse lookup, playlist, reading plans, backup
     * and restore all go through it, and the music service receives the same instance.
     */
    private DataBaseHelper db;
    private ConsentInformation consentInformation;
    private SharedPreferences.Editor editor;
    /**
     * Posts the delayed quote and background tasks. Each post reassigns this field, so only the
     * newest Handler is kept.
     */
    Handler handler;
    TextView verseofday_txt;
    TextView verseofday_txt_book;
    String OS;
    GridView gridView;

    /**
     * Notes and chapter-mark text that getBookMarkAndNotes collects before an upload.
     */
    String requestNotesbackup, requestChapterBackup;
    /**
     * Values parsed from the restore response. The three restore methods called in onPostExecute
     * read back the bookmark, notes and chapter strings.
     */
    String getBackupID, getBackupDate, getBookmarkBackup, getNotesBackup, getBackupChapter;

    String facebookMessage;
    String versions;
    short version;
    /**
     * Launch count for the day, kept in the activity's own preferences under "counter" and cleared
     * when the date changes.
     */
    private int totalCount = 0;
    /**
     * Request code for the phone-state permission. Audioplay and onRequestPermissionsResult use
     * the same number, 101, as a literal.
     */
    private final int REQUEST_READ_PHONE_STATE = 101;
    /**
     * Receives DISPLAY_MESSAGE_ACTION broadcasts sent by displayMessage and toasts the text. It is
     * registered in PushNotificatioinTask.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Waking up mobile if it is sleeping
            WakeLocker.acquire(getApplicationContext());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Showing received message
                    Toast.makeText(getApplicationContext(), "New Message: " + intent.getStringExtra(EXTRA_MESSAGE), Toast.LENGTH_LONG).show();
                }
            });
            // Released right after the toast is posted, so the wake lock covers only the receive
            // step and not the time the toast is on screen.
            WakeLocker.release();
        }
    };
    String ipAdderss, deviceType;
    private ProgressBar progressBar;
    private String messageToPost;
    private SharedPreferences prefshowQuote;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private Geocoder geocoder;
    public String PACKAGE_NAME;
    ProgressDialog progressinapp;
    /**
     * Server registration task. Its onPostExecute clears this reference when the task is done.
     */
    AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * Cursor last used for the verse of the day, and reassigned by getBookmark to the last
     * bookmark cursor it read.
     */
    private Cursor gcursor;
    AdView adviews;
    private ReadingPlanDBHelper readingdb;

    /**
     * Shared helper for fonts, resources and ad loading. The remote ad and quiz settings live in
     * static MiddlewareInterface fields that this screen reads and writes.
     */
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();

    /**
     * Registering the permission launcher in the constructor meets the activity result API rule
     * that launchers be registered before the activity is started.
     */
    public HomePageActivity() {
        // Records whether the notification permission was granted
        requestPermissionLauncherNotification = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                granted -> {
                    if (granted) {
                        permission_post_notificatiion = true;
                    } else {
                        permission_post_notificatiion = false;
                    }
                });
    }

    /**
     * Builds the home screen. The steps run in order and most sit in their own try blocks, so a
     * failure is printed and the next block still runs. The view lookups in the first block feed
     * every listener that is set later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainpage);
        try {
            // Package name, sent as "bundleid" by the settings fetch that starts a few lines
            // below.
            PACKAGE_NAME = getApplicationContext().getPackageName();
            // Installed version name, kept in versions for the settings request and for
            // VerifyVersion.
            pInfo = this.getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            versions = pInfo.versionName;
            // Starts the ad and quiz settings fetch. Its UI step runs later and redraws the
            // banner, the grid and the version check with the new values.
            new HomePageActivity.GetAdnewsforumValues().execute();
            // Kept for the drawer adapter's inflater and for the empty-history toast in
            // verseOftheHistory.
            context = this;

            AMI.fontstylecheck(getApplicationContext());
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this);
            strPurchaseToken = preference.getString(MiddlewareInterface.KEY_PURCHASE_TOKEN, "");
            // Consent runs when this flag is false and the device is online. In this class the
            // only write to it, inside consentInformation, stores false, so the check repeats on
            // every online launch.
            boolean consentCondition = preference.getBoolean("consentCondition", false);
            Boolean condition = Boolean.valueOf(consentCondition);

            // Check the value of consentCondition and proceed accordingly
            if (condition == false) {
                if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    try {
                        consentInformation();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Binds the music service now. Its connection callback comes after onCreate returns,
            // when db further down is already set.
            startControlService();
            // Registers the push receiver and registers the device for push messages.
            PushNotificatioinTask();


            // On API 31 and later the notification permission is checked, and asked for if needed,
            // at launch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                requestPermissionNotificatiion();
            }

            container = (RelativeLayout) findViewById(R.id.container1);
            imaqesLayout = (RelativeLayout) findViewById(R.id.imaqesLayout);
            imagesanta = (ImageView) findViewById(R.id.imagesanta);
            homeNativeAd = (LinearLayout) findViewById(R.id.homeNativeAd);
            // Built on every launch but added to the screen only when the date check below
            // matches, so isShown stays false on every other day.
            mv = new SnowFallView(this);
            mv.setBackgroundColor(ContextCompat.getColor(this, R.color.semi_transparent));
            Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());

            mCalendar.get(Calendar.YEAR);
            // MONTH is zero-based, hence the +1. The twelfth month and day 25 give the string
            // "12~25" that the check below looks for.
            int month = mCalendar.get(Calendar.MONTH) + 1;
            int date = mCalendar.get(Calendar.DATE);
            String dates = String.valueOf(month) + '~' + String.valueOf(date);
            // Christmas day: show the santa image and falling snow
            if (dates.equalsIgnoreCase("12~25")) {
                imaqesLayout.setVisibility(View.VISIBLE);
                imagesanta.setImageResource(R.drawable.santa);
                container.addView(mv);
            }

            // Tapping the holiday banner removes both the banner and the snow. On other days the
            // banner stays hidden and this listener never fires.
            imaqesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mv.getVisibility() == View.VISIBLE) {
                        mv.setVisibility(View.GONE);
                        imaqesLayout.setVisibility(View.GONE);
                    }
                }
            });

            // Initializing our billing processor
            nonConsumablesList = Collections.singletonList("pro_001");
            consumablesList = Collections.singletonList("consume");
            subsList = Collections.singletonList("subscription");
            // initPurchase passes the three product lists above to IapConnector, so they must be
            // set before this call.
            initPurchase();

            // First-run notification prompt, shown later in onCreate while "alertshow" is still
            // unset.
            inflated_push = findViewById(R.id.inflatedpush_mainpage);
            pushalertlayout = (LinearLayout) findViewById(R.id.pushalertlayout);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);

            // loginLayout is disabled while the settings panel is open, and loginLayout1 toggles
            // that panel.
            loginLayout = (RelativeLayout) findViewById(R.id.loginhomeLayout1);
            loginLayout1 = (RelativeLayout) findViewById(R.id.loginhomeLayout2);

            // Yes and No buttons of the first-run notification prompt.
            No = (Button) findViewById(R.id.no);
            yes = (Button) findViewById(R.id.yes);

            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);

            menuicon = (ImageView) findViewById(R.id.slidingmenu);

            // Invisible but kept: it still gets the panel toggle listener, and the share popup and
            // the first-run prompt disable and re-enable it.
            menuicon.setVisibility(View.INVISIBLE);

            // Used by getAddress to turn a location into address lines.
            geocoder = new Geocoder(this);
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            mDrawerList = (ListView) findViewById(R.id.left_drawer);
            // Drawer entries. Their order matches the position branches 0 to 9 in
            // DrawerItemClickListener, so an entry added here needs a matching branch there.
            String[] MENU_TITLE = {"To receive verse daily","Settings","About us","Bible Website","Adfree","Rate the App","Refer your Friends","Feedback","Share the App","Our Apps"};

            DrawerItemMenuAdapter menuadaper = new DrawerItemMenuAdapter(this, MENU_TITLE);
            mDrawerList.setAdapter(menuadaper);
            mDrawerList.setOnItemClickListener(new HomePageActivity.DrawerItemClickListener());
            mDrawerLayout.addDrawerListener(mDrawerToggle);


            try {
                // Logs the hash code of each signing signature. With GET_SIGNATURES the signer
                // list comes back in info.signatures.
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES);
                for (Signature signature : info.signatures) {
                    Log.i("MyApp", "Signature hashcode : " + signature.hashCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Starts location updates when a location permission is already held.
            getLogAndLang();
            try {
                // Device details for the sign-out, backup and restore POSTs: a tablet or mobile
                // type, ANDROID_ID, the OS name and the "level (release)" text.
                if (MiddlewareInterface.isTablet(getApplicationContext())) {
                    deviceType = "Tablet";
                } else {
                    deviceType = "Mobile";
                }
                devideId = getDeviceID();
                OS = "Android";
                strVersion = getAndroidVersion();
                ipAdderss = "";

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Finds the settings panel and the review prompt views. reviewCheck near the end of
            // onCreate depends on them having been found here.
            loginBackup();
            // Database helpers. GoodVerseValues below and the music service both need db, so it
            // has to exist before they run.
            db = new DataBaseHelper(this);
            readingdb = new ReadingPlanDBHelper(this);

            // Resets the per-screen interstitial counters once per calendar day.
            callIntestitialAd();

            // In this class getversion is set only by the UI step of the settings fetch. This
            // check therefore runs only when an earlier fetch in the same process already
            // finished; otherwise the fetch runs it when it completes.
            if (MiddlewareInterface.getversion != null)
                VerifyVersion(versions);


            String FirstRun = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("bfirstrun", "false");
            try {
                FirstRun.equalsIgnoreCase("false");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // Launch extras from a notification: "flags" asks for the daily reading, and
                // "local" opens the verse given by book, chapter and version.
                Intent intent = getIntent();
                dailymsg = intent.getBooleanExtra("flags", false);
                localmsg = intent.getBooleanExtra("local", false);
                // Short extras default to -1 when missing, and GoodVerseValues then looks up those
                // values.
                book = intent.getShortExtra("book", (short) -1);
                chapter = intent.getShortExtra("chapter", (short) -1);
                version = intent.getShortExtra("version", (short) -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The daily-reading path hands off and finishes this activity. finish only schedules
            // the close, so the rest of onCreate still runs on this instance.
            if (dailymsg) {
                dailyReading();
                finish();
            }

            if (localmsg) {
                // The book goes in as a string, for example book 5 becomes "5", while chapter and
                // version go in as ints.
                Intent indent = new Intent(this, BibleDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Bindex", "" + book + "");
                bundle.putInt("Bspos", chapter);
                bundle.putInt("flag_verse", version);
                bundle.putBoolean("verseofday_check", true);
                indent.putExtras(bundle);
                startActivity(indent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Kept apart so that a missing verse only leaves the quote empty and does not stop the
            // grid setup.
            GoodVerseValues();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Replaces the listener that loginBackup set on the same view with an identical panel
        // toggle.
        menuicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeSettingLayout.getVisibility() == View.VISIBLE) {
                    homeSettingLayout.setVisibility(View.GONE);
                    loginLayout.setEnabled(true);
                } else {
                    homeSettingLayout.setVisibility(View.VISIBLE);
                    loginLayout.setEnabled(false);
                }
            }
        });

        try {
            // Loads resources through the helper before the quote and grid views are read.
            AMI.loadresource(this);
            mml_title = (TextView) findViewById(R.id.ml_title);
            mtxt_quote = (TextView) findViewById(R.id.txt_quote);
            inflated_share = findViewById(R.id.inflatedshare_mainpage);
            share_show = AnimationUtils.loadAnimation(this, R.anim.popup_open);
            share_hide = AnimationUtils.loadAnimation(this, R.anim.popup_close);
            // Holds LAST_LAUNCH_DATE, the last day (yyyyMMdd) on which the quote opened by itself.
            SharedPreferences quote = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
            Format formatter = new SimpleDateFormat("yyyyMMdd");
            String s = formatter.format(new Date());

            // Activity-private store that holds the daily launch counter.
            prefshowQuote = getPreferences(Context.MODE_PRIVATE);
            editor = prefshowQuote.edit();

            // Counts this launch. On a new day the store is cleared after this, so the next launch
            // counts from 1 again.
            totalCount = prefshowQuote.getInt("counter", 0);
            totalCount++;
            editor.putInt("counter", totalCount);
            editor.apply();

            String past = quote.getString("LAST_LAUNCH_DATE", "nodate");
            // Taken when the stored date is today. Over one day: the first launch takes the else
            // path, which clears the counter, shows the quote and stores the date. The second and
            // third launches count 1 and 2 and show the quote. From the fourth launch on, nothing
            // opens by itself.
            if (past.contains(s)) {
                // Same day: show the quote only on the first two launches
                if (totalCount == 1 || totalCount == 2) {
                    handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            showQote();
                        }
                    };
                    // Opens the quote panel one second after onCreate.
                    handler.postDelayed(runnable, 1000L);
                }
            } else {
                try {
                    // After the increment above totalCount is at least 1, so the counter store is
                    // cleared here and the next launch today counts from 1.
                    if (totalCount != 0) {
                        prefshowQuote.edit().clear().commit();
                    }
                    handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            showQote();
                        }
                    };
                    handler.postDelayed(runnable, 1000L);
                    SharedPreferences.Editor editor = quote.edit();
                    // Remembers today, so the next launch takes the same-day path.
                    editor.putString("LAST_LAUNCH_DATE", s);
                    editor.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Tapping the quote bar toggles the verse panel open and shut.
            mtxt_quote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQote();
                }
            });


            // Sizes MENU_DESC for the table that showGrid will choose. Ad-free wins over ads, and
            // the quiz adds one cell at the top or the bottom. With a placement other than top or
            // bottom, MENU_DESC keeps its previous value.
            if (MiddlewareInterface.bAdFree && MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
                if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
                    MENU_DESC = new String[MENU_ID_PAID_QUIZ_TOP.length];
                } else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                    MENU_DESC = new String[MENU_ID_PAID_QUIZ_BOTTOM.length];
                }

            } else if (MiddlewareInterface.bAdFree) {
                MENU_DESC = new String[MENU_ID_PAID.length];
            } else if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
                if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("Top")) {
                    MENU_DESC = new String[MENU_ID_QUIZ_TOP.length];
                } else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                    MENU_DESC = new String[MENU_ID_QUIZ_BOTTOM.length];
                }

            } else {
                MENU_DESC = new String[MENU_ID.length];
            }

            // Only indices 0 to 11 get a text; later entries stay null.
            for (int menu = 0; menu < MENU_DESC.length; menu++) {
                if (menu == 0) {
                    MENU_DESC[menu] = getString(R.string.title_hindi);
                } else if (menu == 1) {
                    MENU_DESC[menu] = getString(R.string.otitle);
                } else if (menu == 2) {
                    MENU_DESC[menu] = getString(R.string.ntitle);
                } else if (menu == 3) {
                    MENU_DESC[menu] = getString(R.string.audiobible);
                } else if (menu == 4) {
                    MENU_DESC[menu] = "Notes";
                } else if (menu == 5) {
                    MENU_DESC[menu] = getString(R.string.continue_tamil);
                } else if (menu == 6) {
                    MENU_DESC[menu] = "Search";
                } else if (menu == 7) {
                    MENU_DESC[menu] = getString(R.string.forum_tamil);
                } else if (menu == 8) {
                    MENU_DESC[menu] = "bookmark";
                } else if (menu == 9) {
                    MENU_DESC[menu] = "settings";
                } else if (menu == 10) {
                    MENU_DESC[menu] = "support us";
                } else if (menu == 11) {
                    MENU_DESC[menu] = "In App";
                }
            }

            // showGrid picks the adapter from the same flags. The settings fetch calls it again
            // once the remote quiz options have arrived.
            gridView = (GridView) findViewById(R.id.gridView1);
            showGrid();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position,
                                        long id) {
                    // The tapped cell index goes to showActivity, which reads it against the table
                    // currently in use.
                    showActivity(position);

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences alertSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // First-launch flag for the notification prompt.
        Boolean isPushAlert = alertSharedPreferences.getBoolean("alertshow", false);

        try {
            if (isPushAlert == false) {
                // Shows the notification prompt once. The grid, the quote bar and the menu stay
                // disabled until Yes or No is tapped.
                inflated_push.setVisibility(View.VISIBLE);
                gridView.setEnabled(false);


                mtxt_quote.setEnabled(false);
                menuicon.setEnabled(false);
                menuicon.setEnabled(false);
                SharedPreferences.Editor editor = alertSharedPreferences.edit();
                // Stored right away, so the prompt appears only on the first launch even if the
                // user leaves without answering. The font style is reset at the same time and
                // applied again.
                editor.putBoolean("alertshow", true);
                editor.putString("fontstyle", "defaultfont");
                editor.commit();
                AMI.fontstylecheck(getApplicationContext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                // No turns daily notifications off and re-enables the controls that the prompt
                // disabled.
                editor.putBoolean("notify", false);
                editor.commit();
                if (inflated_push.getVisibility() == View.VISIBLE) {
                    inflated_push.setVisibility(View.GONE);
                }

                gridView.setEnabled(true);
                mtxt_quote.setEnabled(true);
                menuicon.setEnabled(true);
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                // Yes turns daily notifications on and re-enables the controls.
                editor.putBoolean("notify", true);
                editor.commit();
                if (inflated_push.getVisibility() == View.VISIBLE) {
                    inflated_push.setVisibility(View.GONE);
                }
                gridView.setEnabled(true);

                mtxt_quote.setEnabled(true);
                menuicon.setEnabled(true);
                menuicon.setEnabled(true);
            }
        });

        /*Review Code*/
        if (!isMethodCalled) {
            // Counts this open and may show the review prompt. It runs once per process.
            reviewCheck();
            isMethodCalled = true;
        }

        SharedPreferences newpreference = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this);
        // Reads the saved purchase token again after setup.
        strPurchaseToken = newpreference.getString(MiddlewareInterface.KEY_PURCHASE_TOKEN, "");

    }

    /**
     * Counts app opens in "AppPrefs" and shows the review prompt once the count reaches 10 while
     * "callReview" is 1. With a stored count of 9, this call writes 10 and shows the prompt. Later
     * resets the count to 0, so the prompt returns ten opens later. Never, and a finished review
     * flow, set callReview to 0 for good. The close icon only hides the prompt, so the next
     * counted open shows it again.
     */
    public void reviewCheck() {
        try {
            SharedPreferences appPrefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
            final int openCount = appPrefs.getInt("openCount", 0);
            final int callReview = appPrefs.getInt("callReview", 1);
            SharedPreferences.Editor editor = appPrefs.edit();
            // Written before the check, so the decision uses the new count.
            editor.putInt("openCount", openCount + 1).apply();
            if (openCount + 1 >= 10 && callReview== 1) {
                reviewLayout.setVisibility(View.VISIBLE);
                reviewTitleTV.setText("Enjoying Alkitab Bible?");
                reviewTxtTV.setText("would you mind leaving a review?");
                // An empty click listener makes the overlay take taps itself, so they do not reach
                // the grid beneath it.
                reviewfullLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Later: the count restarts at 0, so ten more counted opens pass before the prompt
                // returns.
                laterTV.setOnClickListener(view -> {
                    try {
                        SharedPreferences appPrefs1 = getSharedPreferences("AppPrefs", MODE_PRIVATE);
                        appPrefs1.edit().putInt("openCount", 0).apply();
                        reviewLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                // Never: callReview 0 turns the prompt off whatever the count.
                NeverTV.setOnClickListener(view -> {
                    try {
                        SharedPreferences appPrefs12 = getSharedPreferences("AppPrefs", MODE_PRIVATE);
                        appPrefs12.edit().putInt("callReview", 0).apply();
                        reviewLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                // Yes starts the in-app review flow and hides the prompt at once, without waiting
                // for the flow.
                yesTV.setOnClickListener(view -> {
                    try {
                        showReviewUpdate();
                        reviewLayout.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                // The close icon leaves both stored values as they are.
                reviewclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reviewLayout.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Requests a review handle from the Play in-app review API and launches the flow. If the
     * request fails, nothing is shown and callReview keeps its value.
     */
    private void showReviewUpdate() {
        try {
            ReviewManager manager = ReviewManagerFactory.create(this);
            manager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    // Runs whether or not the user left a review, since the flow does not report
                    // that. callReview is set to 0 either way, so the prompt stops.
                    manager.launchReviewFlow(HomePageActivity.this, reviewInfo).addOnCompleteListener(task2 -> {
                        SharedPreferences appPrefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
                        appPrefs.edit().putInt("callReview", 0).apply();
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs the consent flow and starts the ads SDK once ads may be requested. The info update is
     * asynchronous: its success callback loads and shows a consent form when one is required, and
     * the form callback then checks canRequestAds. An update error is ignored.
     */
    public void consentInformation() {
        SharedPreferences sharedPreferences
                = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores false under "consentCondition", the value that onCreate tests before calling this
        // method.
        editor.putBoolean("consentCondition", false);
        editor.commit();
        try {
            ConsentRequestParameters params = new ConsentRequestParameters
                    .Builder()
                    .build();
            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            HomePageActivity.this,
                            loadAndShowError -> {
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            }
                    ),
                    requestConsentError -> {
                    });
            // Consent from an earlier session can already allow ads here, before the update
            // finishes. initializeMobileAdsSdk ignores the second call if the callback also
            // reaches it.
            if (consentInformation.canRequestAds()) {
                initializeMobileAdsSdk();
            }
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Resets the per-screen interstitial counters on the first run and whenever the date changes,
     * and sets "Interstitialshow" to true only on such a reset. The date is kept as dd-MMM-yyyy
     * text in the default locale and compared as a string.
     */
    public void callIntestitialAd(){
        try{
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
            String formattedDate = df.format(c);
        // Cleared on every launch; only the reset branches below set it back to true.
        MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putBoolean("Interstitialshow",false);
        // Date of the last counter reset, empty before the first one.
        String lastdownloadAppid = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString("InterstitialDate");
        if (TextUtils.isEmpty(lastdownloadAppid)) {
            // First run: store today and set every per-screen counter to 0.
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString("InterstitialDate", formattedDate);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("VerseAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("QuizAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SearchAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("WordSearchAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("ReminderAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("NotesAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("BookmarkAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("HighlightAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SettingsAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("AboutusAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putBoolean("Interstitialshow",true);

        } else if(!TextUtils.isEmpty(lastdownloadAppid) && !lastdownloadAppid.equalsIgnoreCase(formattedDate)){
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString("InterstitialDate", formattedDate);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("VerseAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("QuizAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SearchAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("WordSearchAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("ReminderAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("NotesAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("BookmarkAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("HighlightAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SettingsAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("AboutusAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putBoolean("Interstitialshow",true);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * ANDROID_ID, sent as "deviceid" in the account and settings requests.
     */
    private String getDeviceID() {
        return Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    /**
     * Finds the settings panel and the review prompt views and wires the panel's entries: login or
     * logout, profile, account management, backup, restore and about. Backup and restore need a
     * logged-in user and a network. Without a login they open LoginActivity, and restoreClick
     * tells that screen whether a restore was asked for.
     */
    private void loginBackup() {
        try {
            homeSettingLayout = findViewById(R.id.inflateLoginLayout);
            loginTV = (TextView)findViewById(R.id.loginTV);
            viewProfileTV = (TextView)findViewById(R.id.viewProfileTV);
            TextView backUpTV = (TextView)findViewById(R.id.backUpTV);
            TextView restoreTV = (TextView)findViewById(R.id.restoreTV);
            TextView aboutusTV = (TextView)findViewById(R.id.aboutusTV);
            TextView manageTV = (TextView)findViewById(R.id.manageTV);
            reviewLayout = findViewById(R.id.inflatereviewLayout);
            reviewfullLayout = (RelativeLayout) findViewById(R.id.reviewfullLayout);
            reviewTitleTV = (TextView)findViewById(R.id.reviewTitleTV);
            reviewTxtTV = (TextView)findViewById(R.id.reviewTxtTV);
            reviewclose = (ImageView)findViewById(R.id.reviewclose);
            laterTV = (AppCompatButton)findViewById(R.id.laterTV);
            NeverTV = (AppCompatButton)findViewById(R.id.NeverTV);
            yesTV = (AppCompatButton)findViewById(R.id.yesTV);
            boolean isLogin = false;
            // The review prompt stays hidden until reviewCheck decides to show it.
            reviewLayout.setVisibility(View.GONE);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            isLogin = sharedPreferences.getBoolean("login", false);

            // The label and the profile entry follow the saved "login" flag. onResume repeats this
            // after the user returns from the login screen.
            if(isLogin) {
                this.viewProfileTV.setVisibility(View.VISIBLE);
                this.loginTV.setText("Logout");
            } else {
                this.viewProfileTV.setVisibility(View.GONE);
                this.loginTV.setText("Login");
            }

            this.loginTV.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    try {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        // Read again at tap time, since the login state can change after the panel
                        // was built.
                        boolean isLogin = sharedPreferences.getBoolean("login", false);
                        if (isLogin) {
                            if (MiddlewareInterface.isOnline(getApplicationContext())) {

                                // A Facebook login is revoked and logged out before the server
                                // sign-out, and its flag is cleared right away.
                                boolean _FBlogin = sharedPreferences.getBoolean("_FBlogin", false);
                                if (_FBlogin) {
                                    disconnectFromFacebook();
                                    sharedPreferences.edit().putBoolean("_FBlogin", false).commit();
                                }
                                // Signs out on the server. postSignout clears the login flag only
                                // when the reply has status 1.
                                new postSignout().execute(new String[0]);


                            } else {
                                Toast.makeText(getApplicationContext(),"No Network Connection Available !!!", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // A plain login, not one started for a restore.
                            MiddlewareInterface.restoreClick = false;
                            Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
                            startActivity(intent);
                            homeSettingLayout.setVisibility(View.GONE);
                        }

                        // Hides the panel after the action.
                        if (homeSettingLayout.getVisibility() == View.VISIBLE) {
                            homeSettingLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }));
            this.viewProfileTV.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    try {
                        Intent intent = new Intent(HomePageActivity.this, ViewProfile.class);
                        startActivity(intent);
                        if (homeSettingLayout.getVisibility() == View.VISIBLE) {
                            homeSettingLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
            // Opens the same profile screen as the profile entry.
            manageTV.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    try {
                        Intent intent = new Intent(HomePageActivity.this, ViewProfile.class);
                        startActivity(intent);
                        if (homeSettingLayout.getVisibility() == View.VISIBLE) {
                            homeSettingLayout.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
            backUpTV.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    boolean isLogin = sharedPreferences.getBoolean("login", false);
                    if (isLogin) {

                        if (MiddlewareInterface.isOnline(getApplicationContext())) {
                            // Uploads bookmarks, notes and chapter marks. postBookmarkBackup
                            // gathers them before posting.
                            new postBookmarkBackup().execute(new String[]{""});
                        } else {
                            Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // Not logged in: the login screen opens first.
                        MiddlewareInterface.restoreClick = false;
                        Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    homeSettingLayout.setVisibility(View.GONE);
                }
            }));
            restoreTV.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    boolean isLogin  = sharedPreferences.getBoolean("login", false);
                    if (isLogin) {

                        if (MiddlewareInterface.isOnline(getApplicationContext())) {
                            new postRestoreValues().execute(new String[]{""});
                        } else {
                            Toast.makeText(getApplicationContext(),"No internet connection...", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // restoreClick set to true marks this login as started from Restore.
                        MiddlewareInterface.restoreClick = true;
                        Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    homeSettingLayout.setVisibility(View.GONE);
                }
            }));
            aboutusTV.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    Intent intent = new Intent(HomePageActivity.this, AboutusActivity.class);
                    // Request code 5: an OK result from this screen starts the ad-free purchase in
                    // onActivityResult.
                    startActivityForResult(intent, 5);
                    homeSettingLayout.setVisibility(View.GONE);

                }
            }));
            // Toggles the settings panel; loginLayout is disabled while the panel is open.
            loginLayout1.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    if (homeSettingLayout.getVisibility() == View.VISIBLE) {
                        homeSettingLayout.setVisibility(View.GONE);
                        loginLayout.setEnabled(true);
                    } else {
                        homeSettingLayout.setVisibility(View.VISIBLE);
                        loginLayout.setEnabled(false);
                    }
                }
            }));
            menuicon.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {

                    if (homeSettingLayout.getVisibility() == View.VISIBLE) {
                        homeSettingLayout.setVisibility(View.GONE);
                        loginLayout.setEnabled(true);
                    } else {
                        homeSettingLayout.setVisibility(View.VISIBLE);
                        loginLayout.setEnabled(false);
                    }

                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Revokes the app's Facebook permissions with a DELETE on /me/permissions and logs out in the
     * callback. Without a current token it does nothing.
     */
    public void disconnectFromFacebook() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", (Bundle)null, HttpMethod.DELETE, (GraphRequest.Callback)(new GraphRequest.Callback() {
            public void onCompleted(GraphResponse it) {
                LoginManager.getInstance().logOut();
            }
        }));
        graphRequest.executeAsync();
    }


    /**
     * Shows the update dialog when the version last recorded in "MY_PREFS_NAME" is lower than the
     * version the settings server reports. The recorded value defaults to the installed version,
     * and after a dialog it becomes the server's value, so each newer server version prompts once.
     * Example: installed 2.0 and server 2.1 gives 2.0 < 2.1, so the dialog shows and 2.1 is
     * stored; the next check compares 2.1 with 2.1 and stays quiet.
     */
    private void VerifyVersion(String wrnvrs) {
        try
        {
            SharedPreferences sharedPreferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
            String versionname=sharedPreferences.getString("versionname", wrnvrs);
            String versionFromLoad=MiddlewareInterface.getversion;
            String versioninfo = MiddlewareInterface.getversioninfo;
            // Both sides go through Float.parseFloat, so only version texts with at most one dot
            // can be compared. Any other text throws, the catch prints it, and no dialog appears.
            float newversion = Float.parseFloat(versionname);
            float previousversion = Float.parseFloat(MiddlewareInterface.getversion);
            if (newversion < previousversion)
            {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.app_name))
                        .setMessage(versioninfo)
                        .setCancelable(false)
                        .setNegativeButton("Ignore",new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                dialog.cancel();

                            }



                        })
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                // Opens the store page from the playurl string resource.
                                String play = getResources().getString(R.string.playurl);
                                final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                        .parse(play));
                                startActivity(intent);
                                dialog.cancel();
                            }
                        }).setIcon(R.drawable.icon);

                final AlertDialog alert = builder.create();
                alert.show();
                // Records the server version so the same version does not prompt again.
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.putString("versionname",versionFromLoad);
                editor.commit();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Registers a listener that stores each network location fix as text under "Latitude" and
     * "Lagtitude" (latitude, then longitude) through the shared preference helper. The status and
     * provider callbacks do nothing.
     */
    private void getLogAndLang() {

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                MiddlewareInterface.SharedPreferenceUtility.getInstance(HomePageActivity.this).putString("Latitude", String.valueOf(location.getLatitude()));
                MiddlewareInterface.SharedPreferenceUtility.getInstance(HomePageActivity.this).putString("Lagtitude",String.valueOf(location.getLongitude()));

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };

        // Without a fine or coarse location permission the method returns and no updates are
        // requested. No permission is asked for here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Network provider, with updates at most every 60000 ms and 10 m apart.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 10, locationListener);
    }

    /**
     * Reverse-geocodes one location into address parts. An empty result makes get(0) throw, which
     * the catch prints.
     */
    private void getAddress(Location latlang) {
        try {
            Address location = geocoder.getFromLocation(latlang.getLatitude(), latlang.getLongitude(), 1).get(0);
            String address = location.getAddressLine(0);        // Street
            String Suburb = ", " + location.getSubLocality();   // Sub-Locality
            String City = ", " + location.getLocality();
            String Area = ", " + location.getSubAdminArea();    // Area
            String State = ", " + location.getAdminArea();      // State
            String PinCode = " " + location.getPostalCode();
            String Country = ", " + location.getCountryName();
            String CountryCode = ", " + location.getCountryCode();
        }catch (Exception e){e.printStackTrace();}


    }

    /**
     * Sets the grid adapter from three flags: ad-free picks the PAID tables, quizEnable "1" picks
     * a QUIZ table, and quizPlacement picks top or bottom. With the quiz enabled but a placement
     * other than top or bottom, the adapter is left as it was.
     */
    private void showGrid() {

        if(MiddlewareInterface.bAdFree && MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
            if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
                gridView.setAdapter(new HomePageActivity.GridImageAdapter(this, MENU_DESC, MENU_ID_PAID_QUIZ_TOP, MENU_ID_NAME_PAID_QUIZ_TOP));
            } else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                gridView.setAdapter(new HomePageActivity.GridImageAdapter(this, MENU_DESC, MENU_ID_PAID_QUIZ_BOTTOM, MENU_ID_NAME_PAID_QUIZ_BOTTOM));
            }
        }else if (MiddlewareInterface.bAdFree){
            gridView.setAdapter(new HomePageActivity.GridImageAdapter(this, MENU_DESC, MENU_ID_PAID, MENU_ID_NAME_PAID));

        }

        else if(MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
            if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
                gridView.setAdapter(new HomePageActivity.GridImageAdapter(this, MENU_DESC, MENU_ID_QUIZ_TOP, MENU_ID_NAME_QUIZ_TOP));
            } else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                gridView.setAdapter(new HomePageActivity.GridImageAdapter(this, MENU_DESC, MENU_ID_QUIZ_BOTTOM, MENU_ID_NAME_QUIZ_BOTTOM));
            }
        }
        else {
            gridView.setAdapter(new HomePageActivity.GridImageAdapter(this, MENU_DESC, MENU_ID, MENU_ID_NAME));
        }

    }

    /**
     * Reports result code 2 to any caller that started this screen for a result, every time the
     * screen starts.
     */
    @Override
    protected void onStart() {
        try {
            super.onStart();
            setResult(2, new Intent());
        } catch (Exception e) {
        }
    }


    /**
     * Shows an indeterminate "Please wait.." dialog. The background step returns at once, so the
     * dialog is dismissed right after it appears.
     */
    private class SearchTask extends AsyncTask<String, Void, String> {
        ProgressDialog prog;

		@Override
		protected void onPreExecute() {
			prog = new ProgressDialog(HomePageActivity.this);
			String loadmsg = "Please wait..";

			prog.setTitle(loadmsg);
			prog.setIndeterminate(true);
			prog.setCancelable(true);
			prog.show();
		}

        @Override
        protected void onPostExecute(String result) {
            if (null != prog)
                prog.dismiss();

        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * The first parameter carries the request code and the second the result code, whatever their
     * names say. A result of 1 redraws the grid. Request 5 with RESULT_OK (-1) starts the ad-free
     * purchase. When ad-free is set, the banner is hidden and the PAID tables are swapped in.
     */
    @Override
    protected void onActivityResult(int resultCode, int resultId, Intent data) {

        super.onActivityResult(resultCode, resultId, data);
        if (resultId == 1) {
            showGrid();
        }
        if (resultCode == 5) {
            if (resultId == -1) {
                if (iapConnector != null) {

                    purchaseItem();


                }
            }
        }

        if (MiddlewareInterface.bAdFree) {
            linearad.setVisibility(View.GONE);
            // Sized for the plain PAID table first, then resized below when the quiz adds a cell.
            MENU_DESC = new String[MENU_ID_PAID.length];
            if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
                if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
                    MENU_DESC = new String[MENU_ID_PAID_QUIZ_TOP.length];
                    gridView.setAdapter(new GridImageAdapter(
                            HomePageActivity.this, MENU_DESC,
                            MENU_ID_PAID_QUIZ_TOP, MENU_ID_NAME_PAID_QUIZ_TOP));
                } else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                    MENU_DESC = new String[MENU_ID_PAID_QUIZ_BOTTOM.length];
                    gridView.setAdapter(new GridImageAdapter(
                            HomePageActivity.this, MENU_DESC,
                            MENU_ID_PAID_QUIZ_BOTTOM, MENU_ID_NAME_PAID_QUIZ_BOTTOM));
                }
            } else {
                gridView.setAdapter(new GridImageAdapter(
                        HomePageActivity.this, MENU_DESC, MENU_ID_PAID,
                        MENU_ID_NAME_PAID));
            }

        }

    }

    /**
     * Creates the billing connector with the three product lists and the license key, and listens
     * for the ad-free product "pro_001". A new or restored purchase of it unlocks ad-free and is
     * then acknowledged; other product ids are ignored here.
     */
    public void initPurchase() {
        iapConnector = new IapConnector(
                HomePageActivity.this,
                nonConsumablesList,
                consumablesList,
                subsList,
                "YOUR_BASE64_ENCODED_PUBLIC_KEY",
                true
        );
        iapConnector.addPurchaseListener(new PurchaseServiceListener() {
            @Override
            public void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
                if (purchaseInfo.getSku().equals("pro_001")) {
                    itemOwned(purchaseInfo.getPurchaseToken());
                    // Acknowledged only after the local unlock has run.
                    iapConnector.getBillingService().purchaseAcknowledgement(purchaseInfo);
                }
            }

            @Override
            public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
                if (purchaseInfo.getSku().equals("pro_001")) {
                    itemOwned(purchaseInfo.getPurchaseToken());
                    iapConnector.getBillingService().purchaseAcknowledgement(purchaseInfo);
                }
            }

            @Override
            public void onPricesUpdated(Map map) {
            }
        });
    }

    /**
     * Starts the purchase flow for the ad-free product. The result arrives at the listener set in
     * initPurchase.
     */
    public void purchaseItem() {
        iapConnector.purchase(HomePageActivity.this, "pro_001");

    }

    /**
     * Unlocks ad-free: it sets the shared flag, hides the banner, saves the purchase token and
     * "adfree", then swaps the grid to the matching PAID table. Both the purchase callback and the
     * restore callback call it, so it may run more than once, and each run sets the same state.
     */
    public void itemOwned(String strToken) {
        try {
            // Set first, so RefreshAds and onResume stop requesting ads even if a later view step
            // throws.
            MiddlewareInterface.bAdFree = true;
            linearad.setVisibility(View.GONE);
            strPurchaseToken = strToken;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putString(MiddlewareInterface.KEY_PURCHASE_TOKEN, strToken);
            editor.putBoolean("adfree", true);
            editor.apply();
            if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
                if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
                    MENU_DESC = new String[MENU_ID_PAID_QUIZ_TOP.length];
                    gridView.setAdapter(new GridImageAdapter(
                            HomePageActivity.this, MENU_DESC,
                            MENU_ID_PAID_QUIZ_TOP, MENU_ID_NAME_PAID_QUIZ_TOP));
                } else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                    MENU_DESC = new String[MENU_ID_PAID_QUIZ_BOTTOM.length];
                    gridView.setAdapter(new GridImageAdapter(
                            HomePageActivity.this, MENU_DESC,
                            MENU_ID_PAID_QUIZ_BOTTOM, MENU_ID_NAME_PAID_QUIZ_BOTTOM));
                }
            } else {
                MENU_DESC = new String[MENU_ID_PAID.length];
                gridView.setAdapter(new GridImageAdapter(
                        HomePageActivity.this, MENU_DESC, MENU_ID_PAID,
                        MENU_ID_NAME_PAID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumes the purchase whose token itemOwned saved. The listener toasts when billing answers,
     * whatever the result code.
     */
    private void consumePurchase() {

        try {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            strPurchaseToken = prefs.getString(MiddlewareInterface.KEY_PURCHASE_TOKEN, "");
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(strPurchaseToken)
                    .build();


            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                    Toast.makeText(getApplicationContext(), "consumeFinished", Toast.LENGTH_SHORT).show();
                }
            };

            iapConnector.consumePurchase(consumeParams, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callInApp() {
        try {
            purchaseItem();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad-free users get no request. For banner types other than "1", a new request is loaded into
     * adviews.
     */
    private void RefreshAds() {
        try {
            if (MiddlewareInterface.bAdFree)
                return;
            if (MiddlewareInterface.bannerType
                    .equalsIgnoreCase("1")) {
                AdRequest.Builder adRequest = new AdRequest.Builder();
            } else {
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adviews.loadAd(adRequest.build());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the book list. code goes in as "flag" (showActivity passes 0 or 1), with pos -1 and
     * spos 0.
     */
    private void callListView(int code) {
        try {
            Intent i = new Intent(HomePageActivity.this,
                    BibleListView.class);
            Bundle b = new Bundle();
            b.putInt("flag", code);
            b.putInt("pos", -1);
            b.putInt("spos", 0);
            b.putString("title", "title");
            i.putExtras(b);
            startActivity(i);

        } catch (Exception e) {

        }
    }

    /**
     * Opens the quick reader with pos -1 and spos 0.
     */
    private void callQuickBible() {
        try {
            Intent i = new Intent(HomePageActivity.this,
                    QuickBibleActivity.class);
            Bundle b = new Bundle();
            b.putInt("pos", -1);
            b.putInt("spos", 0);
            b.putString("title", "title");
            i.putExtras(b);
            startActivity(i);

        } catch (Exception e) {

        }
    }

    /**
     * Reopens the list at the saved spot from "bibleflag", "biblepos" and "biblespos", each 0 if
     * missing. When flag is 1, 39 is subtracted from the saved position, so a stored pos of 42 is
     * sent as 3.
     */
    private void callContinue() {
        try {
            // Marks the list as opened to continue reading.
            continue_condtn = true;
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(this);
            int flag = prefs.getInt("bibleflag", 0);
            int pos = prefs.getInt("biblepos", 0);
            int spos = prefs.getInt("biblespos", 0);
            Intent i = new Intent(HomePageActivity.this,
                    BibleListView.class);
            if (flag == 1) {
                pos = pos - 39;
            }

            Bundle b = new Bundle();
            b.putInt("flag", flag);
            b.putInt("pos", pos);
            b.putInt("spos", spos);
            b.putBoolean("continue_Key", continue_condtn);
            b.putString("title", "title");
            i.putExtras(b);
            startActivity(i);

        } catch (Exception e) {
        }
    }

    /**
     * Shows SearchTask's short wait dialog and opens ForumActivity with flag_forum set to code: 1
     * for the forum cell and 3 for the nearby-churches cell.
     */
    private void callForum(int code) {
        try {

            new SearchTask().execute();

            Intent i = new Intent(HomePageActivity.this,
                    ForumActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle b = new Bundle();
            b.putInt("flag_forum", code);
            i.putExtras(b);
            startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the SDK level followed by the release name; level 33 with release "13" gives "33
     * (13)".
     */
    public static String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        return sdkVersion + " (" + release + ")";
    }

    /**
     * Opens the quiz web page from MiddlewareInterface.quizURL in a Custom Tab with a green
     * toolbar, then logs a select-content analytics event with the tapped cell index as item id.
     * When the browser package named in the code is installed, the tab is pinned to it; otherwise
     * the system picks a handler.
     */
    public void showQurekaQuiz(int resId) {
        try {
            Boolean ChromeExists =
                    isAppInstalled("com.android.chrome", getApplicationContext());

            CustomTabsIntent customTabsIntent;

            if (ChromeExists) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#66bb6a"));
                customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                // NEW_TASK is needed because the tab is launched from the application context and
                // not from this activity.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(getApplicationContext(), Uri.parse(MiddlewareInterface.quizURL));
            } else {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#66bb6a"));
                customTabsIntent = builder.build();
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(getApplicationContext(), Uri.parse(MiddlewareInterface.quizURL));
            }

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + resId);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Qureka Quiz");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Qureka Quiz");
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Qureka Quiz");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the package is installed; getPackageInfo throws NameNotFoundException otherwise.
     */
    public boolean isAppInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        return isPackageInstalled(packageName, pm);
    }

    public boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Opens the about screen for request code 5 and then may load an interstitial. With
     * interstitials on, if today's "AboutusAd" count is below the numeric daily cap, an ad loads
     * with that key; a cap of "0" loads one with the key " " instead. Example: with cap "2", a
     * count of 1 loads an ad and a count of 2 loads none. A cap that is not a number throws, and
     * the empty catch swallows it after the screen has started.
     */
    private void showSupport() {
        try {
            Intent i = new Intent(HomePageActivity.this, AboutusActivity.class);
            startActivityForResult(i, 5);
            int interstitial_count = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("AboutusAd");
            if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
                if (interstitial_count < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {

                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "AboutusAd");

                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "AboutusAd");
                    }
                } else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");
                    }


                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Opens notes, then applies the same ad rule as showSupport, counted under "NotesAd".
     */
    private void showNotes() {
        try {
            Intent i = new Intent(HomePageActivity.this, NotesActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            int interstitial_count = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("NotesAd");
            if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
                if (interstitial_count < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {

                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "NotesAd");

                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "NotesAd");
                    }
                } else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Opens bookmarks with flag 2, then applies the daily ad cap under "BookmarkAd". Failures are
     * logged instead of printed.
     */
    private void showBookmark() {
        try {

            Bundle b = new Bundle();
            b.putInt("flag", 2);
            Intent i = new Intent(HomePageActivity.this,
                    BookmarkActivity.class);
            i.putExtras(b);
            startActivity(i);
            int interstitial_count = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("BookmarkAd");

            if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
                if (interstitial_count < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {

                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "BookmarkAd");

                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "BookmarkAd");
                    }
                } else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");
                    }
                }
            }
        } catch (Exception e) {
            Log.d("Bookmark Exception", e.toString());
        }
    }

    /**
     * Opens highlights and applies the ad cap under "HighlightAd". There is no try here, so a cap
     * that is not a number throws to showActivity's catch after the screen has already started.
     */
    private void showHighlight() {
        Intent i = new Intent(HomePageActivity.this, Highlight.class);
        startActivity(i);
        int interstitial_count = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("HighlightAd");
        if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
            if (interstitial_count < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {

                    AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "HighlightAd");

                } else {
                    AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "HighlightAd");
                }
            } else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                } else {
                    AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");
                }
            }
        }

    }

    /**
     * Reloads resources, opens settings for request code 1, then applies the ad cap under
     * "SettingsAd".
     */
    private void showSettings() {
        try {
            Bundle b = new Bundle();
            b.putInt("flag", 2);
            AMI.loadresource(getApplicationContext());
            Intent i = new Intent(HomePageActivity.this,
                    SettingsActivity.class);
            i.putExtras(b);
            startActivityForResult(i, 1);


            int interstitial_count = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("SettingsAd");
            if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
                if (interstitial_count < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {


                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "SettingsAd");

                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "SettingsAd");
                    }
                } else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                    } else {

                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");
                    }


                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Opens the audio Bible. From API 31 it first needs READ_PHONE_STATE: if the permission is
     * missing it asks with request code 101, and onRequestPermissionsResult opens the screen once
     * it is granted. Below API 31 the screen opens straight away.
     */
    private void Audioplay() {
        try {


            Bundle bundle = new Bundle();
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
                if (ContextCompat.checkSelfPermission(HomePageActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 101);

                } else {
                    Intent intent1 = new Intent(HomePageActivity.this, AudioBibleActivity.class);
                    bundle.putBoolean("condition", false);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
            } else {
                Intent intent1 = new Intent(HomePageActivity.this, AudioBibleActivity.class);
                bundle.putBoolean("condition", false);
                intent1.putExtras(bundle);
                startActivity(intent1);
            }


        } catch (Exception ex) {

        }
    }

    /**
     * Passes the saved playlist entries as a string array under "some chapter"; an empty list
     * gives an empty array.
     */
    private void playList() {
        try {
            List<String> data1 = db.getplaylist();
            String[] some = data1.toArray(
                    new String[data1.size()]
            );

            Intent intent = new Intent(getApplicationContext(), PlayListActivity.class);
            Bundle bundle_chapter = new Bundle();
            bundle_chapter.putStringArray("some chapter", some);
            intent.putExtras(bundle_chapter);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Opens search, then applies the ad rule counted under "SearchAd".
     */
    private void showSearch() {
        try {
            Bundle b = new Bundle();
            Intent intent = new Intent(HomePageActivity.this, SearchActivity.class).putExtras(b);
            startActivity(intent);

            int interstitial_msg = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("SearchAd");
            if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
                if (interstitial_msg < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "SearchAd");
                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "SearchAd");

                    }
                } else {
                    if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                        if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                            AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                        } else {
                            AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");

                        }

                    }
                }
            }


        } catch (Exception e) {

        }
    }

    private void GoodVerseValues() {
        // Loads the verse of the day given by the launch extras and writes it to preferences for
        // the widget: the text under "widgetVerse" and the label under "widgetVersenum".
        gcursor = db.getBible(book, chapter, version);
        gcursor.moveToFirst();

        // getString reads the row the cursor is on. With no such verse it throws, and then neither
        // preference below is written.
        data_verse = gcursor.getString(gcursor.getColumnIndex("NKJ"));
        gcursor.close();

        // Book numbers are 1-based and index book - 1 picks the name. A book of -1 or 0 falls
        // outside the array and throws to the caller's catch.
        String names = getResources().getStringArray(R.array.Book)[book - 1];
        String wids0 = " " + names;
        String wids1 = ":";

        // Label of the form " Name chapter:version "; book name X, chapter 3 and version 16 give "
        // X 3:16 ".
        data1_book_ch = wids0 + " " + chapter + wids1 + version + " ";
        SharedPreferences.Editor graidsa = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        graidsa.putString("widgetVersenum", data1_book_ch);
        graidsa.commit();
        String data_verses = data_verse;
        SharedPreferences.Editor gradisa = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        gradisa.putString("widgetVerse", data_verses);
        gradisa.commit();

    }

    /**
     * Animates a layout open. It is measured at its parent's width with a free height to get the
     * target, set to 0 and made visible, then grown each frame. The last frame switches to
     * WRAP_CONTENT so later content changes still resize it.
     */
    public void expand(final RelativeLayout le_layout) {
        le_layout.measure(View.MeasureSpec.makeMeasureSpec(((View) le_layout.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Target height in pixels. The duration converts it to dp and adds 40 ms, so 300 px at
        // density 2 runs 150 + 40 = 190 ms.
        final int targtetHeight = le_layout.getMeasuredHeight();

        le_layout.getLayoutParams().height = 0;
        le_layout.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                le_layout.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                le_layout.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (targtetHeight / le_layout.getContext().getResources().getDisplayMetrics().density) + 40);
        le_layout.startAnimation(a);
    }

    /**
     * Animates a layout shut from its measured height to 0 and sets it GONE on the last frame. The
     * height parameter is left near zero, and expand sets it back to 0 before growing.
     */
    public void collapse(final RelativeLayout le_layout) {
        // The measured height drives both the shrink and the duration: 240 px at density 3 gives
        // 80 + 40 = 120 ms.
        final int initialHeight = le_layout.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    le_layout.setVisibility(View.GONE);
                } else {
                    le_layout.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    le_layout.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        anim.setDuration((int) (initialHeight / le_layout.getContext().getResources().getDisplayMetrics().density) + 40);
        le_layout.startAnimation(anim);
    }

    /**
     * Toggles the verse panel. A visible panel is collapsed; otherwise the panel is filled with
     * the HTML verse and label, colored and expanded. The click and long-click listeners on the
     * two text views are set again on every call.
     */
    private void showQote() {
        try {
            relativeLayout = (RelativeLayout) findViewById(R.id.le_layout);
            verseofday_txt = (TextView) findViewById(R.id.verseofday_txt);
            verseofday_txt_book = (TextView) findViewById(R.id.verseofday_txt_book);

            // Each toggle also refreshes the banner ad.
            RefreshAds();

            ImageView img_down = (ImageView) findViewById(R.id.down_arow);
            ImageView img_up = (ImageView) findViewById(R.id.up_arow);

            verseofday_txt.setVisibility(View.VISIBLE);
            verseofday_txt_book.setVisibility(View.VISIBLE);
            final Boolean verseofday_check = true;
            // The arrows show what a tap will do: down when the panel is closed, up when it is
            // open.
            if (relativeLayout.getVisibility() == View.VISIBLE) {
                collapse(relativeLayout);
                img_down.setVisibility(View.VISIBLE);
                img_up.setVisibility(View.GONE);
            } else {
                expand(relativeLayout);
                verseofday_txt.setBackgroundColor(Color.WHITE);
                verseofday_txt_book.setBackgroundColor(Color.WHITE);

                verseofday_txt.setTextColor(getResources().getColor(R.color.colorBlue));
                verseofday_txt_book.setTextColor(getResources().getColor(R.color.colorBlue));

                verseofday_txt_book.setTypeface(Typeface.DEFAULT_BOLD);

                verseofday_txt.setText(Html.fromHtml(data_verse));
                verseofday_txt_book.setText(Html.fromHtml(data1_book_ch));
                img_down.setVisibility(View.GONE);
                img_up.setVisibility(View.VISIBLE);
            }

            // Tapping the verse shades both lines, opens the reader at this verse, and changeBg
            // clears the shade one second later.
            verseofday_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    verseofday_txt.setBackgroundColor(Color.parseColor("#DED5CE"));
                    verseofday_txt_book.setBackgroundColor(Color.parseColor("#DED5CE"));

                  Intent intent = new Intent(HomePageActivity.this, BibleDetailActivity.class);
                    Bundle bundle_quote = new Bundle();
                    bundle_quote.putString("Bindex", "" + book);
                    bundle_quote.putInt("Bspos", chapter);
                    bundle_quote.putInt("flag_verse", version);

                    bundle_quote.putBoolean("verseofday_check", verseofday_check);
                    startActivity(intent.putExtras(bundle_quote));

                    // A new Handler is made on each tap; the shade clears 1000 ms after the reader
                    // has been started.
                    handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            changeBg();
                        }
                    };
                    handler.postDelayed(r, 1000);

                }
            });

            verseofday_txt_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    verseofday_txt.setBackgroundColor(Color.parseColor("#DED5CE"));
                    verseofday_txt_book.setBackgroundColor(Color.parseColor("#DED5CE"));

                    Intent intent = new Intent(HomePageActivity.this, BibleDetailActivity.class);
                    Bundle bundle_quote = new Bundle();
                    bundle_quote.putString("Bindex", "" + book);
                    bundle_quote.putInt("Bspos", chapter);
                    bundle_quote.putInt("flag_verse", version);
                    bundle_quote.putBoolean("verseofday_check", verseofday_check);
                    startActivity(intent.putExtras(bundle_quote));

                    handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            changeBg();
                        }
                    };
                    handler.postDelayed(r, 1000);

                }
            });

            verseofday_txt.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // A long press on the verse opens the share popup, which disables both lines
                    // until it closes.
                    verseofday_txt.setEnabled(false);
                    verseofday_txt_book.setEnabled(false);
                    share_types(v);
                    return false;
                }
            });

            // A long press on the reference opens the same share popup.
            verseofday_txt_book.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    verseofday_txt.setEnabled(true);
                    verseofday_txt_book.setEnabled(true);
                    share_types(v);
                    // Consumed, so the click that opens the reader does not follow.
                    return true;
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Restores the white background after the tap shading.
     */
    public void changeBg() {
        verseofday_txt.setBackgroundColor(Color.WHITE);
        verseofday_txt_book.setBackgroundColor(Color.WHITE);
    }


    /**
     * Opens the screen for a grid cell and hides the verse panel lines. With the quiz enabled,
     * quizImp reads the position; otherwise positions follow MENU_ID and MENU_ID_PAID, 0 to 24.
     * Any exception, including one from a hide step after the screen has started, is printed by
     * the catch at the end.
     */
    private void showActivity(int position) {
        RefreshAds();

        try {
            if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
                quizImp(position);
            } else {

                // Cells 0 and 1 both open the list with code 0.
                if (position == 0) {

                    callListView(0);
                    // verseofday_txt is assigned in showQote, so this hide step relies on the
                    // panel having been opened at least once.
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (position == 1) {
                    callListView(0);
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (position == 2) {
                    // Cell 2 opens the list with code 1.
                    callListView(1);
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (position == 3) {
                    // Cell 3 resumes reading at the saved spot.
                    callContinue();
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (position == 4) {
                    // Cell 4 is the quick reader.
                    callQuickBible();
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (position == 5) {

                    // Cell 5 opens the newest daily-verse history entry.
                    verseOftheHistory();
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }

                } else if (position == 6) {


                    // Reading plans: the spinner shows, and the plan is built 500 ms later on the
                    // main thread, which lets the spinner draw before the plan work starts.
                    // ReadingPlan hides it again.
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    new Handler().postDelayed(new Runnable() {


                        @Override
                        public void run() {
                            try {

                                ReadingPlan();


                            } catch (Exception ex) {
                                Log.d("execeptio", ex.toString());
                            }


                        }


                    }, 500);

                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }

                } else if (position == 7) {

                    // Cell 7 is the audio Bible, which may ask for the phone-state permission
                    // first.
                    Audioplay();
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (position == 8) {

                  // Cell 8 is the playlist.
                  playList();
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (position == 9) {

                    // Cell 9 is the quiz splash screen.
                    quiz();
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (position == 10) {
                    try {
                        // Cell 10 is search; its own try keeps an ad-cap error from reaching the
                        // outer catch.
                        showSearch();
                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 11) {
                    try {
                        // Cell 11 is word search (flag 1).
                        searchWords(1);
                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 12) {
                    try {
                        // Cell 12 is voice search (flag 2).
                        searchWords(2);
                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 13) {
                    try {

                        // Cell 13 is wallpapers.
                        wallpaper();
                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 14) {

                    try {

                        // Cell 14 opens chat.
                        chatCall();

                        // The null checks let the hide step pass when the panel has never been
                        // opened.
                        if (verseofday_txt != null && verseofday_txt_book != null) {
                            if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                                verseofday_txt.setVisibility(View.GONE);
                                verseofday_txt_book.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 15) {

                    try {
                        // The forum needs a connection; offline only a toast shows.
                        if (MiddlewareInterface.isOnline(getApplicationContext())) {
                           callForum(1);
                        } else {
                            Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                        }
                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 16) {
                    try {
                        // Cell 16 is reminders.
                        Reminder();
                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 17) {
                    try {

                        // Cell 17 is notes.
                        showNotes();

                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 18) {

                    try {

                        // Cell 18 is bookmarks.
                        showBookmark();

                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 19) {
                    // Highlights open without hiding the verse lines.
                    showHighlight();
                } else if (position == 20) {
                    try {
                        // Cell 20 is settings, started for request code 1.
                        showSettings();
                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 21) {//help & support
                    try {
                        // Cell 21 is the about screen, started for request code 5.
                        showSupport();
                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 22) {//our website
                    // Opens the website from MiddlewareInterface.ourwebsite when online.
                    if (MiddlewareInterface.isOnline(getApplicationContext())) {
                        Intent intentws = new Intent(Intent.ACTION_VIEW, Uri.parse(MiddlewareInterface.ourwebsite));
                        startActivity(intentws);

                    } else {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    }
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }

                } else if (position == 23) {//forum
                    // Cell 23 opens the forum screen with code 3.
                    if (MiddlewareInterface.isOnline(getApplicationContext())) {
                        callForum(3);

                    } else {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    }
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }

                } else if (position == 24) {
                    // Cell 24 starts the ad-free purchase.
                    callInApp();
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Opens the home menu entry at the given position; the positions shift with the quiz item's placement.
    private void quizImp(int path)
    {
        try {
            // Top placement: the quiz is cell 3, and every later entry is one position higher than
            // in showActivity, ending with the ad-free purchase at 25.
            if(MiddlewareInterface.quizPlacement.equalsIgnoreCase("top"))
            {
                // Cells 0 and 1 both open the list with code 0, as in showActivity.
                if(path==0)
                {
                    callListView(0);
                    if(verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==1)
                {
                    callListView(0);
                    if(verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==2)
                {
                    // Cell 2 opens the list with code 1.
                    callListView(1);
                    if(verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==3)
                {
                    // Cell 3 opens the quiz page and logs 3 as the item id.
                    showQurekaQuiz(path);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==4) {

                    // Cell 4 here matches cell 3 of showActivity: continue reading.
                    callContinue();
                    if(verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==5)
                {
                    // Cell 5 is the quick reader.
                    callQuickBible();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }

                else if(path==6) {

                    // Cell 6 is the daily-verse history.
                    verseOftheHistory();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==7) {

                    // Reading plan at cell 7, with the same spinner and 500 ms delay as in
                    // showActivity.
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                ReadingPlan();
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500); // delay in milliseconds
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==8)
                {
                    // Cell 8 is the audio Bible.
                    Audioplay();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==9)
                {

                    // Cell 9 is the playlist.
                    playList();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==10)
                {
                    // Cell 10 is the quiz splash screen.
                    quiz();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==11)
                {
                    try {

                        // Cell 11 is search.
                        showSearch();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==12)
                {
                    try {

                        // Cell 12 is word search, flag 1.
                        searchWords(1);
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==13)
                {
                    try {
                        // Cell 13 is voice search, flag 2.
                        searchWords(2);
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==14)
                {
                    try {

                        // Cell 14 is wallpapers.
                        wallpaper();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==15)
                {
                    try {

                        // Cell 15 opens chat, with null checks on the hide step.
                        chatCall();
                        if (verseofday_txt != null && verseofday_txt_book != null)
                            if (verseofday_txt.getVisibility() == View.VISIBLE) {
                                verseofday_txt.setVisibility(View.GONE);
                                verseofday_txt_book.setVisibility(View.GONE);
                            }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==16)
                {
                    try {
                        // Cell 16 is the forum, code 1, when online.
                        if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                            Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                        } else {
                            callForum(1);
                        }
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else if(path==17)
                {
                    try {
                        // Cell 17 is reminders.
                        Reminder();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==18)
                {
                    try {

                        // Cell 18 is notes.
                        showNotes();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==19)
                {
                    try {

                        // Cell 19 is bookmarks.
                        showBookmark();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==20) {

                    // Cell 20 is highlights, opened without hiding the verse lines.
                    showHighlight();
                }
                else if(path==21)
                {
                    try {

                        // Cell 21 is settings.
                        showSettings();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==22) {

                    try {

                        // Cell 22 is the about screen.
                        showSupport();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==23) {
                    // Cell 23 is the website when online.
                    if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    } else {

                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(MiddlewareInterface.ourwebsite)));
                    }
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==24) {
                    // Cell 24 is the forum screen with code 3.
                    if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    } else {
                        callForum(3);
                    }
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if (path==25)
                {
                    // Cell 25 is the ad-free purchase, which exists only in the table with ads.
                    callInApp();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
            }
            else if(MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom"))
            {
                // Bottom placement: positions 0 to 21 match showActivity, 22 is the quiz, and
                // website, forum code 3 and the purchase follow at 23 to 25.
                if(path==0)
                {
                    callListView(0);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==1)
                {
                    callListView(0);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==2)
                {
                    callListView(1);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }

                else if(path==3) {

                    // Cell 3 resumes reading, as in showActivity.
                    callContinue();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==4)
                {
                    callQuickBible();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }

                else if(path==5) {

                    verseOftheHistory();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==6) {

                    // Reading plan at cell 6, with the 500 ms delay.
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                ReadingPlan();
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500); // delay in milliseconds

                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==7)
                {
                    Audioplay();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if(path==8)
                {

                    playList();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==9)
                {
                    quiz();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==10)
                {
                    try {

                        showSearch();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==11)
                {
                    try {

                        searchWords(1);
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==12)
                {
                    try {

                        searchWords(2);
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==13)
                {
                    try {

                        wallpaper();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==14)
                {
                    try {

                        chatCall();
                        if (verseofday_txt != null && verseofday_txt_book != null) {
                            if (verseofday_txt.getVisibility() == View.VISIBLE) {
                                verseofday_txt.setVisibility(View.GONE);
                                verseofday_txt_book.setVisibility(View.GONE);
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==15)
                {
                    try {
                        if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                            Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                        } else {
                            callForum(1);
                        }
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else if(path==16)
                {
                    try {
                        Reminder();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==17)
                {
                    try {

                        showNotes();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==18)
                {
                    try {

                        showBookmark();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==19) {

                    showHighlight();
                }
                else if(path==20)
                {
                    try {

                        showSettings();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==21) {

                    try {

                        showSupport();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==22) {
                    // Cell 22 opens the quiz page and logs 22 as the item id.
                    showQurekaQuiz(path);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==23) {
                    // Cell 23 is the website when online.
                    if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    } else {

                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(MiddlewareInterface.ourwebsite)));
                    }
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==24) {
                    // Cell 24 is the forum screen with code 3.
                    if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    } else {
                        callForum(3);
                    }
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==25){
                    // Cell 25 is the ad-free purchase.
                    callInApp();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the chat entry, LoginActivitys.
     */
    public void chatCall(){
        try{

            startActivity(new Intent(this,LoginActivitys.class));
        }catch (Exception e){

            e.printStackTrace();
        }

    }

    /**
     * Opens the reminder screen and applies the ad cap under "ReminderAd".
     */
    public void Reminder(){
        try{
            startActivity(new Intent(this, MainActivity.class));
            int reminderAd = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("ReminderAd");

            if(MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
                if (reminderAd < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "ReminderAd");
                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "ReminderAd");
                    }
                } else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * With a plan started ("planstart" true), it records today as "lastdayofappopen" (d/M/yyyy)
     * and builds the saved plan type; otherwise it opens the plan chooser. Either way the spinner
     * from showActivity is hidden at the end.
     */
    private void ReadingPlan(){
        try{
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            if(defaultSharedPreferences.getBoolean("planstart",false)) {
                Date date = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("d/M/yyyy");
                String dateString = formatter.format(date);

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putString("lastdayofappopen", dateString);
                editor.commit();
                defaultSharedPreferences.getString("planduration", null);
                // Plan key such as "Psalms" or "CanonicalOneYear". A null key builds nothing.
                final String plantypes = defaultSharedPreferences.getString("plantypes",null);
                getReadingPlanData(plantypes);
            }else {

                Intent intent = new Intent(this, ReadingPlan.class);
                startActivity(intent);
            }

            if(progressBar !=null)
                progressBar.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Turns a plan key into a list of days, each a list of "BookName~chapter" strings, and hands
     * the list to GetReadingPlanStartDetailsWithDate. Table plans read rows per day; book plans
     * split one book by a fixed chapter count or by fixed portions. A row from 1 to 3 adds
     * "Name~1", "Name~2" and "Name~3"; a start equal to or above the end adds the start only; a
     * start without an end adds the start as it is; no start adds every chapter of the book.
     */
    public void getReadingPlanData(String accessKey) {
        try {
            ArrayList<ArrayList<String>> titleList;
            readingPlanBooksArr = getResources().getStringArray(R.array.Book);
            ArrayList<String> line = new ArrayList<>();
            titleList = new ArrayList<>();

            if (accessKey == null) {
                // no plan selected, nothing to load
            } else if (accessKey.equalsIgnoreCase("CanonicalTwoYear")) {
                // 730 days, queried by day number 1 to 730. A day with no usable rows still adds
                // an empty list, which keeps later days in their places.
                for (int m = 0; m <= 729; m++) {

                    String tablevalue = "" + (m + 1);
                    Cursor dbResult = readingdb.getTwoyearplan(tablevalue);
                    String fromchapter;
                    String tochapter;
                    int book;
                    String booktb;
                    if (dbResult != null && dbResult.moveToFirst()) {
                        do {
                            String booknumber = dbResult.getString(dbResult.getColumnIndex("Book"));
                            // Rows whose book is "-", "null" or empty are skipped.
                            if (!booknumber.equalsIgnoreCase("-") && !booknumber.equalsIgnoreCase("null") && !booknumber.equalsIgnoreCase("")) {
                                book = Integer.parseInt(booknumber);
                                booktb = readingPlanBooksArr[book - 1];
                                fromchapter = dbResult.getString(dbResult.getColumnIndex("Fromchapter"));
                                tochapter = dbResult.getString(dbResult.getColumnIndex("Tochapter"));
                                if (fromchapter != null && !fromchapter.equalsIgnoreCase("") && !fromchapter.equalsIgnoreCase("null")) {
                                    try {
                                        // Newlines and outer spaces are stripped before parsing.
                                        // When both ends are present, a value that still is not a
                                        // number throws, and only that row is dropped.
                                        fromchapter = fromchapter.replace("\n", "").trim();
                                        if (tochapter != null && !tochapter.equalsIgnoreCase("") && !tochapter.equalsIgnoreCase("null")) {
                                            tochapter = tochapter.replace("\n", "").trim();
                                            int fc = Integer.parseInt(fromchapter);
                                            int tc = Integer.parseInt(tochapter);
                                            if (fc < tc) {
                                                for (int c = fc; c <= tc; c++) {
                                                    line.add(booktb + "~" + c);
                                                }
                                            } else {
                                                line.add(booktb + "~" + fc);
                                            }
                                        } else {
                                            line.add(booktb + "~" + fromchapter);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        // No start chapter: the whole book, one entry for each
                                        // chapter that getChapterDetails returns.
                                        ArrayList<String> chapterdata = db.getChapterDetails(book);
                                        if (chapterdata.size() > 0) {
                                            for (int i = 1; i <= chapterdata.size(); i++) {
                                                line.add(booktb + "~" + i);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } while (dbResult.moveToNext());
                    }
                    if (dbResult != null) dbResult.close();
                    titleList.add(line);

                    line = new ArrayList<>();

                }
                GetReadingPlanStartDetailsWithDate(titleList, accessKey);
            } else if (accessKey.equalsIgnoreCase("CanonicalOneYear")) {
                // One-year plan: readingPlans holds parallel columns, where 2 is the book, 3 the
                // start chapter and 4 the end chapter, read for 364 entries.
                ArrayList<ArrayList<String>> readingPlans = readingdb.getFiftyTwoWeekReadingPlan();
                try {
                    for (int i = 0; i < 364; i++) {

                        String bookstr = readingPlans.get(2).get(i);
                        int booknumber = 0;
                        // Entries without a book add no day, so the day list can be shorter than
                        // 364.
                        if (bookstr.equalsIgnoreCase("-") || bookstr.equalsIgnoreCase("null") || bookstr.equalsIgnoreCase("")) {

                        } else {
                            booknumber = Integer.parseInt(bookstr);

                            String fromchapter = readingPlans.get(3).get(i);
                            String tochapter = readingPlans.get(4).get(i);


                            String booktb = readingPlanBooksArr[booknumber - 1];
                            if (fromchapter != null && !fromchapter.equalsIgnoreCase("") && !fromchapter.equalsIgnoreCase("null")) {
                                fromchapter = fromchapter.replace("\n", "").trim();
                                if (tochapter != null && !tochapter.equalsIgnoreCase("") && !tochapter.equalsIgnoreCase("null")) {
                                    tochapter = tochapter.replace("\n", "").trim();
                                    int fc = Integer.parseInt(fromchapter);
                                    int tc = Integer.parseInt(tochapter);
                                    if (fc < tc) {
                                        for (int c = fc; c <= tc; c++) {
                                            line.add(booktb + "~" + c);
                                        }
                                    } else {
                                        line.add(booktb + "~" + fc);
                                    }
                                } else {
                                    line.add(booktb + "~" + fromchapter);
                                }
                            } else {
                                ArrayList<String> chapters = db.getChapterDetails(booknumber);
                                for (int m = 1; m <= chapters.size(); m++) {
                                    line.add(booktb + "~" + m);
                                }
                            }

                            titleList.add(line);

                            line = new ArrayList<>();

                        }
                    }
                    GetReadingPlanStartDetailsWithDate(titleList, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("CanonicalDays")) {
                try {

                    ArrayList<ArrayList<String>> readingPlans = readingdb.getFiveDayReadingPlan1();
                    GetReadingPlanStartDetailsWithDate(readingPlans, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Chronological")) {
                try {
                    // 365 days, queried by day number 1 to 365. Every row's book must parse as a
                    // number, or the whole plan stops in the catch below.
                    for (int m = 0; m <= 364; m++) {
                        int booknumber = 0;
                        String booktb = "";
                        int j = m + 1;
                        String tablevalue = "" + j;
                        Cursor dbResult = readingdb.getChronologicalplan(tablevalue);
                        String fromchapter;
                        String tochapter;
                        if (dbResult.moveToFirst()) {
                            do {

                                booknumber = Integer.parseInt(dbResult.getString(dbResult.getColumnIndex("Book")));
                                fromchapter = dbResult.getString(dbResult.getColumnIndex("Fromchapter"));
                                tochapter = dbResult.getString(dbResult.getColumnIndex("Tochapter"));

                                booktb = readingPlanBooksArr[booknumber - 1];
                                if (fromchapter != null && !fromchapter.equalsIgnoreCase("null") && !fromchapter.equalsIgnoreCase("")) {

                                    if (tochapter != null && !tochapter.equalsIgnoreCase("null") && !tochapter.equalsIgnoreCase("")) {
                                        int fc = Integer.parseInt(fromchapter);
                                        int tc = Integer.parseInt(tochapter);
                                        if (fc < tc) {
                                            for (int c = fc; c <= tc; c++) {
                                                line.add(booktb + "~" + c);
                                            }
                                        } else {
                                            line.add(booktb + "~" + fc);
                                        }
                                    } else {
                                        line.add(booktb + "~" + fromchapter);
                                    }
                                } else {
                                    ArrayList<String> chapters = db.getChapterDetails(booknumber);
                                    for (int s = 1; s <= chapters.size(); s++) {
                                        line.add(booktb + "~" + s);
                                    }
                                }
                            } while (dbResult.moveToNext());
                        }
                        dbResult.close();
                        titleList.add(line);

                        line = new ArrayList<>();


                    }
                    GetReadingPlanStartDetailsWithDate(titleList, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Historical")) {
                try {
                    int booknumber = 0;
                    String booktb;
                    // Historical plan: the same day loop and row rules as the chronological one.
                    for (int m = 0; m <= 364; m++) {
                        int j = m + 1;
                        String tablevalue = "" + j;
                        Cursor dbResult = readingdb.getHistoricalplan(tablevalue);
                        String fromchapter;
                        String tochapter;

                        if (dbResult.moveToFirst()) {
                            do {


                                booknumber = Integer.parseInt(dbResult.getString(dbResult.getColumnIndex("Book")));
                                fromchapter = dbResult.getString(dbResult.getColumnIndex("Fromchapter"));
                                tochapter = dbResult.getString(dbResult.getColumnIndex("Tochapter"));
                                booktb = readingPlanBooksArr[booknumber - 1];
                                if (fromchapter != null && !fromchapter.equalsIgnoreCase("null") && !fromchapter.equalsIgnoreCase("")) {
                                    if (tochapter != null && !tochapter.equalsIgnoreCase("") && !tochapter.equalsIgnoreCase("null")) {
                                        int fc = Integer.parseInt(fromchapter);
                                        int tc = Integer.parseInt(tochapter);
                                        if (fc < tc) {
                                            for (int c = fc; c <= tc; c++) {
                                                line.add(booktb + "~" + c);
                                            }
                                        } else {
                                            line.add(booktb + "~" + fc);
                                        }
                                    } else {
                                        line.add(booktb + "~" + fromchapter);
                                    }
                                } else {
                                    ArrayList<String> chapters = db.getChapterDetails(booknumber);
                                    for (int s = 1; s <= chapters.size(); s++) {
                                        line.add(booktb + "~" + s);
                                    }
                                }
                            } while (dbResult.moveToNext());
                        }
                        dbResult.close();
                        titleList.add(line);

                        line = new ArrayList<>();
                    }
                    GetReadingPlanStartDetailsWithDate(titleList, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Psalms")) {
                try {
                    // Book number 19, three chapters a day, through countChapter.
                    int booknumber = 19;
                    int noOfDays = 3;
                        countChapter(booknumber, noOfDays, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Matthew")) {
                try {
                    ArrayList<String> portion = new ArrayList<>();
                    portion.add("1~2");
                    portion.add("3~5");
                    portion.add("6~8");
                    portion.add("9~12");
                    portion.add("13~15");
                    portion.add("16~19");
                    portion.add("20~22");
                    portion.add("23~24");
                    portion.add("25~26");
                    portion.add("27~28");
                    // Book number 40 in ten fixed portions.
                    int booknumber = 40;
                    mChapterForPlan(portion, booknumber, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("John")) {
                try {
                    ArrayList<String> portion = new ArrayList<>();
                    portion.add("1~2");
                    portion.add("3~4");
                    portion.add("5~6");
                    portion.add("7~8");
                    portion.add("9~10");
                    portion.add("11~12");
                    portion.add("13~14");
                    portion.add("15~16");
                    portion.add("17~19");
                    portion.add("20~21");
                    // Book number 43 in ten portions.
                    int booknumber = 43;
                    mChapterForPlan(portion, booknumber, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Romans")) {
                try {
                    // Book number 45, two chapters a day.
                    int booknumber = 45;
                    int noOfDays = 2;
                    countChapter(booknumber, noOfDays, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Proverbs")) {
                try {
                    ArrayList<String> portion = new ArrayList<>();
                    portion.add("1~2");
                    portion.add("3~4");
                    portion.add("5~6");
                    portion.add("7~8");
                    portion.add("9~10");
                    portion.add("11~12");
                    portion.add("13~14");
                    portion.add("15~16");
                    portion.add("17~18");
                    portion.add("19~20");
                    portion.add("21~22");
                    portion.add("23~24");
                    portion.add("25~26");
                    portion.add("27~28");
                    portion.add("29~31");
                    // Book number 20 in fifteen portions.
                    int booknumber = 20;
                    mChapterForPlan(portion, booknumber, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Genesis")) {
                try {
                    ArrayList<String> portion = new ArrayList<>();
                    portion.add("1~2");
                    portion.add("3~4");
                    portion.add("5~6");
                    portion.add("7~9");
                    portion.add("10~12");
                    portion.add("13~14");
                    portion.add("15~17");
                    portion.add("18~19");
                    portion.add("20~22");
                    portion.add("23~25");
                    portion.add("26~28");
                    portion.add("29~31");
                    portion.add("32~34");
                    portion.add("35~36");
                    portion.add("37~38");
                    portion.add("39~40");
                    portion.add("41~42");
                    portion.add("43~45");
                    portion.add("46~48");
                    portion.add("49~50");
                    // Book number 1 in twenty portions.
                    int booknumber = 1;
                    mChapterForPlan(portion, booknumber, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Luke")) {
                try {
                    ArrayList<String> portion = new ArrayList<>();
                    portion.add("1~2");
                    portion.add("3~5");
                    portion.add("6~8");
                    portion.add("9~10");
                    portion.add("11~12");
                    portion.add("13~15");
                    portion.add("16~19");
                    portion.add("20~21");
                    // A single number is one chapter on its own day.
                    portion.add("22");
                    portion.add("23~24");
                    // Book number 42 in ten portions.
                    int booknumber = 42;
                    mChapterForPlan(portion, booknumber, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("1 Corinthians")) {
                try {
                    // Book number 46, two chapters a day.
                    int booknumber = 46;
                    int noOfDays = 2;
                    countChapter(booknumber, noOfDays, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Isaiah")) {
                try {
                    ArrayList<String> portion = new ArrayList<>();
                    portion.add("1~2");
                    portion.add("3~4");
                    portion.add("5~6");
                    portion.add("7~9");
                    portion.add("10~12");
                    portion.add("13~14");
                    portion.add("15~17");
                    portion.add("18~19");
                    portion.add("20~22");
                    portion.add("23~25");
                    portion.add("26~28");
                    portion.add("29~31");
                    portion.add("32~34");
                    portion.add("35~36");
                    portion.add("37~38");
                    portion.add("39~40");
                    portion.add("41~42");
                    portion.add("43~45");
                    portion.add("46~48");
                    portion.add("49~50");
                    portion.add("51");
                    portion.add("52~53");
                    portion.add("54~55");
                    portion.add("56");
                    portion.add("57~58");
                    portion.add("59~60");
                    portion.add("61~62");
                    portion.add("63");
                    portion.add("64~65");
                    portion.add("66");
                    // Book number 23 in thirty portions.
                    int booknumber = 23;
                    mChapterForPlan(portion, booknumber, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (accessKey.equalsIgnoreCase("Acts")) {
                try {
                    ArrayList<String> portion = new ArrayList<>();
                    portion.add("1~2");
                    portion.add("3~5");
                    portion.add("6~9");
                    portion.add("10~12");
                    portion.add("13~14");
                    portion.add("15~17");
                    portion.add("18~19");
                    portion.add("20~22");
                    portion.add("23~25");
                    portion.add("26~28");
                    // Book number 44 in ten portions.
                    int booknumber = 44;
                    mChapterForPlan(portion, booknumber, accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hides the spinner after the build; ReadingPlan hides it as well.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Splits one book into days of noOfDays chapters each, taking the chapter list from
     * getChapterDetails. With 16 chapters at 2 a day, d is 8: day 1 holds the first two stored
     * chapter values and day 8 the last two.
     */
    private void countChapter(int bookNumber, int noOfDays, String accessKey) {
        ArrayList<String> line2 = new ArrayList<>();
        ArrayList<ArrayList<String>> titleList = new ArrayList<>();
        int booknumber = 0;
        String booktb;

        bookName = getResources().getStringArray(R.array.Book);

        booknumber = bookNumber;
        booktb = bookName[booknumber - 1];
        ArrayList<String> chapters = db.getChapterDetails(booknumber);

        int noOfchap = chapters.size();
        int d = noOfchap / noOfDays;
        int loop = 1;
        for (int i = 1; i <= d; i++) {
            int j = i * noOfDays;
            for (; loop <= j; loop++) {
                // Appends the stored chapter value after the book name, not the loop counter.
                line2.add(booktb + "~" + chapters.get(loop - 1));
            }
            titleList.add(line2);
            line2 = new ArrayList<>();
            // The next day starts right after the last chapter taken.
            loop = j + 1;
        }
        GetReadingPlanStartDetailsWithDate(titleList, accessKey);
    }

    /**
     * Turns portions such as "3~5" into days: "3~5" gives Name~3, Name~4 and Name~5, and "22"
     * gives Name~22 alone. Each portion becomes one day, in the given order.
     */
    private void mChapterForPlan(ArrayList<String> portion, int booknumber, String accessKey) {
        try {
            int fc=0;
            int tc=0;
            ArrayList<String> line2 = new ArrayList<>();
            bookName = getResources().getStringArray(R.array.Book);
            ArrayList<ArrayList<String>> titleList = new ArrayList<>();
            String booktb = bookName[booknumber - 1];
            for (int j = 0; j < portion.size(); j++) {
                String[] arr = String.valueOf(portion.get(j)).split("\\~");
                if (arr.length > 0) {
                    fc = Integer.parseInt(arr[0]);
                } else {
                    fc = 0;
                }
                if (arr.length > 1) {
                    tc = Integer.parseInt(arr[1]);
                } else {
                    tc = 0;
                }
                // A range needs a start above 0 and below its end; anything else adds the start
                // alone.
                if (fc > 0 && fc < tc) {
                    if (fc < tc) {
                        for (int c = fc; c <= tc; c++) {
                            line2.add(booktb + "~" + c);
                        }
                    }
                    titleList.add(line2);
                    line2 = new ArrayList<>();
                } else {
                    line2.add(booktb + "~" + fc);
                    titleList.add(line2);
                    line2 = new ArrayList<>();
                }
            }
            GetReadingPlanStartDetailsWithDate(titleList, accessKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Dates each day of the plan from the saved "planstartdate" (d/M/yyyy), or from today when
     * none is saved: day i is the start plus i days. The chapter lists, the date strings and the
     * plan key go to ReadingPlanDetails1 as extras.
     */
    private void GetReadingPlanStartDetailsWithDate(ArrayList<ArrayList<String>> uniqueChapters, String startdates) {
        try {
            ArrayList<String> isUniquedateswithStartEnd,
                    isMonthsYear, isMonthsInts, isYearInt, isDays;

            isUniquedateswithStartEnd = new ArrayList<>();
            isMonthsYear = new ArrayList<>();
            isMonthsInts = new ArrayList<>();
            isYearInt = new ArrayList<>();
            isDays = new ArrayList<>();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d/M/yyyy");
            String mydate = simpleDateFormat.format(new Date());
            // The default is today's date, so a plan without a saved start begins today.
            String sp_mydate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("planstartdate", mydate);
            Date date1 = null;
            try {
                date1 = simpleDateFormat.parse(sp_mydate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date date2 = null;

            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            final SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE");
            //Days
            for (int i = 0; i < uniqueChapters.size(); i++) {
                String date00 = sdf.format(date1);
                Calendar cal = Calendar.getInstance();
                // The round trip through yyyy-MM-dd drops the time of day before i days are added.
                cal.setTime(sdf.parse(date00));
                cal.add(Calendar.DATE, i);
                simpleDateFormat = new SimpleDateFormat("d/M/yyyy");
                date2 = new Date(cal.getTimeInMillis());
                String unique_date = simpleDateFormat.format(date2);
                String unique_day = sdf1.format(date2);
                isUniquedateswithStartEnd.add(unique_date);
            }

            // Month lists from the start to the last plan day. With an empty plan date2 stays
            // null, this block throws inside its own try, and the intent below still starts.
            try {
                Calendar start = new GregorianCalendar();
                start.setTime(date1);
                Calendar end = new GregorianCalendar();
                end.setTime(date2);

                String start_date = new SimpleDateFormat("d").format(date1);  // d
                // Whole months between the start and the last plan day, from the year and month
                // fields only. A start on day 1 loops this many months; any other start loops one
                // more.
                int getDiffInMonths = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);

                if (start_date.equals("1")) {
                    for (int i = 0; i < getDiffInMonths; i++) {
                        String date00 = sdf.format(date1);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(sdf.parse(date00));
                        cal.add(Calendar.MONTH, i);

                        simpleDateFormat = new SimpleDateFormat("MMM yyyy");
                        SimpleDateFormat month = new SimpleDateFormat("M");
                        SimpleDateFormat year = new SimpleDateFormat("yyyy");
                        SimpleDateFormat day = new SimpleDateFormat("d");
                        Date date22 = new Date(cal.getTimeInMillis());
                        String unique_date = simpleDateFormat.format(date22);
                        String unique_month = month.format(date22);
                        String unique_year = year.format(date22);
                        String unique_day = day.format(date22);
                        isMonthsYear.add(unique_date);
                        isMonthsInts.add(unique_month);
                        isYearInt.add(unique_year);
                        if (i == 0) {
                            isDays.add(unique_day);
                        } else {
                            isDays.add("1");
                        }
                    }
                } else {
                    for (int i = 0; i < getDiffInMonths + 1; i++) {
                        String date00 = sdf.format(date1);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(sdf.parse(date00));
                        cal.add(Calendar.MONTH, i);

                        simpleDateFormat = new SimpleDateFormat("MMM yyyy");
                        SimpleDateFormat month = new SimpleDateFormat("M");
                        SimpleDateFormat year = new SimpleDateFormat("yyyy");
                        SimpleDateFormat day = new SimpleDateFormat("d");
                        Date date22 = new Date(cal.getTimeInMillis());
                        String unique_date = simpleDateFormat.format(date22);
                        String unique_month = month.format(date22);
                        String unique_year = year.format(date22);
                        String unique_day = day.format(date22);
                        isMonthsYear.add(unique_date);
                        isMonthsInts.add(unique_month);
                        isYearInt.add(unique_year);
                        if (i == 0) {
                            isDays.add(unique_day);
                        } else {
                            isDays.add("1");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // isStart carries the plan key that was passed in as startdates, not a date.
            Intent start_intent = new Intent(HomePageActivity.this, ReadingPlanDetails1.class);
            start_intent.putExtra("isArrayListsCountChap", uniqueChapters);
            start_intent.putExtra("isArrayListCountDates", isUniquedateswithStartEnd);
            start_intent.putExtra("isStart", startdates);
            startActivity(start_intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the newest daily-verse history row in the image share screen. Rows from
     * db.getDailyVerseHistroy hold the date, the verse text and the reference at 0, 1 and 2. An
     * empty history only toasts.
     */
    private void verseOftheHistory() {
        try {
            ArrayList<String> isDateList;
            ArrayList<String> isversall;
            ArrayList<String> isversright;

            isDateList = new ArrayList<>();
            isversall = new ArrayList<>();
            isversright = new ArrayList<>();

            ArrayList<ArrayList<String>> Sticker_pakageDetails = db.getDailyVerseHistroy();
            if (Sticker_pakageDetails == null || Sticker_pakageDetails.isEmpty()) {
                Toast.makeText(context, "Verse history are empty", Toast.LENGTH_SHORT).show();
            } else {
                for (int i = 0; i < Sticker_pakageDetails.size(); i++) {
                    isDateList.add(Sticker_pakageDetails.get(i).get(0));
                    isversall.add(Sticker_pakageDetails.get(i).get(1));
                    isversright.add(Sticker_pakageDetails.get(i).get(2));
                }
                // The last row is taken as the newest.
                int in = isversall.size() - 1;
                openImgShare(isversall.get(in) + "\n" + "\n", isversright.get(in), 1);
            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught here and rethrown unchecked; showActivity's
            // catch receives it, as it does any other exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Replaces each '#' in the reference with a space, then opens ImageOptionActivity for request
     * code 1 with a zoom-in transition.
     */
    public void openImgShare(String text, String bookchpt, int verse) {
        try {
            bookchpt=bookchpt.replace("#", " ");
            Intent intent_img_option = new Intent(getBaseContext(), ImageOptionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("text", text);
            bundle.putString("bookV", bookchpt);
            bundle.putInt("verse", verse);
            bundle.putBoolean("verseHistory", true);
            bundle.putBoolean("verseHistory", true);
            intent_img_option.putExtras(bundle);

            startActivityForResult(intent_img_option, 1);
            overridePendingTransition(R.anim.zoom_in, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the daily reading from "daily_chapter", "daily_book", "daily_verse" and "message" (the
     * numbers default to 1, the message to a fixed text), then finishes the home screen.
     */
    private void dailyReading() {
        try {
            int chapter, book, verse;
            String msg;
            continue_condtn = true;
            chapter = PreferenceManager.getDefaultSharedPreferences(this).getInt("daily_chapter", 1);
            book = PreferenceManager.getDefaultSharedPreferences(this).getInt("daily_book", 1);
            verse = PreferenceManager.getDefaultSharedPreferences(this).getInt("daily_verse", 1);
            msg = PreferenceManager.getDefaultSharedPreferences(this).getString("message", "Genesis 1:chapter 1");

            Intent iii = new Intent(this, DailyReadingActivity.class);
            Bundle b = new Bundle();
            b.putInt("chapter_daily", chapter);
            b.putInt("book_daily", book);
            b.putInt("verse_daily", verse);
            b.putBoolean("dailyflag", true);
            b.putString("message_daily", msg);
            iii.putExtras(b);
            startActivity(iii);
            finish();
        } catch (Exception e) {
        }
    }


    /**
     * Opens word search with flag param, 1 for word search and 2 for voice search in
     * showActivity's tables, then applies the ad rule under "WordSearchAd". There is no try, so an
     * ad-cap error reaches the caller's catch.
     */
    private void searchWords(int param) {

        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, WordsearchActivity.class);
        bundle.putInt("flag", param);
        intent.putExtras(bundle);
        startActivity(intent);

        int searchWordCount = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("WordSearchAd");
        if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
            if (searchWordCount < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "WordSearchAd");
                } else {
                    AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "WordSearchAd");
                }
            } else {
                if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");
                    }
                }
            }
        }
    }

    /**
     * Opens wallpapers with condition false and book and chapter 0.
     */
    private void wallpaper() {
        try {
            Bundle args = new Bundle();

            Intent i = new Intent(HomePageActivity.this, WallpaperActivity.class);
            Bundle b = new Bundle();
            b.putBoolean("condition", false);
            b.putInt("book", 0);
            b.putInt("chapter", 0);
            i.putExtras(b);
            startActivity(i);
        } catch (Exception e) {

        }
    }


    /**
     * Opens the quiz splash screen and applies the ad cap under "QuizAd".
     */
    private void quiz() {
        startActivity(new Intent(HomePageActivity.this, QuizSplashActivity.class));
        int quizAdCount = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("QuizAd");

        if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
            if (quizAdCount < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "QuizAd");
                } else {
                    AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "QuizAd");
                }
            } else {
                if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");
                    }
                }
            }
        }
    }

    /**
     * Decodes a drawable resource at a reduced size. The first pass reads only the bounds; the
     * sample factor then grows from 2 while both sides stay above the request, and finally steps
     * back by one. An 800x600 source for 100x100 stops at 6 (600/6 = 100), so 5 is used, and the
     * decoder rounds that down to the power of two 4. A 150x150 source gives 1, full size. With
     * filter set, the result is scaled to exactly reqWidth by reqHeight; a resource that cannot be
     * decoded returns null.
     */
    public static Bitmap loadResizedBitmap(Resources res,
                                           int resId, int reqWidth, int reqHeight,
                                           boolean filter) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        Bitmap resizedBitmap = null;
        if (options.outHeight > 0 && options.outWidth > 0) {
            options.inJustDecodeBounds = false;
            options.inSampleSize = 2;
            while (options.outWidth / options.inSampleSize > reqWidth
                    && options.outHeight / options.inSampleSize > reqHeight) {
                options.inSampleSize++;
            }

            options.inSampleSize--;

            Bitmap unscaledBitmap = BitmapFactory.decodeResource(res, resId,
                    options);
            resizedBitmap = unscaledBitmap;

            // only scaled to the exact size when the flag is set
            if (null != unscaledBitmap && filter) {
                resizedBitmap = Bitmap.createScaledBitmap(unscaledBitmap,
                        reqWidth, reqHeight, false);
            }
        }
        return resizedBitmap;
    }


    /**
     * Opens the share popup for the verse of the day and disables the grid, the menu, the quote
     * bar and the verse lines until it closes. The list holds one entry, Share, at position 0,
     * which sends plain text. The branch for other positions builds a link with book, chapter and
     * version and shows Facebook's share dialog.
     */
    private void share_types(View s) {

        try {
            inflated_share.setVisibility(View.VISIBLE);
            inflated_share.startAnimation(share_show);
            gridView.setEnabled(false);
            menuicon.setEnabled(false);
            mtxt_quote.setEnabled(false);
            verseofday_txt.setEnabled(false);
            verseofday_txt_book.setEnabled(false);

            String name[] = {
                    "Share"};

            int imageId[] = {
                    R.drawable.share_selector
            };

            share_Qs = (TextView) findViewById(R.id.share_verse_txt);
            if (facebookMessage == null) {
                facebookMessage = "Message Sharing Test in Android test";
            }
            ListView sharelist = (ListView) findViewById(R.id.popup_sharingtype_list);
            HomepageShareAdapter share = new HomepageShareAdapter(HomePageActivity.this, imageId, name);
            sharelist.setAdapter(share);


            // HTML preview of the verse shown in the popup.
            messageToPost = data_verse + "<br/>" + data1_book_ch + "<br/>";
            String d_verse = messageToPost;
            Spanned spanned = Html.fromHtml(d_verse);

            share_Qs.setText(spanned);
            TextView close = (TextView) findViewById(R.id.close_btn_share_type);

            // Close hides the popup and re-enables everything that opening it disabled.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    inflated_share.setVisibility(View.GONE);
                    inflated_share.startAnimation(share_hide);
                    gridView.setEnabled(true);
                    menuicon.setEnabled(true);
                    mtxt_quote.setEnabled(true);
                    verseofday_txt.setEnabled(true);
                    verseofday_txt_book.setEnabled(true);

                }
            });

            bookName = getResources().getStringArray(R.array.Book);
            sharelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    if (position == 0) {

                        Others_Share();
                        close_Popup();
                    } else {
                        String data = "https://bibleshare.example/appsharing.php?version=Alkitab&search=" + getResources().getStringArray(R.array.Book)[book - 1] + "^" + String.valueOf(chapter) + "^" + String.valueOf(version) + "&content=This content is shared from Alkitab Bible app&downversion=Alkitab&link=com.soltanex.indonesianalkitab&hl=en";

                        ShareLinkContent content = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(data))
                                .build();

                        ShareDialog.show(HomePageActivity.this, content);
                        close_Popup();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Hides the share popup and re-enables the controls that share_types disabled.
     */
    private void close_Popup() {
        inflated_share.setVisibility(View.GONE);
        inflated_share.startAnimation(share_hide);
        gridView.setEnabled(true);
        mtxt_quote.setEnabled(true);
        menuicon.setEnabled(true);
        verseofday_txt.setEnabled(true);
        verseofday_txt_book.setEnabled(true);
    }


    /**
     * Shares the verse as plain text through the system chooser. getData wraps it and adds the
     * share footer, then the markup is removed and <br/> becomes a newline. Verse "T" with label "
     * X 3:16 " gives a blank line, T, X 3:16, another blank line and then the footer.
     */
    private void Others_Share() {
        try {
            String d_verse = data_verse + "<br/>" + data1_book_ch + "<br/>";
            String v = getData(d_verse);
            // A tilde becomes a space and the markup listed here is removed.
            v = v.replace('~', ' ').replace("<font><strong><small>", "").replace("</small></strong></font>", "").replace("<br/>", "\n").replace("<b/>", "").replace("<b>", "").replace("</b>", "");
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, v);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share Application " + getResources().getString(R.string.app_name) + " 7.1.1"));
        } catch (Exception e) {

        }

    }


    /**
     * Returns the input unchanged if the split or the footer call throws.
     */
    private String getData(String s) {
        String verse = s;

        try {
            // only the verse text before the first '~' is shared
            String[] km = s.split("[~]");
            String msg = "<br/>" + km[0] + "<br/>";

            msg = msg + MiddlewareInterface.ShareString(HomePageActivity.this);
            verse = msg;
        } catch (Exception e) {

        }
        return verse;
    }


    /**
     * Back closes the topmost layer first: the holiday snow, then the share popup, and only then
     * the exit question.
     */
    @Override
    public void onBackPressed() {

        try {
            // isShown is true only while the snow view is attached and visible, which happens only
            // on the holiday date.
            if (mv.isShown()) {
                mv.setVisibility(View.GONE);
                imaqesLayout.setVisibility(View.GONE);
            } else if (inflated_share.getVisibility() == View.VISIBLE) {
                inflated_share.setVisibility(View.GONE);
                inflated_share.startAnimation(share_hide);
                gridView.setEnabled(true);
                mtxt_quote.setEnabled(true);
                menuicon.setEnabled(true);
                verseofday_txt.setEnabled(true);
                verseofday_txt_book.setEnabled(true);
            } else {
                showExitDialogWithBanner();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exit dialog with a banner. Provider "1" uses the Google helpers and any other provider the
     * Facebook ones; banner types "1" and "2" get the large banner and other types the regular
     * one. Back and outside taps do not cancel it; Exit dismisses it and finishes the activity,
     * and Stay only dismisses it.
     */
    private void showExitDialogWithBanner() {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit_banner, null);
            builder.setView(view);
            builder.setCancelable(false);
            LinearLayout bannerContainer = view.findViewById(R.id.exitAdContainer);
            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                    MiddlewareInterface.setGoogleBannerBigAd(this, bannerContainer, MiddlewareInterface.googleBannerAd);
                } else {
                    MiddlewareInterface.showGoogleAd(this, bannerContainer, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                }
            } else {
                if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                    MiddlewareInterface.setFbBannerBigAd(this, bannerContainer);
                } else {
                    MiddlewareInterface.showFbAd(this, bannerContainer, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }
            }

            android.app.AlertDialog dialog = builder.create();
            dialog.show();

            Button btnExit = view.findViewById(R.id.btn_exit);
            Button btnStay = view.findViewById(R.id.btn_stay);

            btnExit.setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
            btnStay.setOnClickListener(v -> dialog.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * Dismisses and drops the in-app progress dialog before the activity stops.
	 */
	@Override
	protected void onStop()
	{
		if(progressinapp!=null)
		{
			progressinapp.dismiss();
			progressinapp=null;
		}
		super.onStop();


	}
	
	//when the activity is destroyed, unbind from the music service
	@Override
	protected void onDestroy() {
		//on Android O and later also stop speech, the foreground service and its notifications
		if (musicBound && musicService!=null && serviceConnection!=null) {
			// Unbinds only while bound; the steps below still use the static musicService and
			// MusicService.tts.
			unbindService(serviceConnection);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
			{
				// tts is a static field of the service; speech is stopped only while it is
				// running.
				if (MusicService.tts.isSpeaking()){
					MusicService.tts.stop();
				}
				musicService.stopForeground(true);
				if(MusicService.notificationManager != null){
					MusicService.notificationManager.cancelAll();
				}
			}
			// Cleared so that a repeat call does not unbind twice.
			musicBound = false;
		}
		super.onDestroy();
	}
	
	
	/**
	 * Checks the device and manifest for push support, registers the message receiver and saves
	 * ANDROID_ID as "_device_id". With no registration id it registers with the push service and
	 * sets "notification" to true. With an id the server does not know yet, it registers with the
	 * server on a background task; otherwise nothing more happens. Exceptions, including an
	 * unsupported device reported by checkDevice, are logged.
	 */
	private void PushNotificatioinTask() {

		try {

			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			// Receiver for DISPLAY_MESSAGE_ACTION broadcasts, registered on every call.
			registerReceiver(mHandleMessageReceiver,
					new IntentFilter("com.pushnotification.DISPLAY_MESSAGE"));

			final String regId = GCMRegistrar.getRegistrationId(this);
			Log.d("Device Id", regId);

			//Device iD
			String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("_device_id", android_id);
			editor.commit();

			// An empty id means the device has not registered with the push service yet.
			if (regId.equals("")) {
				// Automatically registers application on startup.
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

				SharedPreferences settings4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor4 = settings4.edit();

				editor4.putBoolean("notification", true);
				editor4.commit();

				Boolean token = settings4.getBoolean("notification", false);
				Log.d("NotificationCheck", token + "");

			} else {
				// Device is already registered on GCM, check server.
				if (GCMRegistrar.isRegisteredOnServer(this)) {
					// Skips registration.
					runOnUiThread(new Runnable() {
						public void run() {

						}
					});
				} else {
					// Try to register again, but not on the UI thread.
					final Context context = this;
					// Server registration runs off the main thread, and the task reference is
					// dropped when it finishes.
					mRegisterTask = new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							ServerUtilities.register(
									context, regId);
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							mRegisterTask = null;

						}

					};

					mRegisterTask.execute(null, null, null);

				}
			}

		} catch (Exception ex) {
			Log.d("GCM Exception ex", ex.toString());
		}
	}
	
	
	/**
	 * Hides the settings panel, refreshes the login label from the "login" flag, and offers the
	 * app-open ad once per process unless the user is ad-free.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		try
		{
			if(homeSettingLayout != null)
				homeSettingLayout.setVisibility(View.GONE);
			
			if(homeSettingLayout != null)
				homeSettingLayout.setVisibility(View.GONE);
			if (loginTV!=null){
				SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Boolean value = setting.getBoolean("login", false);
				if(value){
					viewProfileTV.setVisibility(View.VISIBLE);
					loginTV.setText("Logout");
				}else{
					viewProfileTV.setVisibility(View.GONE);
					loginTV.setText("Login");
				}
			}


			// isFirstLoad is set right after asking, whether or not an ad was available.
			if(isFirstLoad==false && !MiddlewareInterface.bAdFree)
			{
				((BibleApplication) this.getApplication()).showAdIfAvailable(HomePageActivity.this, new BibleApplication.OnShowAdCompleteListener() {
					@Override
					public void onShowAdComplete() {
						// Handle the next action after the ad is closed, if needed
					}
				});

				isFirstLoad=true;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	
	//binds to and starts the music service
	private void startControlService() {
        // Binds with BIND_AUTO_CREATE and also starts the service, so it keeps running after this
        // activity unbinds.
        playIntent = new Intent(this.getApplicationContext(), MusicService.class);
        bindService(playIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        this.startService(playIntent);
    }
	
	 public static void displayMessage(Context context, String message) {
		 try{
    	// The registered message sets "bfirstrun" to the string "true" and not a boolean; the
    	// message is then broadcast with action DISPLAY_MESSAGE_ACTION. A null message throws and is only
    	// printed.
    	if(message.equalsIgnoreCase(context.getString(R.string.server_registered)))
    	{
        	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putString("bfirstrun","true");
    		editor.commit();
    	}
        // Broadcast to mHandleMessageReceiver, which toasts the message.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
		 }catch (Exception e)
		 {
			 e.printStackTrace();
		 }
    }
	 
	 /**
	  * Signs the user out on the server from a background thread. It posts the user id and device
	  * fields, stores the reply as "responseSignout" and saves any returned user id. On status 1
	  * it clears "login" and updates the panel on the UI thread, and an "info" text is toasted.
	  * The spinner shows before the request and hides after it.
	  */
	 public class postSignout extends AsyncTask<String, Void, String> {
			@Override
			protected void onPreExecute() {
				try {
					progressBar.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			protected void onPostExecute(String result) {
				try {
					if(progressBar != null)
						progressBar.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			protected String doInBackground(String... params) {
				String Url="";
				try {
					Map<String, String> map = new HashMap<String, String>();
					String userid = MiddlewareInterface.SharedPreferenceUtility.getInstance(HomePageActivity.this.getApplicationContext()).getString(MiddlewareInterface.responseUserid);
					map.put("userid", userid);
					map.put("devicetype", deviceType);
					map.put("deviceid", devideId);
					map.put("deviceos", OS);
					map.put("osversion", strVersion);
					try {
						Url=post(MiddlewareInterface.usersignout, map);
					} catch (IOException e) {

						e.printStackTrace();
					}
					Log.d("responseSignout",Url);
					// An empty reply means the POST failed or did not return 200; nothing changes
					// then.
					if(!Url.equalsIgnoreCase("")){
						SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("responseSignout",Url);
						editor.commit();
						String responseSignout = settings.getString("responseSignout",Url);
						JSONObject jsonObj = new JSONObject(responseSignout);
						String status = "";
						if (jsonObj.has("userid")) {				     
							String userid2 = jsonObj.getString("userid");
							MiddlewareInterface.SharedPreferenceUtility.getInstance(HomePageActivity.this).putString(MiddlewareInterface.responseUserid, userid2);
						}
						if (jsonObj.has("status")) {
							status = jsonObj.getString("status");

							// status must be a number; otherwise parsing throws and the rest,
							// including the info toast, is skipped.
							int nStatus=Integer.parseInt(status);
							if(1 == nStatus)
							{
								SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
								setting.edit().putBoolean("login", false).commit();
								Boolean value = setting.getBoolean("login", false);
								runOnUiThread(new Runnable() {
									public void run() {
										if(!value){
											loginTV.setText("Login");
										}
										viewProfileTV.setVisibility(View.GONE);
									}
								});
							}
						}
						if (jsonObj.has("info")) {
							String info = jsonObj.getString("info");
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}
	 
	 
	 /**
	  * POSTs params as a form body and returns the reply text, or "" for any status other than
	  * 200. Pairs go out as key=value joined by '&', in the map's own iteration order and exactly
	  * as given, so {userid: "7"} gives "userid=7" and a null value is written as the text null. A
	  * malformed URL becomes IllegalArgumentException, I/O errors reach the caller, and the
	  * connection is closed in every case.
	  */
	 public String post(String url,Map<String,String> params) throws IOException {
			URL _objUrlObj = null;
			String response = "";

			try {
				_objUrlObj = new URL(url);
			} catch (MalformedURLException e2) {
				throw new IllegalArgumentException("invalid url: " + url);
			}

			StringBuilder bodyBuilder = new StringBuilder();
			Iterator<Map.Entry<String, String>> iterator = params.entrySet()
					.iterator();

			// constructs the POST body using the parameters
			while (iterator.hasNext()) {
				Map.Entry<String, String> param = iterator.next();
				bodyBuilder.append(param.getKey()).append('=')
						.append(param.getValue());
				if (iterator.hasNext()) {
					bodyBuilder.append('&');
				}
			}

			String body = bodyBuilder.toString();
			Log.v("ServerUtillis", "Posting '" + body + "' to " + _objUrlObj);
			// Fixed-length streaming needs the exact byte count; getBytes uses the platform
			// charset.
			byte[] bytes = body.getBytes();

			HttpURLConnection conn = null;
			try {
				Log.e("URL", "> " + _objUrlObj);
				
				conn = (HttpURLConnection) _objUrlObj.openConnection();
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setFixedLengthStreamingMode(bytes.length);
				conn.setRequestMethod("POST");

				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=UTF-8");

				// post the request
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();

				// handle the response; anything but 200 gives an empty response
				int status = conn.getResponseCode();

				if (status == 200) {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(conn.getInputStream()));
					StringBuffer responseBuffer = new StringBuffer();

					String data = "";
					// Reads the reply line by line and joins the lines without line breaks.
					while (true) {
						data = in.readLine();

						if (null != data)
							responseBuffer.append(data);
						else
							break;

					}
					in.close();
					response = responseBuffer.toString();
				}
				Log.d("statusss", "" + status);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}

			return response;
		}
	 
	 
	    /**
	     * Collects the three backup payloads: bookmarks into backupBookmark, plus the notes and
	     * chapter marks from the database.
	     */
	    private void getBookMarkAndNotes()
	    {
	    	try 
	    	{
				getBookmark();
				requestNotesbackup=db.getNotesForBackup();
				requestChapterBackup=db.getChapterForBackup();
			} catch (Exception e) 
	    	{
				try 
				{
					e.printStackTrace();
				} catch (Exception e1) 
				{
					e1.printStackTrace();
				}
			}

	    }





	    /**
	     * Builds backupBookmark from every bookmark cursor as "book:chapter:version" entries
	     * joined by '^', and leaves gcursor pointing at the last cursor read.
	     */
	    private void getBookmark()
		{
			Cursor cursor = null;
			int noOfBooks=0;
			// Reset to null first. The first += then yields text that starts with "null", which
			// the replace inside the loop removes.
			backupBookmark=null;
			List<Cursor> cursorBookList=null;

			try
			{
				cursorBookList = db.getBookMarks();
				noOfBooks=cursorBookList.size();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				ArrayList<String> commentlist=new ArrayList<>();
				ArrayList<String> datelist=new ArrayList<>();
				ArrayList<String> versionlist=new ArrayList<>();
				for(int i=0;i<noOfBooks;i++)
				{
					cursor=cursorBookList.get(i);
					try{
						if (cursor.moveToFirst()) {
							do {
								String _strNkj= cursor.getString(cursor.getColumnIndex("NKJ"));
								_strNkj.replace("<br>", "");
								commentlist.add(_strNkj);

								String _strVersion= cursor.getString(cursor.getColumnIndex("Version"));
								_strVersion.replace("<br>", "");
								versionlist.add(_strVersion);

								// backup entry as book:chapter:version
								String book = cursor.getShort(cursor.getColumnIndex("Book"))+":"+
										cursor.getShort(cursor.getColumnIndex("Chapter"))+":"+
										cursor.getShort(cursor.getColumnIndex("Version"));
								// Every entry but the very last gets a trailing '^'. For example,
								// two cursors with one row each give "1:2:3^4:5:6".
								if(noOfBooks==i+1 && cursor.isLast())
									backupBookmark+=book;
								else
									backupBookmark+=book+'^';
								backupBookmark=backupBookmark.replace("null", "");

							} while(cursor.moveToNext());
						}
					} catch (Exception e) {

						e.printStackTrace();
					}

				}

				// Reads every stored date into datelist.
				Cursor cal_date_t=db.getdate();
				if (cal_date_t.moveToFirst()) {
					do{
						String _strDate= cal_date_t.getString(cal_date_t.getColumnIndex("Date"));
						datelist.add(_strDate);
					}while (cal_date_t.moveToNext());
				}

				gcursor=cursor;
			}
			catch (Exception e) {
				Log.d("SSSSS","111="+e.toString());
			}
	    }




	    
	    /**
	     * Restores bookmarks from getBookmarkBackup: each "book:chapter:version" entry becomes
	     * setBookMark(book, chapter, version, 0), so "1:2:3^4:5:6" restores two bookmarks. A
	     * malformed entry throws and ends the restore at that point, and the catch prints it.
	     */
	    private void restoreBookmark()
		{
			int i;
			String items[];
			try {
				items= getBookmarkBackup.split("^");
				ArrayList<String> items2= new ArrayList<String>();
				for(i=0;i<items.length;i++)
				{
					try {
						String val=items[i];
						if(!val.equalsIgnoreCase(""))
					    items2.add(val);
					} catch (Exception e)
					{
						e.printStackTrace();
					}
	              }
				int count =items2.size();
				String[] result =new String[count];
				for (i=0;i<items2.size();i++)
				{
					result[i]=items2.get(i);
				}
				    int noOfbookmarks=count;
					for(i=0;i<noOfbookmarks;i++)
					{
						String bookmarks=result[i];
						if(!bookmarks.equalsIgnoreCase(""))
						{
						    // Splits on a literal '^', escaped because '^' is an anchor in a
						    // regular expression.
						    String[] chapterVerse=bookmarks.split("\\^");
						    for(int j=0;j<chapterVerse.length;j++)
							{
							    String[] chapterverse=chapterVerse[j].split(":");
							    if(!chapterVerse[j].equalsIgnoreCase(""))
								{
								   int bookRestore=Integer.parseInt(chapterverse[0]);
							    	int chapterRestore=Integer.parseInt(chapterverse[1]);
								    int verseRestore=Integer.parseInt(chapterverse[2]);
								    db.setBookMark(bookRestore, chapterRestore,verseRestore, 0);
								}
							}
						  }
					}


			} catch (Exception e) {
				e.printStackTrace();
			}

	    }




/*
 * Notes Restore part
 */
	    private void restoreNotes()
		{
			// Restores notes from getNotesBackup. Entries are split on '^', each entry is
			// "chapterverse~date", and a note is inserted only when getNotestStatus returns -1. An
			// entry without '~' throws and ends the loop, keeping the notes restored before it.
			try {

				String items[]= getNotesBackup.split("\\^");
				for(int i=0;i<items.length;i++)
				{
					String date_chapterverse[]=items[i].split("~");
					String chapterverse=date_chapterverse[0];
					String date=date_chapterverse[1];
					int count=db.getNotestStatus(date,chapterverse);
                     if(count == -1)
                     {
                     db.setResoreNotes(chapterverse,date);
                      }
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }


	/**
	 * Restores chapter marks from getBackupChapter. An entry such as "5~3" means book 5, chapter 3
	 * and goes to setChpaterBookmark(book, chapter, 0); the first bad entry ends the loop.
	 */
	private void restoreChapter()
	{
		try {
			String items[]=getBackupChapter.split("\\^");

			for(int i=0;i<items.length;i++)
			{
				String book_chapter[]=items[i].split("~");
				String book=book_chapter[0];
				String chaptr=book_chapter[1];
				int intbook=Integer.parseInt(book);

				int intchaptr=Integer.parseInt(chaptr);
				db.setChpaterBookmark(intbook, intchaptr, 0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}




	/**
	 * Handles the phone-state request (101) from Audioplay. On grant it opens the audio Bible the
	 * same way Audioplay does; a denial does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

		switch (requestCode) {

			case 101:
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Intent intent_online = new Intent(HomePageActivity.this, AudioBibleActivity.class);
					Bundle onlinebundle = new Bundle();
					onlinebundle.putBoolean("condition", false);
					intent_online.putExtras(onlinebundle);
					startActivity(intent_online);


				}

		}
	}


	/**
	 * The guard is per activity instance, so a recreated activity calls initialize again.
	 */
	private void initializeMobileAdsSdk() {
		// Consent may allow ads from two places; the ads client is started only once.
		if (isMobileAdsInitializeCalled.getAndSet(true)) {
			return;
		}
		MobileAds.initialize(this);
	}


	/**
	 * Marks the permission as held, or launches the system request whose answer reaches the
	 * launcher callback.
	 */
	public void requestPermissionNotificatiion()
	{
		if(ContextCompat.checkSelfPermission(this, permissioins[0])== PackageManager.PERMISSION_GRANTED)
			permission_post_notificatiion=true;
		else
			requestPermissionLauncherNotification.launch(permissioins[0]);

	}

	/**
	 * Uploads a backup. onPreExecute gathers bookmarks, notes and chapter marks on the main
	 * thread. doInBackground posts them with the user and device fields, stores the reply as
	 * "responseUserbackup", saves any returned user id and toasts "info".
	 */
	private class postBookmarkBackup extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			try {

				progressBar.setVisibility(View.VISIBLE);
				getBookMarkAndNotes();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			String responseUserbackup = "";
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put("userid", MiddlewareInterface.SharedPreferenceUtility.getInstance(
						getApplicationContext()).getString(
						MiddlewareInterface.responseUserid));
				// backupBookmark stays null when there are no bookmarks, and post then writes the
				// text null for this field.
				params.put("bookmarkdata", backupBookmark);
				params.put("chapterdata", requestChapterBackup);
				params.put("notesdata", requestNotesbackup);
				params.put("devicetype", deviceType);
				params.put("deviceid", devideId);
				params.put("deviceos", OS);
				params.put("osversion", strVersion);
				try {
					responseUserbackup = post(MiddlewareInterface.userbackupdata,
							params);
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.d("responseUserbackup", responseUserbackup);
				if (!responseUserbackup.equalsIgnoreCase("")) {
					SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor e = sp.edit();
					e.putString("responseUserbackup", responseUserbackup);
					e.commit();
					SharedPreferences spn = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					String historyString = spn.getString("responseUserbackup",
							responseUserbackup);
					/* Getting values from JSON String */
					JSONObject jobb = new JSONObject(historyString);
					if (jobb.has("userid")) {
						final String userid = jobb.getString("userid");
						MiddlewareInterface.SharedPreferenceUtility
								.getInstance(getApplicationContext())
								.putString(MiddlewareInterface.responseUserid,
										userid);
					}
					if (jobb.has("status")) {
						final int status=Integer.parseInt(jobb
								.getString("status"));
						
					}
					if (jobb.has("info")) {
						final String info = jobb.getString("info");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), info,
										Toast.LENGTH_SHORT).show();

							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the saved backup, stores the reply as "responseRestore" and keeps its parts in
	 * fields. onPostExecute then restores bookmarks, notes and chapter marks in that order on the
	 * main thread.
	 */
	private class postRestoreValues extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... arg0) {
			String response = "";
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put("userid", MiddlewareInterface.SharedPreferenceUtility.getInstance(
						getApplicationContext()).getString(
						MiddlewareInterface.responseUserid));
				params.put("devicetype", deviceType);
				params.put("deviceid", devideId);
				params.put("deviceos", OS);
				params.put("osversion", strVersion);
				try {
					response = post(MiddlewareInterface.restorebackupdata,
							params);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				Log.d("responseRestore", response);
				if (!response.equalsIgnoreCase("")) {
					SharedPreferences sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("responseRestore", response);
					editor.commit();
					SharedPreferences Sp = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					String jsonString = Sp.getString("responseRestore",
							response);
					/* Getting values from JSON String */
					JSONObject job = new JSONObject(jsonString);
					if (job.has("backupid")) {
						getBackupID = job.getString("backupid");
					}
					if (job.has("userid")) {
						final String userid = job.getString("userid");
						MiddlewareInterface.SharedPreferenceUtility
								.getInstance(getApplicationContext())
								.putString(MiddlewareInterface.responseUserid,
										userid);
					}
					// A key missing from the reply leaves the field from any earlier restore in
					// place.
					if (job.has("bookmarkdata")) {
						getBookmarkBackup = job.getString("bookmarkdata");
					}
					if (job.has("chapterdata")) {
						getBackupChapter = job.getString("chapterdata");
					}
					if (job.has("notesdata")) {
						getNotesBackup = job.getString("notesdata");
					}
					if (job.has("backupdate")) {
						getBackupDate = job.getString("backupdate");
					}
					if (job.has("status")) {
						final int responseCode = Integer.parseInt(job
								.getString("status"));
					}
					if (job.has("info")) {
						final String info = job.getString("info");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), info,
										Toast.LENGTH_SHORT).show();
							}
						});
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Each restore method catches its own errors, so a bad bookmark string does not stop
			// the notes or chapters.
			try {
				/* Restoring Bookmark */
				restoreBookmark();
				/* Restoring Notes */
				restoreNotes();
				/* Restoring Chapter */
				restoreChapter();
				progressBar.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/* Snow Fall */
	private class SnowFallView extends View {
		/**
		 * Recomputed in onSizeChanged; onDraw draws this many flakes.
		 */
		private int snow_flake_count = 1;
		private Drawable snow_flake;
		private final List<Drawable> drawables = new ArrayList<Drawable>();
		private int[][] coords;
		Drawable drawable;

		public SnowFallView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		/**
		 * Builds one falling flake per 10 px of the longer side, so 1080 by 1920 gives 192. Each
		 * flake starts at a random x in [0, w - 30), 30 px above the top. It drifts sideways to
		 * h/10 minus up to h/5, falls h + 30, repeats forever, takes 3h to 6h ms, and waits a
		 * random start offset of up to 20h ms. With h = 1920 that is a drift of -191 to 192 px, a
		 * fall of 1950 px and 5760 to 11519 ms.
		 */
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);

			try {
				Random r = new Random();
				LinearInterpolator lip = new LinearInterpolator();

				snow_flake_count = Math.max(w, h) / 10;
				coords = new int[snow_flake_count][];

				drawables.clear();
				for (int i = 0; i < snow_flake_count; i++) {
					Animation anm = new TranslateAnimation(0, (h / 10)
							- r.nextInt(h / 5), 0, h + 30);

					anm.setDuration(3 * h + r.nextInt(3 * h));
					anm.setRepeatCount(Animation.INFINITE);
					anm.initialize(10, 50, 10, 50);
					anm.setInterpolator(lip);
					/* start 30px above the top edge so the flake is hidden before dropping */
					coords[i] = new int[] { r.nextInt(w - 30), -30 };

					List<Drawable> list = new ArrayList<Drawable>();
					// Each flake picks one of five star drawables at random.
					list.add(getResources().getDrawable(R.drawable.star_la));
					list.add(getResources().getDrawable(R.drawable.star_s));
					list.add(getResources().getDrawable(R.drawable.star_l));
					list.add(getResources().getDrawable(R.drawable.star));
					list.add(getResources().getDrawable(R.drawable.star_lar));

					Random rndm = new Random();
					drawable = list.get(rndm.nextInt(list.size()));

					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());
					drawables.add(new AnimateDrawable(drawable, anm));
					anm.setStartOffset(r.nextInt(20 * h));
					anm.startNow();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Draws every flake at its base position and invalidates again at once, so the view
		 * redraws on every frame while it is attached.
		 */
		@Override
		protected void onDraw(Canvas c) {
			try {
				for (int i = 0; i < snow_flake_count; i++) {
					Drawable d = drawables.get(i);
					c.save();
					int x = coords[i][0];
					int y = coords[i][1];
					c.translate(x, y);
					d.draw(c);
					c.restore();
				}

				invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Grid adapter over one icon table: one cell per icon. With the quiz enabled, the quiz cell
	 * shows a flip card with random front and back colors; some positions also get a green
	 * background or a new badge.
	 */
	public class GridImageAdapter extends BaseAdapter {
		private Context context;
		private final String[] DescValues;;
		private final int[] ImageId;
		private final String[] name;

		public GridImageAdapter(Context context, final String[] description,
				int[] ImageId, String[] name) {

			this.context = context;
			this.DescValues = description;
			this.ImageId = ImageId;
			this.name = name;
		}

		@Override
		public int getCount() {
			// The icon table sets the cell count; the description and name arrays are not counted.
			return ImageId.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View gridView = new View(context);

			gridView = inflater.inflate(R.layout.grid_newitem, null);
			RelativeLayout rLayout = (RelativeLayout) gridView
					.findViewById(R.id.widget30);
			
			
				RelativeLayout rLayoutFlip = (RelativeLayout) gridView
						.findViewById(R.id.viewflipper_layout);
				RelativeLayout rLayoutGrid = (RelativeLayout) gridView
						.findViewById(R.id.gridLayout);
				
				ImageView menuImage1 = (ImageView) gridView
						.findViewById(R.id.viewfliper_item_image1);

				ImageView menuImage2 = (ImageView) gridView
						.findViewById(R.id.viewfliper_item_image2);
					
				ImageView menuitemimg = (ImageView) gridView
						.findViewById(R.id.grid_item_image);

				ImageView newImage = (ImageView) gridView
						.findViewById(R.id.new_img);
				
				Random randomGenerator = new Random();				
				int[] card = { R.drawable.quiz_front_purple, R.drawable.quiz_front_red,  R.drawable.quiz_front_blue }; 
				int[] back_card = {R.drawable.quiz_back_purple,R.drawable.quiz_back_red,
				R.drawable.quiz_back_blue }; 
				
						
				// The colors are drawn in each getView call, so the card's colors can change when
				// the cell is drawn again.
				menuImage1.setImageResource(card[randomGenerator.nextInt(card.length)]);
				menuImage2.setImageResource(back_card[randomGenerator.nextInt(back_card.length)]);
									
						if (position != -1) {
							if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
								// grid position that shows the quiz flip card
								int position1 = 0;
								// "top" puts the quiz card in cell 3 and "bottom" puts it in cell
								// 22, where quizImp opens the quiz. Any other value leaves it at
								// cell 0.
								if(MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
									position1 = 3;
								}
								else if(MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
									position1 = 22;
								}
								if (position == position1) {
									rLayoutFlip.setVisibility(View.VISIBLE);
									rLayoutGrid.setVisibility(View.GONE);
								} else {
									try {
										rLayoutFlip.setVisibility(View.GONE);
										rLayoutGrid.setVisibility(View.VISIBLE);

										// Green cells are positions 1, 3, 4, 5, 7, 10, 13 and 16,
										// whichever table is shown.
										if ((position == 1 || position == 3
												|| position == 4
												|| position == 5
												|| position == 7
												|| position == 10
												|| position == 13 || position == 16)) {
											rLayout.setBackgroundResource(R.drawable.round_corner_grn);
											menuitemimg
													.setBackgroundResource(R.drawable.round_corner_grn);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									// The new badge goes on positions 4, 12 and 13.
									if (position == 4 || position == 12
											|| position == 13) {
										newImage.setVisibility(View.VISIBLE);
									} else {
										newImage.setVisibility(View.GONE);
									}
																	
								menuitemimg.setImageBitmap(loadResizedBitmap(getResources(),ImageId[position], 100, 100, false));
				                menuitemimg.setImageResource(ImageId[position]);
									
								}
							} else {
								if ((position == 1 || position == 3
										|| position == 4 || position == 5
										|| position == 7 || position == 10
										|| position == 13 || position == 16)) {
									try {
										rLayout.setBackgroundResource(R.drawable.round_corner_grn);
										menuitemimg.setBackgroundResource(R.drawable.round_corner_grn);
										

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								if (position == 4 || position == 12
										|| position == 13) {
									newImage.setVisibility(View.VISIBLE);
								} else {
									newImage.setVisibility(View.GONE);
								}
								
								  menuitemimg.setImageBitmap(loadResizedBitmap(getResources(),ImageId[position], 100, 100, false)); 
								  menuitemimg.setImageResource(ImageId[position]);
							}
						}
				
			return gridView;
		}
	}
    /**
     * Loads the remote ad and quiz settings on a background thread, then applies them on the UI
     * thread. Online, it posts app and device details and copies the JSON reply into the static
     * MiddlewareInterface fields; an empty reply falls back to the cached "adresponse" and then to
     * built-in defaults. Offline it uses the cache or the defaults in the same way. The UI step
     * then shows the banner, redraws the grid and runs the version check.
     */
    private class GetAdnewsforumValues extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(final String... args) {
            try {
                if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    String devicemodel = android.os.Build.MODEL;
                    String androidVersion = android.os.Build.VERSION.RELEASE;
                    Map<String, String>dataToSend = new HashMap<>();
                    dataToSend.put("bundleid", PACKAGE_NAME);
                    dataToSend.put("version", versions);
                    dataToSend.put("deviceos", "Android");
                    dataToSend.put("deviceid", devideId);
                    // Model and OS release joined by '~'.
                    dataToSend.put("devicemodel", devicemodel + "~" + androidVersion);
                    dataToSend.put("onapp", "live");
                    String strAdresponse="";
                    try {
                        strAdresponse = post(MiddlewareInterface.strAdsenseuserapi, dataToSend);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("strAdresponse", strAdresponse);
                    if (!strAdresponse.equalsIgnoreCase("")) {
                        JSONObject jsonArray = new JSONObject(strAdresponse);
                        // getString throws JSONException when a key is missing. That exception
                        // reaches the outer catch; the body is then not kept, and the banner and
                        // grid show with the settings already in force.
                        String appVersion = jsonArray.getString("version");
                        String appVersionInfo = jsonArray.getString("info");
                        String strforumurl = jsonArray.getString("forumurl");
                        String strNewsmurl = jsonArray.getString("newsurl");
                        String applicationId = jsonArray.getString("app_id");
                        String serviceprovider = jsonArray.getString("service_provider");
                        String strnativebigenable = jsonArray.getString("nativebigadenable");
                        String strnativesmallenable = jsonArray.getString("nativesmalladenable");
                        String intinterval = jsonArray.getString("adinterval");
                        String strinterstiallad = jsonArray.getString("interstitial_ad");
                        String strinterstiallonceday = jsonArray.getString("interstitial_ad_once_aday");
                        String intbannertype = jsonArray.getString("bannertype");
                        String strlistad = jsonArray.getString("list_ad");
                        String intrawcount = jsonArray.getString("rowcount");
                        String strlistbannertype = jsonArray.getString("list_bannertype");

                        String strquizenable = jsonArray.getString("quiz_enable");
                        String strquizposition = jsonArray.getString("quiz_position");
                        String strquizurl = jsonArray.getString("quiz_url");

                        // The quiz options are written here; showGrid in the UI step reads them.
                        MiddlewareInterface.quizPlacement=strquizposition;
                        MiddlewareInterface.quizEnable=strquizenable;
                        MiddlewareInterface.quizURL=strquizurl;

                        JSONObject googleadmob = jsonArray.getJSONObject("googleadmob");
                        String googlebannerad = googleadmob.getString("banner_ad");
                        String googleinterstitialad = googleadmob.getString("interstitial_ad");
                        String googleadaptivebanner = googleadmob.getString("adaptive_banner");
                        // Native unit ids are optional and default to empty text.
                        String googlenativesmallad = googleadmob.has("native_ad_small") ? googleadmob.getString("native_ad_small") : "";
                        String googlenativebigad = googleadmob.has("native_ad_big") ? googleadmob.getString("native_ad_big") : "";

                        JSONObject facebook = jsonArray.getJSONObject("facebookad");
                        String fbbannerad = facebook.getString("banner_ad");
                        String fbinterstitialad = facebook.getString("interstitial_ad");
                        String fbadaptivebanner = facebook.getString("adaptive_banner");
                        String fbnativesmallad = facebook.has("native_ad_small") ? facebook.getString("native_ad_small") : "";
                        String fbnativebigad = facebook.has("native_ad_big") ? facebook.getString("native_ad_big") : "";
                        MiddlewareInterface.appVersion = appVersion;
                        MiddlewareInterface.appVersionInfo = appVersionInfo;
                        MiddlewareInterface.strForumUrl = strforumurl;
                        MiddlewareInterface.applicationId = applicationId;
                        MiddlewareInterface.strNewsurl = strNewsmurl;
                        MiddlewareInterface.serviceProvider = serviceprovider;
                        MiddlewareInterface.nativeBigadenable = strnativebigenable;
                        MiddlewareInterface.nativeSmalladenable = strnativesmallenable;
                        MiddlewareInterface.adInterval = intinterval;
                        MiddlewareInterface.interstitialAdEnable = strinterstiallad;
                        MiddlewareInterface.interstitialAdPresentCount = strinterstiallonceday;
                        MiddlewareInterface.bannerType = intbannertype;
                        MiddlewareInterface.listAdEnable = strlistad;
                        MiddlewareInterface.listAdType = strlistbannertype;
                        MiddlewareInterface.rowCount = intrawcount;

                        MiddlewareInterface.googleBannerAd = googlebannerad;
                        MiddlewareInterface.googleInterstitialAd = googleinterstitialad;
                        MiddlewareInterface.googleNativeSmallAd = googlenativesmallad;
                        MiddlewareInterface.googleNativeBigAd = googlenativebigad;
                        MiddlewareInterface.googleAdaptiveAd = googleadaptivebanner;

                        MiddlewareInterface.fbBannerAd = fbbannerad;
                        MiddlewareInterface.fbInterstitialAd = fbinterstitialad;
                        MiddlewareInterface.fbNativeSmallAd = fbnativesmallad;
                        MiddlewareInterface.fbNativeBigAd = fbnativebigad;
                        MiddlewareInterface.fbAdaptiveAd = fbadaptivebanner;
                        // The body is kept only once it was read whole, as the copy that later
                        // runs without a response will read.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this).edit();
                        editor.putString("adresponse", strAdresponse);
                        editor.commit();
                    } else {
                        // Empty reply while online: the cached body from the last complete read is
                        // reused.
                        strAdresponse = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this).getString("adresponse", strAdresponse);
                        if (!strAdresponse.equalsIgnoreCase("")) {
                            JSONObject jsonArray = new JSONObject(strAdresponse);
                            String appVersion = jsonArray.getString("version");
                            String appVersionInfo = jsonArray.getString("info");

                            String strforumurl = jsonArray.getString("forumurl");
                            String strNewsmurl = jsonArray.getString("newsurl");
                            String applicationId = jsonArray.getString("app_id");
                            String serviceprovider = jsonArray.getString("service_provider");
                            String strnativebigenable = jsonArray.getString("nativebigadenable");
                            String strnativesmallenable = jsonArray.getString("nativesmalladenable");
                            String intinterval = jsonArray.getString("adinterval");
                            String strinterstiallad = jsonArray.getString("interstitial_ad");
                            String strinterstiallonceday = jsonArray.getString("interstitial_ad_once_aday");
                            String intbannertype = jsonArray.getString("bannertype");
                            String strlistad = jsonArray.getString("list_ad");
                            String strlistbannertype = jsonArray.getString("list_bannertype");
                            String intrawcount = jsonArray.getString("rowcount");
                            String strquizenable = jsonArray.getString("quiz_enable");
                            String strquizposition = jsonArray.getString("quiz_position");
                            String strquizurl = jsonArray.getString("quiz_url");

                            MiddlewareInterface.quizPlacement=strquizposition;
                            MiddlewareInterface.quizEnable=strquizenable;
                            MiddlewareInterface.quizURL=strquizurl;

                            JSONObject googleadmob = jsonArray.getJSONObject("googleadmob");
                            String googlebannerad = googleadmob.getString("banner_ad");
                            String googleinterstitialad = googleadmob.getString("interstitial_ad");
                            String googlenativesmallad = googleadmob.has("native_ad_small") ? googleadmob.getString("native_ad_small") : "";
                            String googlenativebigad = googleadmob.has("native_ad_big") ? googleadmob.getString("native_ad_big") : "";
                            String googleadaptivebanner = googleadmob.getString("adaptive_banner");

                            JSONObject facebook = jsonArray.getJSONObject("facebookad");
                            String fbbannerad = facebook.getString("banner_ad");
                            String fbinterstitialad = facebook.getString("interstitial_ad");
                            String fbnativesmallad = facebook.has("native_ad_small") ? facebook.getString("native_ad_small") : "";
                            String fbnativebigad = facebook.has("native_ad_big") ? facebook.getString("native_ad_big") : "";
                            String fbadaptivebanner = facebook.getString("adaptive_banner");

                            MiddlewareInterface.appVersion = appVersion;
                            MiddlewareInterface.appVersionInfo = appVersionInfo;
                            MiddlewareInterface.strForumUrl = strforumurl;
                            MiddlewareInterface.applicationId = applicationId;
                            MiddlewareInterface.strNewsurl = strNewsmurl;
                            MiddlewareInterface.serviceProvider = serviceprovider;
                            MiddlewareInterface.nativeBigadenable = strnativebigenable;
                            MiddlewareInterface.nativeSmalladenable = strnativesmallenable;
                            MiddlewareInterface.adInterval = intinterval;
                            MiddlewareInterface.interstitialAdEnable = strinterstiallad;
                            MiddlewareInterface.interstitialAdPresentCount = strinterstiallonceday;
                            MiddlewareInterface.bannerType = intbannertype;
                            MiddlewareInterface.listAdEnable = strlistad;
                            MiddlewareInterface.listAdType = strlistbannertype;
                            MiddlewareInterface.rowCount = intrawcount;

                            MiddlewareInterface.googleBannerAd = googlebannerad;
                            MiddlewareInterface.googleInterstitialAd = googleinterstitialad;
                            MiddlewareInterface.googleNativeSmallAd = googlenativesmallad;
                            MiddlewareInterface.googleNativeBigAd = googlenativebigad;
                            MiddlewareInterface.googleAdaptiveAd = googleadaptivebanner;
                            MiddlewareInterface.fbBannerAd = fbbannerad;
                            MiddlewareInterface.fbInterstitialAd = fbinterstitialad;
                            MiddlewareInterface.fbNativeSmallAd = fbnativesmallad;
                            MiddlewareInterface.fbNativeBigAd = fbnativebigad;
                            MiddlewareInterface.fbAdaptiveAd = fbadaptivebanner;
                        } else {
                            // Built-in defaults: provider 1, interstitials and list ads off,
                            // banner type 1, and the quiz on at the bottom.
                            MiddlewareInterface.strForumUrl = "https://forum.example/index.php?board=16.0";
                            MiddlewareInterface.strNewsurl = "";
                            MiddlewareInterface.serviceProvider = "1";
                            MiddlewareInterface.nativeBigadenable = "0";
                            MiddlewareInterface.applicationId = "YOUR_ADMOB_APP_ID";
                            MiddlewareInterface.nativeSmalladenable = "0";
                            MiddlewareInterface.adInterval = "1";
                            MiddlewareInterface.interstitialAdEnable = "0";
                            MiddlewareInterface.interstitialAdPresentCount = "0";
                            MiddlewareInterface.bannerType = "1";
                            MiddlewareInterface.listAdEnable = "0";
                            MiddlewareInterface.listAdType = "0";
                            MiddlewareInterface.rowCount = "0";
                            MiddlewareInterface.googleBannerAd = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
                            MiddlewareInterface.googleInterstitialAd = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
                            MiddlewareInterface.googleNativeSmallAd = "YOUR_ADMOB_NATIVE_SMALL_AD_UNIT_ID";
                            MiddlewareInterface.googleNativeBigAd = "YOUR_ADMOB_NATIVE_BIG_AD_UNIT_ID";
                            MiddlewareInterface.googleAdaptiveAd = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
                            MiddlewareInterface.fbBannerAd = "YOUR_FB_BANNER_PLACEMENT_ID";
                            MiddlewareInterface.fbInterstitialAd = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
                            MiddlewareInterface.fbNativeSmallAd = "YOUR_FB_NATIVE_SMALL_PLACEMENT_ID";
                            MiddlewareInterface.fbNativeBigAd = "";
                            MiddlewareInterface.fbAdaptiveAd = "";
                            MiddlewareInterface.quizPlacement="bottom";
                            MiddlewareInterface.quizEnable="1";
                            MiddlewareInterface.quizURL="https://372.set.qureka.com/";
                        }
                    }
                } else {
                    // Offline: fall back to the cached response or the built-in defaults
                    try {
                        // Offline: the cached body is tried first.
                        String strAdresponse = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this).getString("adresponse", "");
                        if (!strAdresponse.equalsIgnoreCase("")) {
                            JSONObject jsonArray = new JSONObject(strAdresponse);
                            String appVersion = jsonArray.getString("version");
                            String appVersionInfo = jsonArray.getString("info");
                            String strforumurl = jsonArray.getString("forumurl");
                            String strNewsmurl = jsonArray.getString("newsurl");
                            String applicationId = jsonArray.getString("app_id");
                            String serviceprovider = jsonArray.getString("service_provider");
                            String strnativebigenable = jsonArray.getString("nativebigadenable");
                            String strnativesmallenable = jsonArray.getString("nativesmalladenable");
                            String intinterval = jsonArray.getString("adinterval");
                            String strinterstiallad = jsonArray.getString("interstitial_ad");
                            String strinterstiallonceday = jsonArray.getString("interstitial_ad_once_aday");
                            String intbannertype = jsonArray.getString("bannertype");
                            String strlistad = jsonArray.getString("list_ad");
                            String strlistbannertype = jsonArray.getString("list_bannertype");
                            String intrawcount = jsonArray.getString("rowcount");

                            String strquizenable = jsonArray.getString("quiz_enable");
                            String strquizposition = jsonArray.getString("quiz_position");
                            String strquizurl = jsonArray.getString("quiz_url");

                            MiddlewareInterface.quizPlacement=strquizposition;
                            MiddlewareInterface.quizEnable=strquizenable;
                            MiddlewareInterface.quizURL=strquizurl;

                            JSONObject googleadmob = jsonArray.getJSONObject("googleadmob");
                            String strbannerad = googleadmob.getString("banner_ad");
                            String strinterad = googleadmob.getString("interstitial_ad");
                            String googlenativesmallad = googleadmob.has("native_ad_small") ? googleadmob.getString("native_ad_small") : "";
                            String googlenativebigad = googleadmob.has("native_ad_big") ? googleadmob.getString("native_ad_big") : "";

                            String googleadaptivebanner = googleadmob.getString("adaptive_banner");

                            JSONObject facebook = jsonArray.getJSONObject("facebookad");
                            String fbbannerad = facebook.getString("banner_ad");
                            String fbinterstitialad = facebook.getString("interstitial_ad");
                            String fbnativesmallad = facebook.has("native_ad_small") ? facebook.getString("native_ad_small") : "";
                            String fbnativebigad = facebook.has("native_ad_big") ? facebook.getString("native_ad_big") : "";

                            String fbadaptivebanner = facebook.getString("adaptive_banner");

                            MiddlewareInterface.appVersion = appVersion;
                            MiddlewareInterface.appVersionInfo = appVersionInfo;
                            MiddlewareInterface.strForumUrl = strforumurl;
                            MiddlewareInterface.applicationId = applicationId;
                            MiddlewareInterface.strNewsurl = strNewsmurl;
                            MiddlewareInterface.serviceProvider = serviceprovider;
                            MiddlewareInterface.nativeBigadenable = strnativebigenable;
                            MiddlewareInterface.nativeSmalladenable = strnativesmallenable;
                            MiddlewareInterface.adInterval = intinterval;
                            MiddlewareInterface.interstitialAdEnable = strinterstiallad;
                            MiddlewareInterface.interstitialAdPresentCount = strinterstiallonceday;
                            MiddlewareInterface.bannerType = intbannertype;
                            MiddlewareInterface.listAdEnable = strlistad;
                            MiddlewareInterface.listAdType = strlistbannertype;
                            MiddlewareInterface.rowCount = intrawcount;
                            MiddlewareInterface.googleBannerAd = strbannerad;
                            MiddlewareInterface.googleInterstitialAd = strinterad;
                            MiddlewareInterface.googleNativeSmallAd = googlenativesmallad;
                            MiddlewareInterface.googleNativeBigAd = googlenativebigad;
                            MiddlewareInterface.googleAdaptiveAd = googleadaptivebanner;
                            MiddlewareInterface.fbBannerAd = fbbannerad;
                            MiddlewareInterface.fbInterstitialAd = fbinterstitialad;
                            MiddlewareInterface.fbNativeSmallAd = fbnativesmallad;
                            MiddlewareInterface.fbNativeBigAd = fbnativebigad;
                            MiddlewareInterface.fbAdaptiveAd = fbadaptivebanner;
                        } else {
                            MiddlewareInterface.strForumUrl = "https://forum.example/index.php?board=16.0";
                            MiddlewareInterface.strNewsurl = "";
                            MiddlewareInterface.serviceProvider = "1";
                            MiddlewareInterface.nativeBigadenable = "0";
                            MiddlewareInterface.applicationId = "YOUR_ADMOB_APP_ID";
                            MiddlewareInterface.nativeSmalladenable = "0";
                            MiddlewareInterface.adInterval = "1";
                            MiddlewareInterface.interstitialAdEnable = "0";
                            MiddlewareInterface.interstitialAdPresentCount = "0";
                            MiddlewareInterface.bannerType = "1";
                            MiddlewareInterface.listAdEnable = "0";
                            MiddlewareInterface.listAdType = "0";
                            MiddlewareInterface.rowCount = "0";
                            MiddlewareInterface.googleBannerAd = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
                            MiddlewareInterface.googleInterstitialAd = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
                            MiddlewareInterface.googleNativeSmallAd = "YOUR_ADMOB_NATIVE_SMALL_AD_UNIT_ID";
                            MiddlewareInterface.googleNativeBigAd = "YOUR_ADMOB_NATIVE_BIG_AD_UNIT_ID";
                            MiddlewareInterface.googleAdaptiveAd = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
                            MiddlewareInterface.fbBannerAd = "YOUR_FB_BANNER_PLACEMENT_ID";
                            MiddlewareInterface.fbInterstitialAd = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
                            MiddlewareInterface.fbNativeSmallAd = "YOUR_FB_NATIVE_SMALL_PLACEMENT_ID";
                            MiddlewareInterface.fbNativeBigAd = "";
                            MiddlewareInterface.fbAdaptiveAd = "";
                            MiddlewareInterface.quizPlacement="bottom";
                            MiddlewareInterface.quizEnable="1";
                            MiddlewareInterface.quizURL="https://372.set.qureka.com/";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("HttpManager", "ClientProtocolException thrown" + e);
            }
            // This point is always reached; a body that could not be read leaves the settings
            // already in force.
            try {
                HomePageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // With list ads off, rowCount is forced to "0".
                            if(MiddlewareInterface.listAdEnable.equalsIgnoreCase("0")){
                                MiddlewareInterface.rowCount="0";
                            }
                            // Banner container; linearad is first assigned here.
                            linearad = (LinearLayout) findViewById(R.id.linear_ad);
                            if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")){
                                AMI.showGoogleAd(HomePageActivity.this,linearad,MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                            }else{
                                AMI.showFbAd(HomePageActivity.this,linearad,MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                            }
                            // Redraws the grid with the quiz options just loaded.
                            showGrid();
                            // The version the settings server reports is the one to check.
                            MiddlewareInterface.getversion = MiddlewareInterface.appVersion;
                            MiddlewareInterface.getversioninfo = MiddlewareInterface.appVersionInfo;
                            VerifyVersion(versions);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        try {
                            // Loads the large banner into the home native slot.
                            AMI.setGoogleBannerBigAd(HomePageActivity.this, homeNativeAd, MiddlewareInterface.googleBannerAd);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("HttpManager", "ClientProtocolException thrown" + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


    //Navigation Drawer Menu Adapter
    private class DrawerItemMenuAdapter extends BaseAdapter {

        Context mContext;
        int layoutResourceId;
        String[] items;

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates one row per call showing items[position] on a white background.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the activity's context field, which onCreate sets before this adapter is
            // attached.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View row = inflater.inflate(R.layout.menuadapter, parent, false);

            RelativeLayout adapterlayout = (RelativeLayout) row.findViewById(R.id.adapterlayout);
            adapterlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

            ImageView imgmenu = (ImageView) row.findViewById(R.id.imgmenu);
            TextView menutxt = (TextView) row.findViewById(R.id.menutxt);
            menutxt.setText(items[position]);

            return row;
        }

        public DrawerItemMenuAdapter(Context mContext, String[] items) {
            this.mContext = mContext;
            this.items = items;
        }
    }

    //////..........Navigation Drawer Item Click list.........//////
    private class DrawerItemClickListener implements
            AdapterView.OnItemClickListener {

        /**
         * Toggles the drawer, then opens the entry at position, in MENU_TITLE order: notification
         * settings, settings, about (request 5), website, ad-free purchase, store page, refer by
         * email, feedback email with device details, plain-text share of the app, and the
         * publisher's other apps.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // A tap closes the drawer when it is open and opens it otherwise.
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT))
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            else
                mDrawerLayout.openDrawer(Gravity.LEFT);

            if ( position == 0) {
                Intent intent = new Intent(HomePageActivity.this, NotificationActivity.class);
                startActivity( intent );
            }
            else if ( position == 1 ) {
                Intent intent = new Intent(HomePageActivity.this, SettingsActivity.class);
                startActivity( intent );
            }
            else if (position == 2) {
                Intent intent = new Intent(HomePageActivity.this, AboutusActivity.class);
                startActivityForResult(intent, 5);
            }
            else if (position == 3) {
                final Intent intent_website = new Intent(Intent.ACTION_VIEW, Uri.parse(MiddlewareInterface.ourwebsite));
                startActivity(intent_website);

            }
            else if ( position == 4 ) {

                callInApp();

            }
            else if (position == 5) {
                // Open the app's store page
                final Intent VersionUpdate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.soltanex.indonesianalkitab"));
                VersionUpdate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(VersionUpdate);

            }
            else if (position == 6) {
                String[] TO = {""};

                // Invite text from three string resources; Html.fromHtml turns its HTML line
                // breaks into real ones.
                String Text = getString(R.string.facebooktxt1) + "<br/><br/>" + getString(R.string.facebooktxt2) + "<br/>" + getString(R.string.facebooktxt3);

                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " " + "7.1.1");
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Text));

                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.app_name) + " "));
            } else if (position == 7) {

                String[] TO = {"support@appmaker.example"};

                // The feedback body names the app, the device model and the Android release.
                String Curent_version = "I am using " + getResources().getString(R.string.app_name) + " " + "7.1.1" + " on an " + Build.MODEL + " running android version " + Build.VERSION.RELEASE + "<br><br><br>";

                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback:" + getResources().getString(R.string.app_name) + " " + "7.1.1");
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Curent_version));

                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.app_name) + " "));

            } else if (position == 8) {
                // The same invite text as plain text: <br/> becomes a newline and the markup
                // listed here is removed.
                String Text = (getString(R.string.facebooktxt1) + "<br/><br/>" + getString(R.string.facebooktxt2) + "<br/>" + getString(R.string.facebooktxt3)).replace('~', ' ').replace("<font><strong><small>", "").replace("</small></strong></font>", "").replace("<br/>", "\n").replace("<b/>", "");;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Text);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share Application " + getResources().getString(R.string.app_name) + " " + "7.1.1"));

            } else if (position == 9) {

                final Intent moreapp = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"+"APPMAKER"));
                moreapp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(moreapp);


            }

        }
    }
}
