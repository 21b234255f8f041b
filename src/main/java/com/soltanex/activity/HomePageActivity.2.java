package com.soltanex.activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentInformation;
import com.soltanex.BaseActivity;
import com.soltanex.ReadingPlans.ReadingPlanDBHelper;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Home screen. It sets up the drawer and the menu grid, the daily quote, the one-time notification
 * prompt and the review prompt. Most steps sit in broad try blocks, so an exception skips the rest
 * of its block and then execution continues with the next block.
 */
public class HomePageActivity extends BaseActivity {
    public String PACKAGE_NAME;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    ActionBarDrawerToggle mDrawerToggle;
    GridView gridView;
    ImageView menuicon;
    Context context;
    View homeSettingLayout;
    LinearLayout pushalertlayout;
    private ProgressBar progressBar;
    private Geocoder geocoder;
    private ConsentInformation consentInformation;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    String deviceType, OS, versions, devideId, ipAdderss, strVersion;
    TextView mtxt_quote, mml_title, ml_title;
    RelativeLayout loginLayout, loginLayout1, container, imaqesLayout;
    Button No, yes;
    private DataBaseHelper db;
    private ReadingPlanDBHelper readingdb;
    Boolean dailymsg, localmsg;
    short book;
    short chapter, version;
    Handler handler;
    View inflated_push, inflated_share;
    Animation animationfab_open, animationfab_close, share_show, share_hide;
    ImageView imagesanta;
    SnowFallView mv;
    List<String> nonConsumablesList, consumablesList, subsList;
    private String strPurchaseToken;

    View reviewLayout;
    RelativeLayout reviewfullLayout;
    TextView reviewTitleTV, reviewTxtTV;
    AppCompatButton NeverTV, laterTV, yesTV;
    ImageView reviewclose;


    static String[] MENU_DESC;
    private int totalCount = 0;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefshowQuote;

    // Ensures the review prompt is checked only once per process
    private static boolean isMethodCalled = false;

