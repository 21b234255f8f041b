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

// Home screen: menu tables for the free, paid and quiz layouts, drawer and ad views,
// push message receiver and the music service binding.
public class HomePageActivity extends BaseActivity {
    public static final String DISPLAY_MESSAGE_ACTION = "com.pushnotification.DISPLAY_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    public static final String LANG_KEY = "Lagtitude";
    public static final String LAT_KEY = "Latitude";
    /**
     * Distinct from REQUEST_READ_PHONE_STATE (101), so results for the two requests can be told
     * apart by their code.
     */
    private static final int REQUEST_NOTIFICATION_PERMISSION = 100;
    public static final String SENDER_ID = "YOUR_SENDER_ID";
    public static final String SERVER_URL = "https://notify-server.example/biblenotification/notification_api/home/addAndroidGCMUserData";
    /**
     * Static, so it outlives a recreated activity and is shared by every instance in the process.
     */
    public static MusicService musicService;
    /**
     * Static and public, so the value persists across activity instances until the process ends.
     */
    public static boolean continue_condtn = false;
    /**
     * Static, so it keeps its value across activity recreation within the same process.
     */
    static boolean isFirstLoad;
    short book;
    static String[] MENU_DESC;
    /**
     * Icon table for the free layout. Its 25 entries line up by index with the 25 names in
     * MENU_ID_NAME, with Ad Free last.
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
     * Quiz-top variant of MENU_ID with 26 entries. Index 3 is an extra entry reusing
     * aboutus_selector, beside "Qureka Quiz" at index 3 of MENU_ID_NAME_QUIZ_TOP. Every later
     * entry shifts up by one.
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

    final static int[] MENU_ID_QUIZ_BOTTOM = new int[]{R.drawable.bible_new, R.drawable.old_selector, R.drawable.new_selector,
            R.drawable.continue_selector, R.drawable.quick_bible_selector, R.drawable.historyverseofday_selector, R.drawable.reading_plan_selector,
            R.drawable.audio_bible, R.drawable.playlist_main_icon,
            R.drawable.quiz_selector, R.drawable.search_selector, R.drawable.wordsearch_selector,
            R.drawable.voicesearchselector, R.drawable.wallpaper_selector, R.drawable.search_selector,
            R.drawable.wordsearch_selector, R.drawable.reminder_selector, R.drawable.notes_selector, R.drawable.fav_selector,
            R.drawable.highlight_selector, R.drawable.settings_selector, R.drawable.aboutus_selector,
            R.drawable.aboutus_selector, R.drawable.ourwebsite_selector, R.drawable.map_selector, R.drawable.adfree_selector
    };

    /**
     * Same order as MENU_ID_NAME with "Qureka Quiz" inserted at index 3, for 26 names.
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
     * 26 names: the free list with "Qureka Quiz" at index 24, just before Ad Free.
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
     * The paid tables are the free lists without the Ad Free entry, 24 icons and 24 names.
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
     * Paid quiz-top icons, 25 entries. Index 3 reuses aboutus_selector, beside "Qureka Quiz" at
     * index 3 of MENU_ID_NAME_PAID_QUIZ_TOP.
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
     * The paid list with "Qureka Quiz" inserted at index 3, for 25 names.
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
     * "Qureka Quiz" is the last entry in this table.
     */
    final static String[] MENU_ID_NAME_PAID_QUIZ_BOTTOM = new String[]{
            "Bible List",
            "Old Testament",
            "New Testament",
            "Continue Reading",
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
    private static boolean isMethodCalled = false;
    private static final String PREFS_NAME = "AppPrefs";
    private static final String KEY_OPEN_COUNT = "openCount";
    private static final String KEY_CALL_REVIEW = "callReview";
    private static final int TARGET_OPEN_COUNT = 10;

    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATE = 10;
    /**
     * 1000 * 60 = 60000, which is one minute when read as milliseconds.
     */
    private static final long MIN_TIME_BW_UPDATE = 1000 * 60;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    ActionBarDrawerToggle mDrawerToggle;
    TextView ml_title;
    TextView mml_title;
    ImageView menuicon;
    SnowFallView mv;
    Button yes, No;
    boolean permission_post_notificatiion = false;
    /**
     * Starts false for each activity instance. Being atomic, it can be tested and set in one step
     * from any thread.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Only musicBound is cleared on disconnect. The static musicService keeps the last instance,
     * so check musicBound before using it. onServiceDisconnected is called when the service's
     * process goes away, not on unbindService.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for a local binder that MusicService returns in this process. db
            // is handed to the service here, so it must be assigned before the bind completes, or
            // serviceDB receives null.
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            musicService = binder.getService();
            MusicService.serviceDB = db;
            musicBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicBound = false;
        }
    };
    short chapter;
    int check_ttsComplete;
    IMBanner bannerAdView;
    View inflated_push, inflated_share;
    String strVersion, backupBookmark = null, devideId;
    View reviewLayout;
    View homeSettingLayout;
    RelativeLayout container;
    Animation animationfab_close, animationfab_open;
    Boolean localmsg;
    Boolean dailymsg;
    private String strPurchaseToken;
    PackageInfo pInfo = null;
    TextView mtxt_quote;
    String data_verse = "", data1_book_ch = "", strRestoreinfo;
    List<String> subsList;
    List<String> consumablesList;
    List<String> nonConsumablesList;
    Context context;
    public Intent playIntent;
    public boolean musicBound = false;
    /**
     * POST_NOTIFICATIONS is a runtime permission from Android 13 (API 33) on; earlier releases
     * grant notifications without a request.
     */
    String[] permissioins = {"android.permission.POST_NOTIFICATIONS"};
    RelativeLayout imaqesLayout;
    private ActivityResultLauncher<String> requestPermissionLauncherNotification;
    LinearLayout pushalertlayout;
    ImageView imagesanta;
    TextView reviewTitleTV;
    ImageView reviewclose;
    TextView reviewTxtTV;
    RelativeLayout reviewfullLayout;
    String[] readingPlanBooksArr;
    String[] bookName;
    TextView share_Qs;
    Animation share_hide, share_show;
    AppCompatButton yesTV, laterTV, NeverTV;
    RelativeLayout loginLayout, loginLayout1;
    TextView viewProfileTV, loginTV;

    RelativeLayout relativeLayout;
    LinearLayout linearad, homeNativeAd;
    public IapConnector iapConnector;
    private DataBaseHelper db;
    private ConsentInformation consentInformation;
    private SharedPreferences.Editor editor;
    Handler handler;
    TextView verseofday_txt;
    TextView verseofday_txt_book;
    String OS;
    GridView gridView;

    String requestNotesbackup, requestChapterBackup;
    String getBackupID, getBackupDate, getBookmarkBackup, getNotesBackup, getBackupChapter;

    String facebookMessage;
    String versions;
    short version;
    private int totalCount = 0;
    private final int REQUEST_READ_PHONE_STATE = 101;
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Waking up mobile if it is sleeping
            WakeLocker.acquire(getApplicationContext());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Showing received message
                    Toast.makeText(getApplicationContext(), "New Message: message", Toast.LENGTH_LONG).show();
                }
            });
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
    AsyncTask<Void, Void, Void> mRegisterTask;
    private Cursor gcursor;
    AdView adviews;
    private ReadingPlanDBHelper readingdb;

    /**
     * Obtained during construction, before onCreate runs.
     */
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();

    /**
     * The launcher is registered in the constructor because androidx accepts
     * registerForActivityResult only before the activity reaches STARTED; registering later, such
     * as from a click handler, throws IllegalStateException. The callback only records the answer
     * in permission_post_notificatiion.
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
}