    PackageInfo pInfo;
    LinearLayout homeNativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainpage);
        try {
            PACKAGE_NAME = getApplicationContext().getPackageName();
            pInfo = this.getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            versions = pInfo.versionName;
            new HomePageActivity.GetAdnewsforumValues().execute();
            context = this;

            AMI.fontstylecheck(getApplicationContext());
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this);
            strPurchaseToken = preference.getString(MiddlewareInterface.KEY_PURCHASE_TOKEN, "");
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

            startControlService();


            // The notification permission request runs only on API 31 (Android S) and higher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                requestPermissionNotificatiion();
            }

            container = (RelativeLayout) findViewById(R.id.container1);
            imaqesLayout = (RelativeLayout) findViewById(R.id.imaqesLayout);
            imagesanta = (ImageView) findViewById(R.id.imagesanta);
            homeNativeAd = (LinearLayout) findViewById(R.id.homeNativeAd);
            mv = new SnowFallView(this);
            mv.setBackgroundColor(ContextCompat.getColor(this, R.color.semi_transparent));
            // Calendar months start at 0, so 1 is added. Neither part is zero-padded, so 3 March
            // becomes "3~3". The key for 25 December is "12~25".
            Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());

            mCalendar.get(Calendar.YEAR);
            int month = mCalendar.get(Calendar.MONTH) + 1;
            int date = mCalendar.get(Calendar.DATE);
            String dates = String.valueOf(month) + '~' + String.valueOf(date);
            // Christmas day: show the santa image and falling snow
            if (dates.equalsIgnoreCase("12~25")) {
                imaqesLayout.setVisibility(View.VISIBLE);
                imagesanta.setImageResource(R.drawable.santa);
                container.addView(mv);
            }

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
            initPurchase();

            inflated_push = (View) findViewById(R.id.inflatedpush_mainpage);
            pushalertlayout = (LinearLayout) findViewById(R.id.pushalertlayout);
            progressBar = (ProgressBar) findViewById(com.ironsource.sdk.mediation.R.id.progressBar);

            loginLayout = (RelativeLayout) findViewById(R.id.loginhomeLayout1);
            loginLayout1 = (RelativeLayout) findViewById(R.id.loginhomeLayout2);

            No = (Button) findViewById(R.id.no);
            yes = (Button) findViewById(R.id.yes);

            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);

            menuicon = (ImageView) findViewById(R.id.slidingmenu);

            menuicon.setVisibility(View.INVISIBLE);

            geocoder = new Geocoder(this);
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            mDrawerList = (ListView) findViewById(R.id.left_drawer);
            String[] MENU_TITLE = {"To receive verse daily","Settings","About us","Bible Website","Adfree","Rate the App","Refer your Friends","Feedback","Share the App","Our Apps"};

            DrawerItemMenuAdapter menuadaper = new DrawerItemMenuAdapter(this, MENU_TITLE);
            mDrawerList.setAdapter(menuadaper);
            mDrawerList.setOnItemClickListener(new HomePageActivity.DrawerItemClickListener());
            mDrawerLayout.addDrawerListener(mDrawerToggle);


            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES);
                // This only logs the hash code of each signing certificate. Any failure is logged
                // and startup carries on.
                for (Signature signature : info.signatures) {
                    Log.i("MyApp", "Signature hashcode : " + signature.hashCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            getLogAndLang();
            try {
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
            loginBackup();
            db = new DataBaseHelper(this);
            readingdb = new ReadingPlanDBHelper(this);

            callIntestitialAd();

            // The installed versionName is only checked once getversion has been set.
            if (MiddlewareInterface.getversion != null)
                VerifyVersion(versions);


            String FirstRun = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("bfirstrun", "false");
            try {
                FirstRun.equalsIgnoreCase("false");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                Intent intent = getIntent();
                dailymsg = intent.getBooleanExtra("flags", false);
                localmsg = intent.getBooleanExtra("local", false);
                // -1 marks a missing extra. Only the "local" flag decides whether these values get
                // used.
                book = intent.getShortExtra("book", (short) -1);
                chapter = intent.getShortExtra("chapter", (short) -1);
                version = intent.getShortExtra("version", (short) -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // finish() does not return from onCreate. The rest of this method still runs after
            // dailyReading().
            if (dailymsg) {
                dailyReading();
                finish();
            }

            if (localmsg) {
                Intent indent = new Intent(this, BibleDetailActivity.class);
                Bundle bundle = new Bundle();
                // The book number is passed as a string, so book 5 becomes "5". Chapter and
                // version are widened to int.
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
            GoodVerseValues();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        menuicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the settings panel is open, the login layout is disabled. It is enabled
                // again when the panel closes.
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
            AMI.loadresource(this);
            mml_title = (TextView) findViewById(R.id.ml_title);
            mtxt_quote = (TextView) findViewById(R.id.txt_quote);
            inflated_share = (View) findViewById(R.id.inflatedshare_mainpage);
            share_show = AnimationUtils.loadAnimation(this, R.anim.popup_open);
            share_hide = AnimationUtils.loadAnimation(this, R.anim.popup_close);
            SharedPreferences quote = getSharedPreferences("MyPrefsFile", 0);
            Format formatter = new SimpleDateFormat("yyyyMMdd");
            String s = formatter.format(new Date());

            prefshowQuote = getPreferences(Context.MODE_PRIVATE);
            editor = prefshowQuote.edit();

            // The launch counter is incremented and saved before the same-day check, so the first
            // launch of a day sees 1, not 0.
            totalCount = prefshowQuote.getInt("counter", 0);
            totalCount++;
            editor.putInt("counter", totalCount);
            editor.apply();

            // s is the current day in yyyyMMdd form. If the stored date contains it, this is a
            // repeat launch on the same day. "nodate" is the default when nothing is stored, so it
            // never matches.
            String past = quote.getString("LAST_LAUNCH_DATE", "nodate");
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
                    // The quote is shown after a one-second delay, once the layout set up below is
                    // in place.
                    handler.postDelayed(runnable, 1000L);
                }
            } else {
                // This branch runs on the first launch of a new day, or when no date has been
                // stored yet.
                try {
                    // totalCount was incremented above, so it is at least 1 here. The check
                    // therefore always passes, and the activity's preference file, which holds
                    // "counter", is cleared.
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
                    // The last launch date goes into "MyPrefsFile". That is a different file from
                    // the counter, so clearing the counter above does not erase the date.
                    editor.putString("LAST_LAUNCH_DATE", s);
                    editor.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mtxt_quote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQote();
                }
            });


            // The array length depends on ad-free status and quiz settings. Placement is compared
            // without regard to case, so "Top" and "top" match alike.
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

            // Labels are fixed by position, from index 0 to index 11. Any slot past 11 is left
            // null.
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

            gridView = (GridView) findViewById(R.id.gridView1);
            showGrid();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position,
                                        long id) {
                    showActivity(position);

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences alertSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        Boolean isPushAlert = alertSharedPreferences.getBoolean("alertshow", false);

        try {
            // The notification prompt appears once per install, on the first launch. The grid, the
            // quote and the menu icon stay disabled until Yes or No is pressed.
            if (isPushAlert == false) {
                inflated_push.setVisibility(View.VISIBLE);
                gridView.setEnabled(false);


                mtxt_quote.setEnabled(false);
                menuicon.setEnabled(false);
                menuicon.setEnabled(false);
                SharedPreferences.Editor editor = alertSharedPreferences.edit();
                // "alertshow" is saved right away, so leaving the app without answering still
                // keeps the prompt from showing again.
                editor.putBoolean("alertshow", true);
                // The font style is reset to the default, then applied again through
                // fontstylecheck.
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
                // "notify" stores the user's answer. Both buttons enable the same controls again
                // that the prompt had disabled.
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
            reviewCheck();
            isMethodCalled = true;
        }

        SharedPreferences newpreference = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this);
        strPurchaseToken = newpreference.getString(MiddlewareInterface.KEY_PURCHASE_TOKEN, "");

    }

    /**
     * Each call adds one to openCount. The prompt appears once the stored count reaches 10 and
     * callReview is still at its default of 1. If 9 is stored, this call writes 10 and shows the
     * prompt.
     */
    public void reviewCheck() {
        try {
            SharedPreferences appPrefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
            final int openCount = appPrefs.getInt("openCount", 0);
            final int callReview = appPrefs.getInt("callReview", 1);
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("openCount", openCount + 1).apply();
            // Closing with the close button leaves openCount at 10 or more, so the prompt appears
            // again on the next check. "Later" resets openCount to 0, which means ten more checks
            // before the next prompt. "Never" sets callReview to 0, which stops the prompt for
            // good.
            if (openCount + 1 >= 10 && callReview== 1) {
                reviewLayout.setVisibility(View.VISIBLE);
                reviewTitleTV.setText("Enjoying Alkitab Bible?");
                reviewTxtTV.setText("would you mind leaving a review?");
                // This empty listener takes the taps on the overlay so they do not reach the views
                // underneath.
                reviewfullLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                laterTV.setOnClickListener(view -> {
                    try {
                        SharedPreferences appPrefs1 = getSharedPreferences("AppPrefs", MODE_PRIVATE);
                        appPrefs1.edit().putInt("openCount", 0).apply();
                        reviewLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                NeverTV.setOnClickListener(view -> {
                    try {
                        SharedPreferences appPrefs12 = getSharedPreferences("AppPrefs", MODE_PRIVATE);
                        appPrefs12.edit().putInt("callReview", 0).apply();
                        reviewLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                yesTV.setOnClickListener(view -> {
                    try {
                        showReviewUpdate();
                        reviewLayout.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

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
    private void showReviewUpdate() {
        try {
            ReviewManager manager = ReviewManagerFactory.create(this);
            // callReview is set to 0 only after the Play review flow has launched and completed.
            // If the request fails, callReview stays at 1 and the prompt can come back. The
            // completion listener does not show whether the user actually left a review.
            manager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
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
}
