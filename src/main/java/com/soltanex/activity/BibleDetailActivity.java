/*
 * Shows one book of the Bible as a swipeable pager with one page per chapter, each page a list of
 * verses read from DataBaseHelper. The reader can select verses to bookmark, highlight, copy,
 * share, annotate or turn into an image. onCreate and OncreateItems read the book and chapter from
 * the intent and build the pager; most later actions write to the database, then rebuild the pager
 * adapter and restore the current page so new bookmarks and highlights show. Selection is held in
 * static SparseBooleanArrays shared by the activity and every page adapter. Text-to-speech reads a
 * chapter verse by verse in an audio panel, and a settings panel changes font size, brightness and
 * colour mode.
 */
package com.soltanex.activity;
import static com.soltanex.middleware.MiddlewareInterface.Font_color;
import static com.soltanex.middleware.MiddlewareInterface.bAdFree;
import static com.soltanex.middleware.MiddlewareInterface.fbBannerAd;
import static com.soltanex.middleware.MiddlewareInterface.googleBannerAd;
import static com.soltanex.middleware.MiddlewareInterface.listAdType;
import static com.soltanex.middleware.MiddlewareInterface.rowCount;
import static com.soltanex.middleware.MiddlewareInterface.serviceProvider;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.inmobi.monetization.IMBanner;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.ChapterRcyVAdapter;
import com.soltanex.adapter.DrawerItemCustomAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.gms.ads.AdRequest;
import java.io.IOException;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;
import android.widget.Toast;
import androidx.recyclerview.widget.ItemTouchHelper;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import android.media.AudioManager;
import java.util.HashMap;
import android.graphics.Color;
import android.provider.Settings;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.speech.tts.UtteranceProgressListener;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import java.util.Arrays;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.View.OnClickListener;
import java.lang.reflect.Method;
import android.content.res.Resources;
import android.graphics.PointF;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.viewpager.widget.PagerAdapter;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import java.util.Map;

/**
 * Implements both speech callbacks so that an engine created with this activity as listener
 * reports initialisation to onInit and finished utterances to onUtteranceCompleted. The many
 * widget fields below are found once in onCreate or OncreateItems and then shared by the
 * listeners, the page adapters and the inner adapter classes, so most methods assume those lookups
 * have already succeeded.
 */
@SuppressWarnings("deprecation")
public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener,TextToSpeech.OnUtteranceCompletedListener
{

	/**
	 * Size picked on the settings seek bar. onProgressChanged clamps it to at least 12, and
	 * releasing the bar or pressing OK applies it through AMI.setFontsize and stores it under the
	 * "fontsize" preference that every verse row reads.
	 */
	private int fontsize;
	/**
	 * Captured in showsettings together with cResolver. The brightness code needs both, so
	 * brightness can only change after the settings panel has been opened at least once in this
	 * activity instance.
	 */
	private Window window;
	
	/**
	 * The chapter pager's current adapter. Many actions replace it with a fresh instance and call
	 * viewPager.setAdapter, so a reference kept from before such a rebuild holds the old bookmark,
	 * highlight and notes lists.
	 */
	BibleDetailViewpagerAdapter viewpagerAdapter;
	public int counter;
	/**
	 * Replaced each time the pager instantiates a page, so it refers to the adapter of the most
	 * recently created page, which the pager may create for a neighbouring chapter rather than the
	 * one on screen.
	 */
	public static RecyclerViewAdapter v_adapter;
	
    /**
     * lIntBookId is 1-based: it indexes the book-name arrays after subtracting 1. lIntchapter is
     * set by Select_verse and showBible. lIntVerse is set to -1 in OncreateItems and has no other
     * assignment in this class; bookmark_layout and openImgShare use it as an override only when
     * it is not -1.
     */
    private int lIntBookId, lIntchapter, lIntVerse;
    /**
     * Result of getBookmarkChapterStatus for the chapter on screen, read while a row binds. null
     * makes the chapter-bookmark button add a bookmark for the chapter; any other value makes it
     * delete the chapter bookmark instead.
     */
    String alread;
  	private ContentResolver cResolver;
	private DataBaseHelper db; 
	/**
	 * gcursor_chapter holds one row per chapter of the current book, and addItemsOnSpinner_chapter
	 * takes the page count from its row count, so it must be set before that call. showBible
	 * closes the old cursors before replacing them, and onDestroy closes whatever is left.
	 */
	private Cursor gcursor;
	private Cursor gcursor_chapter;
	Boolean isFirstTime = false;
	Boolean isFirstverse=false;
	/**
	 * Current 1-based chapter number, kept in step by onPageSelected, showBible and
	 * setSelectedBooks.
	 */
	static int chapterNoImg;
	private FloatingActionButton  mFAB;
	private FloatingActionButton  mActionButtonBmark,  mActionButtonShare,mActionButtonImage, mActionButtonCopy, mActionButtonVerse,mActionButtonNotes,mActionButtonMore,mActionButtonfb;

	private FloatingActionButton  mActionButtonBmarkAll;
	private FloatingActionButton bookmarkchpaterbtn;
	
	private RelativeLayout  bmark_layout,share_layout,image_layout,copy_layout,chapter_layout_option,chapterbk_layout,bmarkFull_layout,
	verse_play,notes_layout,fbshare_layout,more_layout;
	RelativeLayout toolbarRlayout;
	private TextView mActionButtonBmarkn,mActionButtonSharen,mActionButtonImagen,mActionButtonCopyn,mActionButtonVersen,mActionButtonNotesn,mActionButtonMoren,mActionButtonBmarknall,mActionButtonfbn,chapterbk_txt
	;
	
	SeekBar fontbar;
	/**
	 * Verse numbers that menuShare1 parses from its "~"-joined list when choice is 2; the bookmark
	 * action loops over them and the Facebook share builds its verse list from them.
	 */
	int[] selectPos_arr;

	/**
	 * Kept between 20 and 255 by the brightness bar; the window's screenBrightness receives it
	 * divided by 255.
	 */
	private int brightness;
	
	TextView fontsizetext;
	private TextView gotoaudio_txt;

	private FloatingActionButton gotoAudiobtn,mActionButtonchapter_option;

	int toastCount;
	ListView mDrawerList;
	ListView listview;

	/**
	 * Static, so one instance is shared by every activity instance; onCreate and the permission
	 * callback hand it the audio panel's play toggle for its telephone setup.
	 */
	public static MusicService musicService = new MusicService();
	TextToSpeech tts;
	ToggleButton mAudio;

	Animation animationfab_close;
	Animation animationfab_open;

	ImageView mprev,mnext,audio_home_backpress,audio_backpress,Audio_play_close,tick_img,btnsettings;
	ImageButton btn_defaulttxts ;
	Button btn, txt_title,btn_cancel,audio_playing_title;
	ToggleButton audioTgleBtn, loopAudioTgle, Nighttglbtn;
	RelativeLayout prev_rlayout, next_rlayout, up_layout, book_lay;
	String h_color1, h_color2, h_color3, h_color4, h_color5, h_color6, h_color7, h_color8, h_color9, h_color10, h_color11, h_color12;

	LinearLayout secondLayout;
	RelativeLayout r_layout,relchap;
	AppBarLayout AppBarLayout1;

	Switch switchButton;

	/**
	 * Zero-based list position of the last verse row tapped on any page.
	 */
	public static int versePos = 0;

	String strcursor;
	TextView bookTV, font_txt;

	ViewPager viewPager;
	AlertDialog.Builder builder;
	View inflatedsettingslayout;
	View inflatedverse_audio_textlayout;

	ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	Toolbar toolbar;


	ImageView img_btn;
	RecyclerView chptRecrV;
	ChapterRcyVAdapter chapterRcyVAdapter;
	public int b =6, c =7, d =8,e=9;

	RelativeLayout rlProgressbar,coordinator;

	public int lIntflag = -1;

	String[] strbook_name;

	LinearLayout linearad;

	String strTtsVerse = null;

	private Animation animShow, animHide;
	ArrayList<List<String>> arrayListad;
	List<String> getListAds;
	/**
	 * Verse texts that count as bookmarked: the single-verse bookmarks first, then every verse of
	 * each bookmarked chapter, read from the database column and usually with "<br>" removed. A
	 * row shows the bookmark icon when its exact text is contained in this list.
	 */
	ArrayList<String> listBM;
	String []allBook;

	ToggleButton Txt_ok_play;
	ToggleButton ttsplay_Txt_ok_play;
	LinearLayout topLayout1;
	RelativeLayout top_audio_layout;

	ImageButton btnNightMode, btnDayMode, btnDefaultMode;
	int clickCount = 1, clickLoop = 1;

	AdView adview;
	IMBanner bannerAdView;
	/**
	 * Keyed by the zero-based row position on the page. Each RecyclerViewAdapter constructor
	 * replaces both arrays, so building any page clears the selection. The Menu copy is toggled
	 * together with the main one and is the one the text share button and changeColor read.
	 */
	public static SparseBooleanArray mSelectedItemsIds, mSelectedItemsIdsMenu;

	View moreLayout;

	public int a = 5;



	CustomSpinner spim;
	CustomSpinner mspinnerverse;

	/**
	 * Written by every BibleDetailViewpagerAdapter constructor; pages read it to mark and scroll
	 * to a verse row, and refreshAdapter passes it on to the next adapter again.
	 */
	int verseNo;
	ArrayList<String> verseNumber;
	String[] strVerse;
	ArrayList<String> verseList;
	int valueChange;

	TextView txtfont;

	/**
	 * Style sent to db.setHighlight: a "#" colour string from the palette buttons, or "U" for
	 * underline or "B" for bold. Row binding tests for "B" and "U" before treating the value as a
	 * colour.
	 */
	String strHighlight;
	/**
	 * Holds the HTML text stored by ImageShareContent when a menu action with code 7 runs.
	 */
	static String imageShareText;
	AdView adviews;

	private RelativeLayout audio_layout;

	/**
	 * 1-based chapter of the last page selection, set in onPageSelected; onActivityResult reuses
	 * it to mark and scroll the chapter strip.
	 */
	int ViewpagerPosition;

	/**
	 * Set to true when a result with code 7 returns to onActivityResult.
	 */
	public boolean openMenu = false;

	public int count = 5;
	int getcurrent_verse, getcurrent_book, getcurrent_chapter;
	/**
	 * Starts at -1 and has no other assignment in this class, so the "selectedPos != position"
	 * tests in row binding pass for every row.
	 */
	int selectedPos = -1;
	/**
	 * Set by setSelectedBooks after a verse was picked; refreshAdapter uses it once to pass flags
	 * 1 to the next adapter and then clears it.
	 */
	Boolean isFromVerse = false;


	/**
	 * current_Pos is the 1-based verse number of the last selected verse handled by a menu action;
	 * menuShare1 receives it as the single verse for image sharing.
	 */
	int current_Pos = -1, chappos = 0;
	static int getbookposition, getchapterposition;
	boolean isplays = true;
	boolean isclose = true;

	Boolean bClickArrow = false;
	ArrayList<String> tts_listVerse_txt = new ArrayList<String>();
	/**
	 * Verse numbers from the Version column for the chapter being read aloud; ttsplaylist replaces
	 * both lists with new ones for each chapter.
	 */
	ArrayList<String> tts_listVerseNumber = new ArrayList<String>();

	/**
	 * Set to true whenever CallChapterDlg opens the chapter picker.
	 */
	static boolean chapterCall = false;

	/**
	 * Compared with JELLY_BEAN to choose setBackgroundDrawable on older devices and setBackground
	 * on newer ones.
	 */
	int sdk = Build.VERSION.SDK_INT;

	/**
	 * Taken from the intent's verseofday_check extra. The first page instantiated while it is true
	 * marks verseNo and scrolls to it, then sets it to false so pages built later do not repeat
	 * this.
	 */
	Boolean verseofday_check = null;

	int iVerseScroll = 0;

	/**
	 * True while the verse action menu is treated as open. Menu actions set it before acting, and
	 * the close paths in closeFAB, onResume, onPageSelected, showsettings and onBackPressed reset
	 * it and call closeButton.
	 */
	Boolean animationvisibleCheck = false;

	/**
	 * Middleware singleton that applies font size and colour mode; the static MiddlewareInterface
	 * members also supply ad settings, typefaces and the colour mode read throughout.
	 */
	MiddlewareInterface AMI =  MiddlewareInterface.GetInstance();

	static Boolean goToAudio = false;
	Boolean isRepeatAudio;
	/**
	 * Chapter count of the current book, set by addItemsOnSpinner_chapter and by onActivityResult;
	 * CallChapterDlg passes it to the chapter picker.
	 */
	int chaperCount;
	int maxPriority;
	/**
	 * Same value as the first case handled in onRequestPermissionsResult.
	 */
	private final int REQUEST_READ_PHONE = 110;

	/**
	 * Builds the screen in three stages, each in its own try, so a failure in one still lets the
	 * next run: layout, play toggles, a first speech engine and OncreateItems; then the spoken
	 * book names; then the drawer, the action layouts and the night colours. The order matters
	 * because later stages use views and arrays set by OncreateItems.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			setContentView(R.layout.activity_bible);
			secondLayout = (LinearLayout) findViewById(R.id.topLayout1);
			r_layout = (RelativeLayout) findViewById(R.id.content_frame);

			try {
				Txt_ok_play = (ToggleButton) findViewById(R.id.bible_detail_Txt_ok_play);
				ttsplay_Txt_ok_play = (ToggleButton) findViewById(R.id.ttsplay_Txt_ok_play);

				// The audio panel's play toggle is handed over before OncreateItems runs; a
				// failure here is rethrown, and the stage's catch prints it and skips the rest of
				// the first stage, OncreateItems included.
				musicService.initTelephoneManager(this,ttsplay_Txt_ok_play);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}

			// On success this first engine registers the activity for utterance completion and
			// asks for the Indonesian locale. It is shut down further down in onCreate and
			// replaced by an engine that calls this activity's onInit instead of this anonymous
			// listener.
			tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if (status == TextToSpeech.SUCCESS) {
						tts.setOnUtteranceCompletedListener(BibleDetailActivity.this);

						int result = tts.setLanguage(new Locale("in"));
						if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
							Log.e("TTS", "This Language is not supported");
						} else {
							if (mAudio != null)
								mAudio.setEnabled(true);
						}
					} else {
						Log.e("TTS", "Initilization Failed!");
					}
				}
			});

			// Reads the intent extras, opens the database and builds the chapter strip and pager.
			// The drawer and theme code below relies on chptRecrV, toolbar and the other views
			// found there.
			OncreateItems();

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// allBook holds the book names that getCrntChapter speaks; it is indexed with
			// lIntBookId minus 1.
			allBook = getResources().getStringArray(R.array.Book);

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		try {

			rlProgressbar = (RelativeLayout) findViewById(R.id.rlProgressbar1);
			moreLayout = findViewById(R.id.moreLayout);
			// Shutting the first engine down releases its connection to the speech service before
			// the replacement is made. The new engine is built on the application context and
			// passes this activity as its init listener, so onInit below handles its start-up.
			if (tts != null) tts.shutdown();
			tts = new TextToSpeech(getApplicationContext(), this);


			// Drawer list and action layouts are looked up here, after OncreateItems, which
			// already found the buttons inside those layouts.
			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			mDrawerList = (ListView) findViewById(R.id.left_drawer);

			more_layout = (RelativeLayout) findViewById(R.id.more_layout);
			verse_play = (RelativeLayout) findViewById(R.id.verse_play);
			notes_layout = (RelativeLayout) findViewById(R.id.notes_layout);


			bmark_layout = (RelativeLayout) findViewById(R.id.bmark_layout);
			share_layout = (RelativeLayout) findViewById(R.id.share_layout);

			toolbarRlayout = (RelativeLayout) findViewById(R.id.topLayout);
			top_audio_layout = (RelativeLayout) findViewById(R.id.top_audio_layout);
			topLayout1 = (LinearLayout) findViewById(R.id.topLayout1);
			AppBarLayout1 = (AppBarLayout) findViewById(R.id.AppBarLayout1);
			relchap = (RelativeLayout) findViewById(R.id.relchap);
			img_btn =(ImageView) findViewById(R.id.setting_btn);

			// rlProgressbar was found a few lines up; showInstructImg needs it to show or hide the
			// instruction overlay.
			showInstructImg();

			copy_layout = (RelativeLayout) findViewById(R.id.copy_layout);
			image_layout = (RelativeLayout) findViewById(R.id.image_layout);

			// Book_All feeds the drawer rows; a tap on row n opens book n + 1 through
			// DrawerItemClickListener.
			String[] allBookNames = getResources().getStringArray(R.array.Book_All);

			// Font_color 1 is the night mode that Night() sets, 0 is day and 2 is the default
			// mode; onResume applies the same colours again whenever the activity resumes.
			if (MiddlewareInterface.Font_color == 1) {
				img_btn.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
				r_layout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode));
				topLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.dark));
				top_audio_layout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
			}


			if(MiddlewareInterface.Font_color == 0){
				mDrawerList.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
			}
			else if(MiddlewareInterface.Font_color == 1){
				mDrawerList.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2));
				AppBarLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
				toolbarRlayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
				// chptRecrV was found in OncreateItems, which ran earlier in onCreate, so it is
				// set by this point.
				chptRecrV.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.dark));
				topLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this,R.color.dark));
				top_audio_layout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
			}

			DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this,
					R.layout.list_view_item_row, allBookNames);

			mDrawerList.setAdapter(adapter);
			mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

			// setupDrawerToggle needs the toolbar that OncreateItems found; registering the toggle
			// as drawer listener lets it follow the drawer as it slides.
			setupDrawerToggle();
			mDrawerLayout.addDrawerListener(mDrawerToggle);
			tick_img = (ImageView) findViewById(R.id.tick_img);
			switchButton = (Switch) findViewById(R.id.switchButton);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Reads the current chapter aloud: the book name first, then its verses.
	private void getCrntChapter() {
		try {

			// A fresh engine is created for every call; the old one is shut down first so its
			// service connection is released before the replacement binds.
			if (tts != null)
			{
				tts.shutdown();
			}
			tts = new TextToSpeech(getApplicationContext(), this);
			// The pager index is zero-based, so page 2 reads chapter 3. Verse -1 asks getBible for
			// every verse of the chapter.
			int getCurr_position = viewPager.getCurrentItem() + 1;
			Cursor cursor = db.getBible(lIntBookId, getCurr_position, -1);
			ArrayList<String> chapterVerses = new ArrayList<String>();
			// An empty cursor leaves the list empty. The loop below then appends nothing, and
			// strTtsVerse stays null.
			if (cursor.moveToFirst()) {
				do
					chapterVerses.add(cursor.getString(cursor
							.getColumnIndex("NKJ")).replace("<br>", ""));
				while (cursor.moveToNext());
			}

			strVerse = chapterVerses
					.toArray(new String[chapterVerses.size()]);
			// Concatenating onto null puts the four letters "null" in front of the joined verses;
			// the delayed task removes every "null" with replace before speaking.
			strTtsVerse = null;
			for (int i1 = 0; i1 < strVerse.length; i1++) {
				strTtsVerse = strTtsVerse + strVerse[i1];
			}
			// The Handler is created on the UI thread and runs the verse text 1000 ms later, while
			// the book name below is queued at once; both use QUEUE_ADD, so the verses follow the
			// name.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					try {
						if (strTtsVerse != null) {
							strTtsVerse = strTtsVerse.replace("null", "");
							tts.speak(strTtsVerse, TextToSpeech.QUEUE_ADD, null);
						}
					} catch (Exception e) {
						Log.d("execeptio", e + "");
					}
				}
			}, 1000);

			// lIntBookId - 1 indexes allBook, e.g. book 1 speaks the first name in the array.
			tts.speak(allBook[lIntBookId - 1],
					TextToSpeech.QUEUE_ADD, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wires the toolbar's navigation button to open and close the left drawer by hand. The drawer
	 * indicator is turned off and a custom icon is shown, so the click listener set here decides
	 * what a tap does.
	 */
	private void setupDrawerToggle() {
		try {

			mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
					toolbar, R.string.app_name, R.string.app_name);

			mDrawerToggle.syncState();

			mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
						mDrawerLayout.closeDrawer(Gravity.LEFT);
					} else {
						mDrawerLayout.openDrawer(Gravity.LEFT);
					}
				}
			});

			// With the indicator disabled, ActionBarDrawerToggle passes navigation clicks to the
			// listener set above instead of toggling the drawer itself.
			mDrawerToggle.setDrawerIndicatorEnabled(false);
			mDrawerToggle.setHomeAsUpIndicator(R.drawable.menu_list_selector);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * When the toggle handles the item, an open drawer is closed and the item counts as handled;
	 * otherwise the item goes to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			if (mDrawerToggle.onOptionsItemSelected(item)) {
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				}
				return true;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Drawer rows are zero-based while book ids start at 1, so row 0 opens book 1. lIntflag is
	 * reset to -1 first so the new pages mark no verse.
	 */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
						mDrawerLayout.closeDrawer(Gravity.LEFT);}
					lIntflag = -1;
					showBible(position + 1);
				}
				catch (Exception e){
					e.printStackTrace();
				}
		}
	}


	/**
	 * Sets up the banner, the header listeners and the views the rest of the activity uses, then
	 * reads which book and chapter to open from the intent and builds the pager for them.
	 * Everything sits in one outer try, so an exception stops the remaining setup and only prints
	 * the trace.
	 */
	private void OncreateItems() {

		try {
			linearad = (LinearLayout) findViewById(R.id.linear_ad);
			// serviceProvider "1" loads the Google banner into linearad; any other value loads the
			// Facebook banner.
			if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
				MiddlewareInterface.showGoogleAd(BibleDetailActivity.this, linearad,
						MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
			} else {

				MiddlewareInterface.showFbAd(BibleDetailActivity.this, linearad,
						MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			bookTV = (TextView) findViewById(R.id.bookTV);
			book_lay = (RelativeLayout) findViewById(R.id.book_lay);
		  TextView	chaptTV = (TextView) findViewById(R.id.chaptTV);

			// Both header texts open AllBooksChapterVerse with request code 1, flag 1 from the
			// book text and flag 2 from the chapter text. When it returns result code 1,
			// onActivityResult applies the pick through setSelectedBooks.
			bookTV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try{
						Intent i = new Intent(BibleDetailActivity.this,AllBooksChapterVerse.class);
						Bundle b = new Bundle();
						// chap and pagerLastPosition carry the same zero-based pager index.
						int chapno = viewPager.getCurrentItem();
						int lIntBookId = BibleDetailActivity.this.lIntBookId;
						b.putInt("flag", 1);
						b.putInt("book", lIntBookId);
						b.putInt("chap", chapno);
						b.putInt("pagerLastPosition", viewPager.getCurrentItem());
						i.putExtras(b);
						startActivityForResult(i, 1);

					}catch (Exception ex){
						ex.printStackTrace();
					}
				}
			});
			chaptTV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {

						Intent i = new Intent(
								BibleDetailActivity.this,
								AllBooksChapterVerse.class);
						Bundle b = new Bundle();
						int chapno = viewPager.getCurrentItem();
						int lIntBookId = BibleDetailActivity.this.lIntBookId;
						b.putInt("flag", 2);
						b.putInt("book", lIntBookId);
						b.putInt("chap", chapno);
						b.putInt("pagerLastPosition",
								viewPager.getCurrentItem());
						i.putExtras(b);
						startActivityForResult(i, 1);

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});

			toolbar = (Toolbar) findViewById(R.id.toolbar);
			maxPriority = 2;

			mActionButtonNotes = (FloatingActionButton) findViewById(R.id.notes1);
			mActionButtonNotesn = (TextView) findViewById(R.id.notes2);

			mActionButtonCopy = (FloatingActionButton) findViewById(R.id.copy1);
			mActionButtonCopyn = (TextView) findViewById(R.id.copy2);

			mActionButtonShare = (FloatingActionButton) findViewById(R.id.share1);
			mActionButtonSharen = (TextView) findViewById(R.id.share2);

			mActionButtonBmark = (FloatingActionButton) findViewById(R.id.bmark1);
			mActionButtonBmarkn = (TextView) findViewById(R.id.bmark2);

			mActionButtonMore = (FloatingActionButton) findViewById(R.id.more1);
			mActionButtonMoren = (TextView) findViewById(R.id.more2);

			mActionButtonVerse = (FloatingActionButton) findViewById(R.id.verse1);
			mActionButtonVersen = (TextView) findViewById(R.id.verse2);

			mActionButtonImage = (FloatingActionButton) findViewById(R.id.image1);
			mActionButtonImagen = (TextView) findViewById(R.id.image2);

			mActionButtonchapter_option = (FloatingActionButton) findViewById(R.id.chapter_option);
			bookmarkchpaterbtn= (FloatingActionButton) findViewById(R.id.bookmarkchpaterbtn);
			chapterbk_txt = (TextView) findViewById(R.id.chapterbk_txt);
			inflatedverse_audio_textlayout = findViewById(R.id.inflatedverse_audio_textlayout);
			chptRecrV = (RecyclerView) findViewById(R.id.chptRecrV);
			chapter_layout_option =  (RelativeLayout) findViewById(R.id.chapter_layout_option);
			chapterbk_layout =  (RelativeLayout) findViewById(R.id.chapterbk_layout);
			Txt_ok_play = (ToggleButton) findViewById(R.id.bible_detail_Txt_ok_play);
			audio_layout = (RelativeLayout) findViewById(R.id.audio_layout);
			audio_backpress = (ImageView) findViewById(R.id.audio_backpress);
			audio_home_backpress = (ImageView) findViewById(R.id.audio_home_backpress);
			audio_playing_title = (Button) findViewById(R.id.audio_playing_title);
			Audio_play_close = (ImageView) findViewById(R.id.Audio_play_close);
			ttsplay_Txt_ok_play = (ToggleButton) findViewById(R.id.ttsplay_Txt_ok_play);
			gotoAudiobtn = (FloatingActionButton) findViewById(R.id.gotoAudiobtn);
			gotoaudio_txt = (TextView) findViewById(R.id.gotoaudio_txt);

			coordinator = (RelativeLayout) findViewById(R.id.coordinator);
			// These two Animation instances are shared by all action buttons. closeButton and
			// openButton start them, and row taps compare getAnimation() with them to tell whether
			// the menu is open.
			animationfab_open = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fab_open);
			animationfab_close = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fab_close);

			txt_title = (Button) findViewById(R.id.title_sub);

			animShow = AnimationUtils.loadAnimation(this, R.anim.popup_show);
			animHide = AnimationUtils.loadAnimation(this, R.anim.popup_hide);

			prev_rlayout = (RelativeLayout) findViewById(R.id.prev_rlayout);
			next_rlayout = (RelativeLayout) findViewById(R.id.next_rlayout);
			up_layout = (RelativeLayout) findViewById(R.id.uplayout);

			inflatedsettingslayout=findViewById(R.id.inflatedsettingslayout);

			listview = (ListView) findViewById(R.id.listview);

			// horizontal chapter strip
			LinearLayoutManager mll = new LinearLayoutManager(
					getApplicationContext());
			mll.setOrientation(LinearLayoutManager.HORIZONTAL);
			chptRecrV.setLayoutManager(mll);
			// -1 marks "not set". Only lIntBookId is replaced below, from the Bindex extra.
			lIntBookId = -1;
			lIntchapter = -1;
			lIntVerse = -1;
			int lIntInnerflag = -1;

			int position = 1;

			try {
				// The helper's constructor can throw IOException; then db stays null and the first
				// database read below fails into the outer catch.
				db = new DataBaseHelper(this);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// onRetainCustomNonConfigurationInstance returns null, so retained is null here and
			// the intent extras are always read.
			Object retained = getLastCustomNonConfigurationInstance();

			// for verse of the day
			try {
				// false when the extra is absent.
				verseofday_check = getIntent().getBooleanExtra(
						"verseofday_check", false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (retained == null) {

				try {
					// Bindex arrives as a String and is parsed to the 1-based book id; a missing
					// or non-numeric value is printed and lIntInnerflag stays -1.
					lIntInnerflag = Integer.parseInt(getIntent().getExtras()
							.getString("Bindex"));


				} catch (Exception e) {
					e.printStackTrace();
				}
				// if true it is the verse of the day, else it is from the chapter
				if (verseofday_check) {
					// flag_verse is 1-based; subtracting 1 gives the zero-based verse row to mark,
					// e.g. 5 becomes 4.
					lIntflag = getIntent().getExtras().getInt("flag_verse") - 1;
					iVerseScroll = 1;

				} else {
					// A missing "flag" gives -1, which marks no verse.
					lIntflag = getIntent().getExtras().getInt("flag", -1);
				}

				// Bspos is the 1-based chapter to open, default 1; the check below raises values
				// under 1 to 1, so 0 also opens chapter 1.
				position = getIntent().getExtras().getInt("Bspos", 1);

			}

			strbook_name = getResources().getStringArray(R.array.Book);

			if (position < 1) {
				position = 1;
			}
			// Requires a positive book id: only then are the chapter cursor, the title and the
			// three lists set up. Without one, gcursor_chapter stays null and lIntBookId stays -1,
			// and indexing the names for the title below throws into the outer catch.
			if (lIntInnerflag > 0) {
				chappos = position;

				lIntBookId = lIntInnerflag;
				try {
					gcursor_chapter = db.getChapter(lIntInnerflag);
					String[] lArrBooks = getResources().getStringArray(
							R.array.Book);
					bookTV.setText(lArrBooks[lIntBookId-1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// lIntchapter is still -1 at this point, so biblespos is stored as -1 while
				// biblepos gets the zero-based book index.
				setPreference();

				verseNumber=new ArrayList<String>();
				verseList=new ArrayList<String>();
				listBM=new ArrayList<String>();

			}


			// day night mode background setting
			try{
				if (MiddlewareInterface.Font_color == 1) {
					txt_title
							.setTextColor(ContextCompat.getColor(this, R.color.night_mode_white));
						topLayout1.setBackgroundColor(ContextCompat.getColor(
								this, R.color.dark));
					try {
						// setBackground exists from API 16 onward, so older devices use
						// setBackgroundDrawable.
						if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
							txt_title
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.border_night_selector));
						} else {
							txt_title
									.setBackground(getResources()
											.getDrawable(
													R.drawable.border_night_selector));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// for colorstatelist
					try {
						// The selector from res/color is inflated with createFromXml so the
						// title's text colour follows its view states; it replaces the plain
						// colour set just above.
						XmlResourceParser xrp = getResources().getXml(
								R.color.txtnight_selector);
						ColorStateList csl = ColorStateList
								.createFromXml(getResources(), xrp);
						txt_title.setTextColor(csl);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (MiddlewareInterface.Font_color == 0) {
					txt_title
							.setTextColor(ContextCompat.getColor(this,
									R.color.black));
					try {
						if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
							txt_title
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.border_selector));
						} else {
							txt_title
									.setBackground(getResources()
											.getDrawable(
													R.drawable.border_selector));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// for colorstatelist
					try {
						XmlResourceParser xrp = getResources().getXml(
								R.color.txtcolorday_selector);
						ColorStateList csl = ColorStateList
								.createFromXml(getResources(), xrp);
						txt_title.setTextColor(csl);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}catch (Exception e){
				e.printStackTrace();
			}


			// The toolbar becomes the support action bar, so its item clicks reach
			// onOptionsItemSelected.
			if (toolbar != null) {
				setSupportActionBar(toolbar);
				//set sidebar icon selector
				toolbar.setNavigationIcon(R.drawable.listicon_selector);
			}

			spim = (CustomSpinner) findViewById(R.id.spinner);
			mspinnerverse =(CustomSpinner) findViewById(R.id.spinnerverse);
			btnsettings = (ImageView) findViewById(R.id.setting_btn);
			ImageView homeImg = (ImageView) findViewById(R.id.homeImg);
			try{
				homeImg.setImageResource(R.drawable.home_selector);
			}catch (Exception e){
				e.printStackTrace();
			}


			//for onclick
			homeImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Result code 111 tells the caller the home button was used; onBackPressed
						// finishes with 11 instead.
						Intent returnIntent = new Intent();
						setResult(111, returnIntent);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			ImageView homeImg1 = (ImageView) findViewById(R.id.audio_backpress);
			audio_backpress=homeImg1;
			if(audio_backpress!=null) {
				audio_backpress.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Acts only while speech is running: it stops speech and goes back. With
						// nothing speaking, the tap does nothing.
						if(tts.isSpeaking()) {
							tts.stop();
							onBackPressed();
						}
					}
				});
			}

			ImageView homeImg2 = (ImageView) findViewById(R.id.Audio_play_close);
			Audio_play_close=homeImg2;
			if(Audio_play_close!=null){
				Audio_play_close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(tts.isSpeaking()) {
							tts.stop();
							onBackPressed();
						}
					}
				});
			}
			// The local btn hides the field of the same name; the reference is kept in
			// audio_playing_title.
			Button btn = (Button) findViewById(R.id.audio_playing_title);
			audio_playing_title=btn;

			if(audio_playing_title!=null){
				audio_playing_title.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the audio title opens the chapter picker; while the coordinator
						// is hidden, a chapter picked there is played rather than paged to.
						CallChapterDlg();
					}
				});
			}
			ImageView homeImg3 = (ImageView) findViewById(R.id.audio_home_backpress);
			audio_home_backpress=homeImg3;

			if(audio_home_backpress!=null) {
				audio_home_backpress.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try{
							if(tts.isSpeaking()) {
								tts.stop();
								onBackPressed();
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});
			}





			Txt_ok_play= (ToggleButton) findViewById(R.id.bible_detail_Txt_ok_play);
			ttsplay_Txt_ok_play = (ToggleButton) findViewById(R.id.ttsplay_Txt_ok_play);

			if(Txt_ok_play!=null) {

				Txt_ok_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
						// Checking the toggle while speech is running is undone by forcing it back
						// to unchecked, which stops the speech below. Unchecking stops it too.
						if(tts.isSpeaking() && isChecked){
							Txt_ok_play.setChecked(false);
						}else {
							try {
								if (isChecked) {

									try{
										// A visible coordinator means the reading view is shown.
										// Hiding it and its action layouts and showing the audio
										// text layout switches to audio mode, which
										// onActivityResult and onBackPressed detect by the
										// coordinator being GONE.
										if (coordinator.getVisibility() == View.VISIBLE) {

											coordinator.setVisibility(View.GONE);
											image_layout.setVisibility(View.GONE);
											share_layout.setVisibility(View.GONE);
											copy_layout.setVisibility(View.GONE);
											bmark_layout.setVisibility(View.GONE);
											chapter_layout_option.setVisibility(View.GONE);
											notes_layout.setVisibility(View.GONE);
											more_layout.setVisibility(View.GONE);
											chapterbk_layout.setVisibility(View.GONE);
											inflatedverse_audio_textlayout.setVisibility(View.VISIBLE);
										}
										try {
											if (!tts.isSpeaking()) {
												// Plays the chapter on screen: pager index plus 1,
												// so index 0 plays chapter 1.
												int index = viewPager.getCurrentItem()+1;
												ttsplaylist(index);


											}else{
												if(tts != null){
													try{

														tts.stop();
														Txt_ok_play.setChecked(false);

														try{
															NotificationCancel();
														}catch(Exception e){
															e.printStackTrace();
														}

													} catch (Exception e){
														e.printStackTrace();
													}
													return;
												}
												if (tts.isSpeaking()) {
													int index = viewPager.getCurrentItem()+1;
													ttsplaylist(index);

												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

									} catch (Exception e) {
										e.printStackTrace();
									}

								}else{

									// Besides stopping speech, unchecking cancels the notification
									// with id 1.
									if(tts == null){
										return;
									}
									try{

										tts.stop();
										Txt_ok_play.setChecked(false);

										try{
											NotificationCancel();
										}catch(Exception e){
											e.printStackTrace();
										}

									} catch (Exception e){
										e.printStackTrace();
									}


								}
							}  catch(Exception e){
								e.printStackTrace();
							}

						}

					}
				});

			}


			// The audio toggle that onInit enables once the engine accepts the language.
			mAudio = (ToggleButton) findViewById(R.id.audio);

			// Re-enables the controls that showsettings disables while its panel is open.
			mspinnerverse.setEnabled(true);
			spim.setEnabled(true);
			listview.setEnabled(true);
			txt_title.setEnabled(true);
			next_rlayout.setEnabled(true);
			prev_rlayout.setEnabled(true);
			btnsettings.setEnabled(true);
			btnsettings.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showsettings();
				}

			});
			txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			// Title is the book name and the 1-based chapter, e.g. position 3 shows "<name> 3".
			// lIntBookId - 1 indexes the names, so this needs the positive book id read above.
			txt_title.setText(strbook_name[lIntBookId-1] + " "+position);
			// for image
			chapterNoImg = position;
			// Builds the chapter strip and pager for the book and moves to page position - 1.
			addItemsOnSpinner_chapter(position);
			mnext = (ImageView) findViewById(R.id.next);
			mprev = (ImageView) findViewById(R.id.prev);
			prev_rlayout.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					try {
						if (viewpagerAdapter != null && viewPager != null) {
							// currentpager is never negative, so the move is always attempted;
							// setCurrentItem clamps the index, so at page 0 the pager stays on
							// chapter 1. The tap also clears the marked-row backgrounds in
							// v_adapter.
							int currentpager = viewPager.getCurrentItem();
							if (currentpager >= 0) {

								viewPager.setCurrentItem(currentpager - 1);
								v_adapter.removeSelectionbg();
								v_adapter.notifyDataSetChanged();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});


			next_rlayout.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					try {
						if (viewpagerAdapter != null) {
							int mcount = viewpagerAdapter.getCount();

							if (viewPager != null) {
								int currentpager = viewPager.getCurrentItem();

								// The chapter count is at least the current index for every page,
								// so the move is always attempted; the pager clamps it at the last
								// chapter.
								if (mcount >= currentpager) {
									viewPager.setCurrentItem(currentpager + 1);
									v_adapter.removeSelectionbg();
									v_adapter.notifyDataSetChanged();

								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});




			// The title opens the chapter picker and then reloads the banner through its own
			// RefreshAds.
			txt_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					CallChapterDlg();
					RefreshAds();
				}

				// Returns at once for ad-free users, before any request is built.
				private void RefreshAds() {
					try {
						if (MiddlewareInterface.bAdFree) {
							return;
						}
						adview.loadAd(new AdRequest.Builder().build());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Horizontal swipes on the audio panel's single row change the chapter being read. Passing 0
	 * as drag directions and returning false from onMove turns dragging off.
	 */
	public class SwipeCallback extends ItemTouchHelper.SimpleCallback {

		private final RecyclerviewAudioplay mAdapter;

		public SwipeCallback (RecyclerviewAudioplay adapter) {
			super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
			mAdapter = adapter;
		}

		@Override
		public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
			return false;
		}

		@Override
		public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
			final int swipePosition = viewHolder.getAdapterPosition();

			// Swiping left moves to the next verse, swiping right to the previous one
			if (direction == ItemTouchHelper.LEFT ) {
				mAdapter.loadNextItem(swipePosition);
			} else if (direction == ItemTouchHelper.RIGHT){
				mAdapter.loadPreviousItem(swipePosition);
			}
		}
	}
	/**
	 * Builds the text of the selected verses in ascending verse order. Keys are joined from last
	 * to first and listsorting sorts them ascending, so index i lines up with valueAt(i) again.
	 * Example: keys 2 and 5 give "5~2~", sorted [2, 5], verses 3 and 6. current_Pos ends as the
	 * last verse number.
	 */
	private String menushareUsage(SparseBooleanArray selected) {
		String set_verse = "", verse = "";
		try {
			int[] selectmSelectedItemsIds = null;
			String str_verse_num = "";
			for (int i = (selected.size() - 1); i >= 0; i--) {
				str_verse_num = str_verse_num + selected.keyAt(i) + "~";
			}

			// An empty selection leaves the string empty and no sort is done.
			if (!str_verse_num.equalsIgnoreCase("")) {
				selectmSelectedItemsIds = BibleDetailActivity.this
						.listsorting(str_verse_num);
			}
			for (int i = 0; i < selected.size(); i++) {
				if (selected.valueAt(i)) {
					current_Pos = (selectmSelectedItemsIds[i] + 1);
					set_verse = set_verse
							+ Select_verse(selectmSelectedItemsIds[i] + 1) + "~";
					verse = verse
							+ Select_verse(selectmSelectedItemsIds[i] + 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return verse;
	}

	private void Notes(String phno_txt) {
		try {
			// "</b><br>" and "<br><b>" are replaced before bare "<br>" is stripped; doing it the
			// other way round would lose the line breaks around bold text. The verse ends in a line
			// break, so a blank line stands between it and its bold reference.
			phno_txt = phno_txt.replace("</b><br>", "\n\n");
			phno_txt = phno_txt.replace("</b><br><br>", "\n\n");
			phno_txt = phno_txt.replace("<br><b>", "\n");
			phno_txt = phno_txt.replace("<br>", "");
			phno_txt = phno_txt.replace("<b>", "");

			// The controls disabled for the settings panel are enabled again before NotesActivity
			// starts with the cleaned text and notes_boolean true.
			mspinnerverse.setEnabled(true);
			spim.setEnabled(true);
			listview.setEnabled(true);
			txt_title.setEnabled(true);
			next_rlayout.setEnabled(true);
			prev_rlayout.setEnabled(true);
			btnsettings.setEnabled(true);

			Intent Notepad = new Intent(this, NotesActivity.class);
			Bundle basket = new Bundle();
			basket.putString("notes", phno_txt);
			basket.putBoolean("notes_boolean", true);
			Notepad.putExtras(basket);
			startActivity(Notepad);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shares a link for the selected verses through the Facebook share dialog. Select_verse runs
	 * first in each iteration and sets lIntchapter, which BooknameS reads next, so the chapter in
	 * the link is the one on screen.
	 */
	private void fbshare(int[] iLstSel_Verse) {
		try {
			mspinnerverse.setEnabled(true);
			spim.setEnabled(true);
			listview.setEnabled(true);
			txt_title.setEnabled(true);
			next_rlayout.setEnabled(true);
			prev_rlayout.setEnabled(true);
			btnsettings.setEnabled(true);

			String versesStr = "", bookStr = "", chapStr = "", verseStr = "", iLstSel_Verse_Str[] = new String[iLstSel_Verse.length];
			for (int i1 = 0; i1 < iLstSel_Verse.length; i1++) {
				versesStr = versesStr + Select_verse(iLstSel_Verse[i1]);
				versesStr = versesStr + "<br/><br/>";
				versesStr = versesStr + "<b>";
				versesStr = versesStr
						+ Bookchap_Of_Selectverse(iLstSel_Verse[i1]);
				versesStr = versesStr + "</b>";
				bookStr = BooknameS(iLstSel_Verse[i1]);

				iLstSel_Verse_Str[i1] = String.valueOf(iLstSel_Verse[i1]);
			}
			// BooknameS gives "name~chapter~verse" for the last verse; split puts the name at
			// index 0 and the chapter at 1.
			String[] BCV = bookStr.split("~");
			bookStr = BCV[0];
			chapStr = BCV[1];
			// Verse numbers are joined with "~", e.g. [3, 5] gives "3~5".
			verseStr = iLstSel_Verse_Str[0];
			for (int i1 = 1; i1 < iLstSel_Verse.length; i1++) {
				verseStr = verseStr + "~" + iLstSel_Verse_Str[i1];
			}
			// The link's query carries book, chapter and verses separated by "^".
			String ShareURL = "https://versehub.example/appsharing.php?version=Alkitab&search="
					+ bookStr
					+ "^"
					+ chapStr
					+ "^"
					+ verseStr
					+ "&content=This content is shared from Alkitab Bible app&downversion=Alkitab&link=com.soltanex.indonesianalkitab&hl=en";
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(ShareURL)).build();
			ShareDialog.show(this, linkContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the share suffix from MiddlewareInterface.ShareString, turns "~" separators into
	 * spaces and HTML breaks into newlines, removes bold and small tags, and offers the result
	 * through the system chooser as text/plain.
	 */
	private void Others_share(String set_ver_share) {
		try {
			mspinnerverse.setEnabled(true);
			spim.setEnabled(true);
			listview.setEnabled(true);
			txt_title.setEnabled(true);
			next_rlayout.setEnabled(true);
			prev_rlayout.setEnabled(true);
			btnsettings.setEnabled(true);
			set_ver_share = getselectverse(set_ver_share);
			set_ver_share = set_ver_share.replace('~', ' ');
			set_ver_share = set_ver_share.replace("<font><strong><small>" , "");
			set_ver_share = set_ver_share.replace("</small></strong></font>" , "");
			set_ver_share = set_ver_share.replace("<br/>" , "\n");
			set_ver_share = set_ver_share.replace("</b>" , "");
			set_ver_share = set_ver_share.replace("<br>" , "\n");
			set_ver_share = set_ver_share.replace("<b>" , "");
			set_ver_share = set_ver_share.replace("<b/>" , "");
			final Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, set_ver_share);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " 7.1.1");
			startActivity(Intent.createChooser(intent,
					"Share Application " + getResources().getString(R.string.app_name) + " 7.1.1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves one verse bookmark for the current book and chapter and rebuilds listBM. menuShare1
	 * sets toastCount to 1 and then calls this once per verse, so only the first call shows the
	 * database message: with three verses the counter goes 1, 2, 3 and one toast appears.
	 */
	private void bookmark_layout(int select_verse) {
		try {
			// lIntVerse is -1 from OncreateItems on, so the verse passed in is the one saved.
			int bookmarkVerse = lIntVerse;
			if (lIntVerse == -1) {
				bookmarkVerse = select_verse;
			}
			// lIntchapter was set by Select_verse while menushareUsage built the text, so it is
			// the chapter on screen.
			String str = db.setBookMark(lIntBookId, lIntchapter, bookmarkVerse, 0);
			
			if (toastCount == 1) {
				Toast.makeText(getApplicationContext(), str,	Toast.LENGTH_LONG).show();
			}
			toastCount++;
			
			Cursor cur;
			// listBM is refilled in the order every filler uses: verse bookmarks first, then all
			// verses of bookmarked chapters.
			listBM.clear();
			List<Cursor> list_cursorAll = db.getBookMarks(); 
			
			try {
				for (int in = 0; in < list_cursorAll.size(); in++) {
					Cursor cursor = list_cursorAll.get(in);

					if (cursor.moveToFirst()) {
						do {
							String binName = cursor.getString(cursor.getColumnIndex("NKJ"));
							binName = binName.replace("<br>", "");
							listBM.add(binName);
						} while (cursor.moveToNext());
					}
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				int iLstSel_Verse = 0, jLstSel_Verse = 0, kLstSel_Verse = 0;
				ArrayList<ArrayList<String>> bookmark_list = db.getBookMarkChapter();
				for (int i = 0; i < bookmark_list.size(); i++) {
					// Each chapter-bookmark row holds the book at index 0 and the chapter at index
					// 1 as strings.
					iLstSel_Verse = Integer.parseInt(bookmark_list.get(i).get(0));
					jLstSel_Verse = Integer.parseInt(bookmark_list.get(i).get(1));
					kLstSel_Verse = -1;
					cur = db.getBible(iLstSel_Verse, jLstSel_Verse,	kLstSel_Verse);

					if (cur.moveToFirst()) {
						do {
							String binName = cur.getString(cur.getColumnIndex("NKJ"));
							listBM.add(binName.replace("<br>", ""));
						} while (cur.moveToNext());
					}
					cur.close();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Only the "Added to Bookmark" message rebuilds the pager; any other message
				// leaves the pages as they are.
				if (str.equalsIgnoreCase("Added to Bookmark") &&  viewPager != null) {
					Cursor chaptercursor = db.getChapter(lIntBookId);
					int viewpager_position = viewPager.getCurrentItem();
					ArrayList<ArrayList<String>> highlight_newlist;
					try {
						highlight_newlist = db.getHighLight();
					} catch (Exception e) {
						e.printStackTrace();
						highlight_newlist = null;
					}
					// Notes are stored as "book~chapter~verse"; each is read back as verse text so
					// the pages can match verses that have notes.
					ArrayList<String> cursor_notes_str = null;
					try {
						cursor_notes_str = new ArrayList<String>();
						ArrayList<String> NotesVerseList = db.getVerseNotes();
						for (int i = 0; i < NotesVerseList.size(); i++) {
							String[] book_chap_verse = NotesVerseList.get(i).split("~");
							Cursor notesCursor = db.getBible(Integer.parseInt(book_chap_verse[0]),
									Integer.parseInt(book_chap_verse[1]), Integer.parseInt(book_chap_verse[2]));
							if (notesCursor.moveToFirst()) {
								do {
									cursor_notes_str.add(notesCursor.getString(notesCursor.getColumnIndex("NKJ")));
								} while (notesCursor.moveToNext());
							}
							notesCursor.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Chapter -1, verse -1 and flags 0 mean no verse is marked or scrolled to on
					// the new pages.
					viewpagerAdapter = new BibleDetailViewpagerAdapter(this, chaptercursor.getCount(), listBM,
							-1, -1, 0, highlight_newlist, cursor_notes_str);
					chaptercursor.close();
					viewPager.setAdapter(viewpagerAdapter);
					// Setting a new adapter rebuilds the pages, so the index read before is
					// restored.
					viewPager.setCurrentItem(viewpager_position);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			mspinnerverse.setEnabled(true);
			spim.setEnabled(true);
			listview.setEnabled(true);
			txt_title.setEnabled(true);
			next_rlayout.setEnabled(true);
			prev_rlayout.setEnabled(true);
			btnsettings.setEnabled(true);

			// Closes the action menu and lets the pager swipe again.
			animationvisibleCheck = false;
			closeButton();
			if (viewPager != null) {
				viewPager.setEnabled(true);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void copy_layout(String phno_txt) {
		try {
			String html = "";
			// Html.fromHtml turns the HTML into styled text and string concatenation keeps only
			// its characters, so tags are gone and <br> becomes a line break; the replaces below
			// then act on that plain text. FROM_HTML_MODE_LEGACY gives the same result as the
			// older one-argument call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				html = html + Html.fromHtml(phno_txt, Html.FROM_HTML_MODE_LEGACY);
			} else {
				html = html + Html.fromHtml(phno_txt);
			}

			ClipboardManager clipboard = (ClipboardManager) 
					getSystemService(Context.CLIPBOARD_SERVICE);
			String clipboardtxt = html;
			clipboardtxt = clipboardtxt.replace('~', ' ');
			clipboardtxt = clipboardtxt.replace("<font><strong><small>" , "");
			clipboardtxt = clipboardtxt.replace("</small></strong></font>" , "");
			clipboardtxt = clipboardtxt.replace("<br/>" , "\n");
			clipboardtxt = clipboardtxt.replace("<b/>" , "");
			clipboardtxt = clipboardtxt.replace("<b>" , "");
			clipboardtxt = clipboardtxt.replace("</b>" , "");
			ClipData clip = ClipData.newPlainText("text label",
					clipboardtxt);
			clipboard.setPrimaryClip(clip);
			Toast.makeText(getApplicationContext(), "Copied verse(s).",
					Toast.LENGTH_LONG).show();
			mspinnerverse.setEnabled(true);
			spim.setEnabled(true);
			listview.setEnabled(true);
			txt_title.setEnabled(true);
			next_rlayout.setEnabled(true);
			prev_rlayout.setEnabled(true);
			btnsettings.setEnabled(true);
			// The menu is closed only when a menu action marked it open.
			if (animationvisibleCheck == true) {
				animationvisibleCheck = false;

				closeButton();

				if (viewPager != null) {
					viewPager.setEnabled(true);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the text with the share suffix appended; on an exception the text with "~" already
	 * turned into spaces is returned without the suffix.
	 */
	private String getselectverse(String selecstr) {
		try {
			selecstr = selecstr.replace('~', ' ');
			String verselistf1 = "" + selecstr
					+ MiddlewareInterface.ShareString(this);

			return verselistf1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return selecstr;

	}

	/**
	 * Joins the texts of the selected verses in ascending order, using the same key reversal and
	 * listsorting step as the share builders, or returns null when nothing is selected.
	 */
	private String getSelectVerse() {
		String selecstr = null;
		try {
			String str_verse_num = "";
			for (int i = (mSelectedItemsIds.size() - 1); i >= 0; i--) {
				str_verse_num = str_verse_num + mSelectedItemsIds.keyAt(i)
						+ "~";
			}
			int[] verse = null;
			if (!str_verse_num.equalsIgnoreCase("")) {
				verse = BibleDetailActivity.this
						.listsorting(str_verse_num);
			}
			for (int i = 0; i < mSelectedItemsIds.size(); i++) {
				if (mSelectedItemsIds.valueAt(i)) {
					selecstr = (selecstr == null ? "" : selecstr) + Select_verse(verse[i] + 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return selecstr;
	}

	/**
	 * Looks up one verse of the current book and chapter and returns "number  text" with tags
	 * stripped and a trailing newline, or null when no row matches. It also writes the chapter to
	 * lIntchapter, which BooknameS, bookmark_layout and openImgShare read afterwards.
	 */
	private String Select_verse(int vrs_psn) {
		Cursor cur;
		int chapter = -1;
		String book_name = null;

		try {

			// Pager index plus 1, e.g. index 4 is chapter 5; without a pager, chapter -1 is passed
			// to the query.
			if (viewPager != null) {
				chapter = viewPager.getCurrentItem() + 1;
				lIntchapter = chapter;
			} else {
				chapter = -1;
			}

			cur = db.getBibleSelect(lIntBookId, chapter, vrs_psn);

			if (cur.getCount() > 0) {
				book_name = cur.getString(cur.getColumnIndex("NKJ"));

				try {
					// Replaces the standalone word " he " with " He " wherever it is surrounded by
					// spaces.
					book_name = book_name.replace(" he " , " He ");
					// The Version column is the number that page rows show in front of each verse;
					// two spaces separate it from the text.
					book_name = (cur.getString(cur.getColumnIndex("Version")))
							+ "  " + book_name;
				} catch (Exception e) {
					e.printStackTrace();
				}
				book_name = book_name.replace('~', ' ');
				book_name = book_name.replace("<font><strong><small>" , "");
				book_name = book_name.replace("</small></strong></font>" , "");
				book_name = book_name.replace("<br/>" , "\n");
				book_name = book_name.replace("<b/>" , "");
				book_name = book_name.replace("<b>" , "");
				book_name = book_name + "\n";
			}
			cur.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return book_name;

	}

	/**
	 * Builds the reference "<name> chapter:verse" from the pager, e.g. page index 2 and verse 16
	 * give "<name> 3:16".
	 */
	private String Bookchap_Of_Selectverse(int pght_vrs_psn) {

		String book_name = null;

		try {

			String[] Bookname = getResources().getStringArray(R.array.Book);
			int chapter = viewPager.getCurrentItem() + 1;
			book_name = Bookname[lIntBookId - 1] + " " + chapter + ":"
					+ pght_vrs_psn;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return book_name;

	}

	/**
	 * "name~chapter~verse", taking the chapter from lIntchapter rather than the pager, so it
	 * relies on Select_verse having run first.
	 */
	private String BooknameS(int getpght_vrs_psn) {

		String book_name = null;

		try {

			String[] Bookname = getResources().getStringArray(R.array.Book);

			book_name = Bookname[lIntBookId - 1] + "~" + lIntchapter + "~"
					+ getpght_vrs_psn;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return book_name;

	}

	/**
	 * Prepares the audio panel for one chapter: title, play toggle and a fresh one-row adapter
	 * holding the chapter's verse texts and numbers. Binding that row starts speech, so calling
	 * this is what begins playback; swipes and the end of the last verse call it again for another
	 * chapter.
	 */
	private void ttsplaylist(int chpater ) {	
		try {
			Cursor cursor = null;

			audio_playing_title = (Button) findViewById(R.id.audio_playing_title);
			SharedPreferences prefsinfo = PreferenceManager
					.getDefaultSharedPreferences(BibleDetailActivity.this);
			// The panel title uses the stored reading size, default 18.
			final int fontsize = prefsinfo.getInt("fontsize", 18);
			audio_playing_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
			audio_playing_title.setText(strbook_name[lIntBookId - 1] + " " + chpater);

			ttsplay_Txt_ok_play = ((ToggleButton) findViewById(R.id.ttsplay_Txt_ok_play));
			// The panel's play toggle is shown as on for the chapter about to be read.
			if (ttsplay_Txt_ok_play != null)
				ttsplay_Txt_ok_play.setChecked(true);
			ArrayList<String> listVerse = new ArrayList<>();

			tts_listVerse_txt = new ArrayList<>();
			tts_listVerseNumber = new ArrayList<>();
			// Bible Verses
			cursor = db.getBible(lIntBookId, chpater, -1);

			// Verse -1 fetches the whole chapter; an empty result leaves both lists empty and the
			// row shows no verses.
			if (cursor != null && cursor.moveToFirst()) {
				if (cursor.moveToFirst()) {
					do {
						String binName = cursor.getString(cursor.getColumnIndex("NKJ"));
						binName = binName.replace("<br>", "");
						listVerse.add(binName);

						binName = cursor.getString(cursor.getColumnIndex("Version"));
						binName = binName.replace("<br>", "");
						tts_listVerseNumber.add(binName);
					} while (cursor.moveToNext());
				}

			}

			final ArrayList<String> tts_listVerse = listVerse;
			final RecyclerView recyclerView_audioplay = (RecyclerView) findViewById(R.id.viewpager_audioplay);
			// The adapter work is posted to the UI thread; when already on it, runOnUiThread runs
			// it at once.
			BibleDetailActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					try{
						LinearLayoutManager mLayoutManager = new LinearLayoutManager(BibleDetailActivity.this, LinearLayoutManager.VERTICAL, false);
						recyclerView_audioplay.setLayoutManager(mLayoutManager);
						final RecyclerviewAudioplay recyclerviewAudioplay = new RecyclerviewAudioplay(BibleDetailActivity.this, tts_listVerse, tts_listVerseNumber,chpater,recyclerView_audioplay,ttsplay_Txt_ok_play);
						recyclerView_audioplay.setAdapter(recyclerviewAudioplay);

						// The swipe handler holds this adapter, so left and right swipes move
						// relative to the chapter it reads.
						SwipeCallback swipeCallback = new SwipeCallback(recyclerviewAudioplay);
						new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView_audioplay);
						recyclerviewAudioplay.notifyDataSetChanged();

					} catch (Exception e) {
						throw new RuntimeException(e);
					}


				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Removes the notification with id 1.
	 */
	private void NotificationCancel() {
		try {
			NotificationManager notificationManager = (NotificationManager) 
					getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the chapter strip and the chapter pager for lIntBookId and moves to chapter
	 * lIntChapId. gcursor_chapter must already hold the book's chapters, since its row count sets
	 * the page count. Bookmarks, highlights and note verses are read once here and handed to the
	 * pager adapter, which passes them to every page it creates.
	 */
	public void addItemsOnSpinner_chapter(int lIntChapId) {

		try {

			int initialpos = lIntChapId - 1;
			viewPager = (ViewPager) findViewById(R.id.viewpager);

			if (MiddlewareInterface.Font_color == 1) {
				viewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
				secondLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dark));
			} else if (MiddlewareInterface.Font_color == 0) {
				viewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
				secondLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
			}

			// E.g. 50 chapter rows give 50 pages and 50 strip cells.
			int chapcount = gcursor_chapter.getCount();
			this.chaperCount = chapcount;
			ArrayList<String> lArrlistChap = new ArrayList<String>();
			// The cursors from getBookMarks are each closed after reading.
			List<Cursor> bookmarkCur = db.getBookMarks();
			try {
				for (int n = 0; n < bookmarkCur.size(); n++) {

					Cursor s = bookmarkCur.get(n);
					if (s.moveToFirst()) {

						do {

							lArrlistChap.add(s.getString(s
									.getColumnIndex("NKJ"))
									.replace("<br>", ""));

						} while (s.moveToNext());
					}
					s.close();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				ArrayList<ArrayList<String>> bookMarkChap = db
						.getBookMarkChapter();
				for (int i = 0; i < bookMarkChap.size(); i++) {
					int bookNo = Integer.parseInt(bookMarkChap.get(i).get(0));
					int chpadNo = Integer.parseInt(bookMarkChap.get(i).get(1));

					Cursor cc = db.getBible(bookNo, chpadNo, -1);
					if (cc.moveToFirst()) {
						do {
							lArrlistChap.add(cc.getString(cc
									.getColumnIndex("NKJ")).replace("<br>", ""));
						} while (cc.moveToNext());
					}
					cc.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			ArrayList<String> infoTxtarr = new ArrayList<String>();
			ArrayList<String> versesNum = new ArrayList<String>();

			ArrayList<ArrayList<String>> lArrHiLitpos = null;
			try {
				lArrHiLitpos = db.getHighLight();

			} catch (Exception e) {
				e.printStackTrace();
			}
			ArrayList<String> lArrinfolistChap = null;
			try {
				lArrinfolistChap = new ArrayList<String>();
				ArrayList<String> notHgltTxt = db.getVerseNotes();
				for (int n = 0; n < notHgltTxt.size(); n++) {
					String[] ss = notHgltTxt.get(n).split("~");
					int bookNo = Integer.parseInt(ss[0]), chapNo = Integer
							.parseInt(ss[1]), verNo = Integer
							.parseInt(ss[2]);
					Cursor NoteHg = db.getBible(bookNo, chapNo, verNo);
					if (NoteHg.moveToFirst()) {
						do {
							lArrinfolistChap
									.add(NoteHg.getString(NoteHg
											.getColumnIndex("NKJ")));

						} while (NoteHg.moveToNext());
					}
					NoteHg.close();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				ArrayList<String> chaptlist = new ArrayList<String>();
				// Labels run from 1 to chapcount, e.g. a count of 3 gives "1", "2", "3".
				int j = 0;
				while (j < chapcount) {
					j++;
					chaptlist.add("" + j);
				}

				ChapterRcyVAdapter chapterRVAdapter = new ChapterRcyVAdapter(this, chaptlist,lIntChapId+"");
				chptRecrV.setAdapter(chapterRVAdapter);
				// For chapter 10 this scrolls to index 8, chapter 9's cell; chapters 1 to 3 are
				// not scrolled.
				if (lIntChapId > 3) {
					chptRecrV.scrollToPosition(lIntChapId - 2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// lIntflag is the verse row to mark; flags 0 means the pagerLastPosition check in
			// instantiateItem does nothing.
			viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this,
					chapcount, lArrlistChap, lIntChapId, lIntflag, 0,
					lArrHiLitpos, lArrinfolistChap);
			viewPager.setAdapter(viewpagerAdapter);

			// Removes listeners from earlier calls so showBible does not stack page listeners on
			// the same pager.
			viewPager.clearOnPageChangeListeners();
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// Pager positions are zero-based; from here position is the 1-based chapter.
					position += 1;
					try {
						ViewpagerPosition = position;
						txt_title.setText(strbook_name[lIntBookId - 1] + " "
								+ position);
						chapterNoImg = position;
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						SharedPreferences.Editor editor = PreferenceManager
								.getDefaultSharedPreferences(
										BibleDetailActivity.this).edit();
						// biblespos stores the 1-based chapter of the page just selected.
						editor.putInt("biblespos",
								position);
						editor.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						if (animationvisibleCheck == true) {
							animationvisibleCheck = false;
							closeButton();
							if (null != viewPager) {
								viewPager.setEnabled(true);
								// Setting the adapter again rebuilds the pages so cleared
								// selections disappear; position - 1 returns to the selected page.
								viewPager.setAdapter(viewpagerAdapter);
								viewPager.setCurrentItem(position - 1);
							}
						}
						try {
							int totCount=viewpagerAdapter.getCount();
							Log.d("TotalCount",""+totCount);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The strip is rebuilt with the new chapter marked; scrolling to
						// ViewpagerPosition - 2 brings the previous chapter's cell into view, e.g.
						// chapter 10 scrolls to index 8.
						try {
							int totCount=viewpagerAdapter.getCount();
							Log.d("TotalCount",""+totCount);
							ArrayList<String> chaptlist = new ArrayList<String>();
							int j = 0;
							while (j < totCount) {
								j++;
								chaptlist.add("" + j);
							}

							ChapterRcyVAdapter chapterRVAdapter = new ChapterRcyVAdapter(BibleDetailActivity.this, chaptlist,ViewpagerPosition+"");
							chptRecrV.setAdapter(chapterRVAdapter);

							chptRecrV.scrollToPosition(ViewpagerPosition-2);
						} catch (Exception e) {
							e.printStackTrace();
						}
						RefreshAds();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});


			// initialpos is lIntChapId - 1, so chapter 3 opens page 2.
			viewPager.setCurrentItem(initialpos);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switches to the book, chapter and verse picked in AllBooksChapterVerse. The new adapter gets
	 * flags 1 and the verse, so the page equal to pagerLastPosition marks and scrolls to it, and
	 * refreshAdapter repeats that once through isFromVerse. Both headers show chapter 1 until a
	 * page selection updates the title.
	 */
	public void setSelectedBooks(int lIntBookNo, int lIntChatNo, int lIntversNo,
			int lIntcount) {
		try {
			lIntBookId = lIntBookNo;
			isFromVerse = true;
			// bookTV shows the name with " 1" whatever chapter was picked.
			bookTV.setText(strbook_name[lIntBookId - 1] + " " + "1");
			txt_title.setText(strbook_name[lIntBookNo - 1] + " " + 1);
			chapterNoImg = 1;
			ArrayList<String> infoTxtarr = new ArrayList<String>();
			ArrayList<String> versesNum = new ArrayList<String>();
			ArrayList<String> lArrlistChap = new ArrayList<String>();

			List<Cursor> bookmarkCur = db.getBookMarks();
			try {
				for (int n = 0; n < bookmarkCur.size(); n++) {

					Cursor s = bookmarkCur.get(n);
					if (s.moveToFirst()) {

						do {
							lArrlistChap.add(s.getString(s
									.getColumnIndex("NKJ"))
									.replace("<br>", ""));
						} while (s.moveToNext());
					}
					s.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			ArrayList<ArrayList<String>> bookMarkChap = db
					.getBookMarkChapter();
			for (int i = 0; i < bookMarkChap.size(); i++) {
				int bookNo = Integer.parseInt(bookMarkChap.get(i).get(0));
				int chpadNo = Integer.parseInt(bookMarkChap.get(i).get(1));

				Cursor cc = db.getBible(bookNo, chpadNo, -1);
				if (cc.moveToFirst()) {
					do {
						lArrlistChap.add(cc.getString(cc
								.getColumnIndex("NKJ")));
					} while (cc.moveToNext());
				}
				cc.close();
			}

			try {
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(BibleDetailActivity.this)
						.edit();
				// Stores the picked chapter and the zero-based book index.
				editor.putInt("biblespos",
						(lIntChatNo));
				editor.putInt("biblepos", lIntBookId - 1);
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}

			ArrayList<ArrayList<String>> lArrHiLitpos = null;
			try {
				lArrHiLitpos = db.getHighLight();

			} catch (Exception e) {
				e.printStackTrace();
			}

			ArrayList<String> lArrinfolistChap = null;
			try {
				lArrinfolistChap = new ArrayList<String>();
				ArrayList<String> notHgltTxt = db.getVerseNotes();
				for (int n = 0; n < notHgltTxt.size(); n++) {
					String[] ss = notHgltTxt.get(n).split("~");
					int bookNo = Integer.parseInt(ss[0]), chapNo = Integer
							.parseInt(ss[1]), verNo = Integer
							.parseInt(ss[2]);
					Cursor NoteHg = db.getBible(bookNo, chapNo, verNo);
					if (NoteHg.moveToFirst()) {
						do {
							lArrinfolistChap
									.add(NoteHg.getString(NoteHg
											.getColumnIndex("NKJ")));

						} while (NoteHg.moveToNext());
					}
					NoteHg.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// lIntcount is the picker's chapter count, so the page count comes from the picker,
			// not from gcursor_chapter.
			viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this,
					lIntcount, lArrlistChap, lIntChatNo, lIntversNo, 1,
					lArrHiLitpos, lArrinfolistChap);

			viewPager.setAdapter(viewpagerAdapter);
			// lIntChatNo is 1-based, so chapter 5 lands on page 4.
			viewPager.setCurrentItem(lIntChatNo - 1);

			try {
				ArrayList<String> chaptlist = new ArrayList<String>();
				int j = 0;
				while (j < lIntcount) {
					j++;
					chaptlist.add("" + j);
				}

				// The strip marks "1" and scrolls to index 1 whatever chapter was chosen;
				// onActivityResult rebuilds it afterwards from ViewpagerPosition.
				ChapterRcyVAdapter chapterRVAdapter = new ChapterRcyVAdapter(this, chaptlist,"1");
				chptRecrV.setAdapter(chapterRVAdapter);
				chptRecrV.scrollToPosition(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a book at chapter 1: closes an open menu, swaps in cursors for the new book's chapters
	 * and first chapter, stores the position and rebuilds the pager. A book number of 0 or less
	 * changes nothing beyond the menu and the ad refresh.
	 */
	private void showBible(int lIntCurrentBook) {
		isFirstverse = false;
		try {

			if (animationvisibleCheck == true) {
				animationvisibleCheck = false;
				closeButton();
				if (null != viewPager)
					viewPager.setEnabled(true);
			}

			RefreshAds();
			if (lIntCurrentBook > 0) {
				lIntBookId = lIntCurrentBook;
				bookTV.setText(strbook_name[lIntBookId - 1] + " " + 1);
				txt_title.setText(strbook_name[lIntBookId - 1] + " " + 1);
				lIntchapter = 1;
				chapterNoImg = 1;
				Cursor chapterCursor = db.getChapter(lIntCurrentBook);
				Cursor s = db.getBible(lIntCurrentBook, 1, -1);
				getcurrent_book = lIntCurrentBook;
				getcurrent_chapter = 1;
				getcurrent_verse = -1;
				// Old cursors are closed before the fields are replaced, and gcursor_chapter is
				// set before addItemsOnSpinner_chapter reads its count.
				if (gcursor != null) gcursor.close();
				if (gcursor_chapter != null) gcursor_chapter.close();
				gcursor = s;
				gcursor_chapter = chapterCursor;

				setPreference();

				addItemsOnSpinner_chapter(1);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Opens ChapterActivity with the chapter count, the zero-based current chapter and the book
	 * name; its answer comes back through onActivityResult with request code 1.
	 */
	public void CallChapterDlg() {
		try {
			chapterCall = true;
			int chapCount = this.chaperCount;
			String bookName = strbook_name[lIntBookId - 1];
			Bundle b = new Bundle();
			b.putInt("BNoOfChapter", chapCount);
			b.putInt("chapnum", viewPager.getCurrentItem());
			b.putString("title", bookName);
			Intent intent = new Intent(BibleDetailActivity.this,
					ChapterActivity.class);
			intent.putExtras(b);
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Frees the cursors, the database helper and the speech engine; stop before shutdown ends any
	 * utterance in progress.
	 */
	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			if (null != gcursor_chapter)
				gcursor_chapter.close();
			if (null != gcursor)
				gcursor.close();
			if (null != db)
				db.close();
			if (tts != null) {
				tts.stop();
				tts.shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches on resultCode, not requestCode: 5 moves to or plays the chapter in the "index"
	 * extra, 7 sets openMenu, and 1 applies the book, chapter and verse left in
	 * AllBooksChapterVerse's static fields. Any other code returns after the first two checks.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent paramIntent) {

		try {
			super.onActivityResult(requestCode, resultCode, paramIntent);
			if (resultCode == 5) {
				try {
					// "index" is 1-based; subtracting 1 gives the page, e.g. 4 gives page 3. A
					// missing extra gives -2 and is skipped by the check below.
					int pos = paramIntent.getIntExtra("index", -1) - 1;
					if (pos >= 0) {
						// A GONE coordinator means the audio panel is showing, so the chapter (pos
						// + 1) is played rather than paged to; isFirstTime records a paged jump.
						if (coordinator.getVisibility() == View.GONE) {
							ttsplaylist(pos+1);
						} else {
						
							viewPager.setCurrentItem(pos);
							isFirstTime = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (resultCode == 7) {
				openMenu = true;
			}
			if (resultCode != 1)
				return;
			try {
				// Copied first so that CallChapterDlg later passes the new book's chapter count.
				this.chaperCount=AllBooksChapterVerse.chapCount;
				setSelectedBooks(AllBooksChapterVerse.bookNo,
						AllBooksChapterVerse.chapNo, AllBooksChapterVerse.verseNo,
						AllBooksChapterVerse.chapCount);


			} catch (Exception e) {
				e.printStackTrace();
				// If the switch fails, the strip and header are left as they were.
				return;
			}

			try {
				int totCount=viewpagerAdapter.getCount();
				Log.d("TotalCount",""+totCount);
				ArrayList<String> chaptlist = new ArrayList<String>();
				int j = 0;
				while (j < totCount) {
					j++;
					chaptlist.add("" + j);
				}

				ChapterRcyVAdapter chapterRVAdapter = new ChapterRcyVAdapter(BibleDetailActivity.this, chaptlist,ViewpagerPosition+"");
				chptRecrV.setAdapter(chapterRVAdapter);

				// ViewpagerPosition is the chapter from the last page selection, e.g. 7 scrolls
				// the strip to index 5.
				chptRecrV.scrollToPosition(ViewpagerPosition-2);
				String bookname[] = this.getResources().getStringArray(R.array.Book);
				// bookNo is 1-based, so 1 shows the first name.
				bookTV.setText(bookname[AllBooksChapterVerse.bookNo - 1]);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes the book as a zero-based index to biblepos and lIntchapter to biblespos. bibleflag is
	 * read and written back unchanged, so it only gains its default 0 when absent. Example: book
	 * 43 at chapter 1 stores biblepos 42 and biblespos 1.
	 */
	private void setPreference() {
		try {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			int Flag = prefs.getInt("bibleflag", 0);

			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(this).edit();
			editor.putInt("bibleflag",
					Flag);
			editor.putInt("biblepos",
					lIntBookId - 1);
			editor.putInt("biblespos",
					lIntchapter);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reloads the banner held in adview unless MiddlewareInterface.bAdFree is set.
	 */
	private void RefreshAds() {
		try {

			if (MiddlewareInterface.bAdFree)
				return;
			
			AdRequest adRequest = new AdRequest.Builder().build();

			adview.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * Stops speech when the activity leaves the screen; the engine itself is released only in
	 * onDestroy.
	 */
	@Override
	protected void onStop() {
		if(tts!=null)
			tts.stop();
		super.onStop();
	}

	/**
	 * Called by the engine made late in onCreate and by each engine made in getCrntChapter, since
	 * both pass this activity as the init listener; on success it registers onUtteranceCompleted
	 * and asks for the Indonesian locale.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onInit(int status) {
		try {
			if (status == TextToSpeech.SUCCESS) {

				tts.setOnUtteranceCompletedListener(this);
				int result = tts.setLanguage(new Locale("in"));

				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("TTS", "This Language is not supported");
				} else {
					// The audio toggle is enabled only when Indonesian voice data is available.
					if (null != mAudio)
						mAudio.setEnabled(true);
				}

			} else {

				Log.e("TTS", "Initilization Failed!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Repeats the selected verses while the loop toggle is on, isRepeatAudio is true and nothing
	 * is still speaking. Newlines, the text "null" and every digit are removed first, so "12  In
	 * the beginning" becomes "  In the beginning"; QUEUE_FLUSH replaces anything still queued.
	 */
	@Override
	public void onUtteranceCompleted(String utteranceId) {

		try {

				if (loopAudioTgle.isChecked() && isRepeatAudio
						&& !tts.isSpeaking()) {

					String str = getSelectVerse().replace("\n", "");
					str = str.replace("null", "");
					str = str.replaceAll("[0-9]", "");
					// The utterance id in the parameter map makes the engine report completion of
					// this speech as well, so the loop can continue after each pass.
					HashMap<String, String> params = new HashMap<String, String>();
					params.put(TextToSpeech.Engine.KEY_PARAM_STREAM,
							String.valueOf(AudioManager.STREAM_MUSIC));
					params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
							"SOME MESSAGE");

					if (!str.equalsIgnoreCase(null)) {
						tts.speak(str, TextToSpeech.QUEUE_FLUSH, params);
					}
				}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Lets other classes move the pager to a zero-based chapter page.
	 */
	public void tabSelViewpagerScroll(int viewpagerPos) {
		try {
			viewPager.setCurrentItem(viewpagerPos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Opens the settings panel and wires its controls each time it is shown: font bar, two
	 * day/night toggles, brightness bar, reset, colour mode buttons and the tick that closes the
	 * panel. The navigation controls are disabled while it is open, and verse taps return early
	 * because the panel is not GONE.
	 */
	public void showsettings() {
		try {

			isplays = false;
			isclose = false;

			mspinnerverse.setEnabled(false);
			spim.setEnabled(false);
			listview.setEnabled(false);
			txt_title.setEnabled(false);
			next_rlayout.setEnabled(false);
			prev_rlayout.setEnabled(false);
			btnsettings.setEnabled(false);


			inflatedsettingslayout.setVisibility(View.VISIBLE);

			// The tick turns from 180 to 0 degrees on opening and from 0 to 180 on closing;
			// setFillAfter keeps the final angle after the animation ends.
			final RotateAnimation animation = new RotateAnimation(180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(200);
			animation.setFillAfter(true);
			animation.setInterpolator(new LinearInterpolator());
			tick_img.startAnimation(animation);


			try {

				// An open action menu is closed and the pages are rebuilt first, so the menu does
				// not stay under the panel.
				if (animationvisibleCheck) {

					animationvisibleCheck = false;
					closeButton();

					if (viewPager != null) {
						viewPager.setEnabled(true);
						int currentItem1 = viewPager.getCurrentItem();
						viewPager.setAdapter(viewpagerAdapter);
						viewPager.setCurrentItem(currentItem1);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();

			}


			inflatedsettingslayout.startAnimation(animShow);


			txtfont = (TextView) findViewById(R.id.txt_font);
			font_txt = (TextView) findViewById(R.id.txt_font_new);
			// The panel opens showing 18 every time, whatever size is stored.
			font_txt.setText("18");

			TextView fonttxt1, reading1, device;

			fonttxt1 = (TextView) findViewById(R.id.fonttxt1);
			reading1 = (TextView) findViewById(R.id.Reading1);
			device = (TextView) findViewById(R.id.Device);

			fonttxt1.setTypeface(MiddlewareInterface.tf_MyriadPro);
			reading1.setTypeface(MiddlewareInterface.tf_MyriadPro);
			device.setTypeface(MiddlewareInterface.tf_MyriadPro);
			fontsizetext = (TextView) findViewById(R.id.fontsizetext);
			fontsizetext.setTypeface(MiddlewareInterface.tf_MyriadPro);
			font_txt.setText("18");

			btn_cancel = (Button) findViewById(R.id.btn_cancel);
			btn = (Button) findViewById(R.id.btn_ok);

			// Cancel only records valueChange 11; the panel stays open until the tick or Back
			// closes it.
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					valueChange = 11;

				}
			});

			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					valueChange = 11;
					OnOk();
				}
			});

			fontbar = (SeekBar) findViewById(R.id.fontbar);
			// setProgress runs while the default maximum of 100 still applies, so 18 is kept when
			// the maximum drops to 30.
			fontbar.setProgress(18);
			fontbar.setMax(30);

			fontsizetext.setText("18");
			fontsizetext.setTextSize(18);

			fontbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					try {
						// Releasing the bar applies the size at once through OnCancel, which
						// stores it only at 12 or more; the clamp in onProgressChanged always
						// meets that.
						OnCancel(fontsize);
						fontsizetext.setText("" + fontsize);
						fontsizetext.setTextSize(fontsize);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
											  boolean fromUser) {

					// font size never goes below 12
					if (progress <= 12) {
						// E.g. progress 8 gives 12 and progress 24 gives 24.
						fontsize = 12;
					} else {
						fontsize = progress;

					}
				}
			});

			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// Both day/night toggles start from the daynight preference that Day and Night write.
			boolean daynight = sp.getBoolean("daynight", false);
			switchButton.setChecked(daynight);

			// setChecked above runs before this listener is attached, so opening the panel does
			// not switch the mode.
			switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						Night();
					} else {
						Day();
					}

					try {
						if (MiddlewareInterface.Font_color == 1) {
							viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode));
							AppBarLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
							chptRecrV.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.dark));
							topLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.dark));
							img_btn.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
							top_audio_layout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));

						} else if (MiddlewareInterface.Font_color == 0) {
							viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
							secondLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));

							RelativeLayout relchap = (RelativeLayout) findViewById(R.id.relchap);
							RelativeLayout relver = (RelativeLayout) findViewById(R.id.relver);

							img_btn.setBackgroundColor(Color.parseColor("#d2e6ff"));

							relchap.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
							relver.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
						}

						// Setting the adapter again rebuilds the pages in the new colours; the
						// current chapter is read first and restored after.
						int currentItem1 = viewPager.getCurrentItem();
						viewPager.setAdapter(viewpagerAdapter);
						viewPager.setCurrentItem(currentItem1);
					} catch (Exception e) {
						e.printStackTrace();

					}
				}
			});

			SeekBar brightbar = (SeekBar) findViewById(R.id.brightbar);

			try {

				cResolver = getContentResolver();
				window = getWindow();
				// The range 0 to 255 matches Settings.System.SCREEN_BRIGHTNESS.
				brightbar.setMax(255);
				brightbar.setKeyProgressIncrement(1);
				try {
					// If the system value cannot be read, brightness keeps its last value, 0 on
					// first use, and the bar starts there.
					brightness = android.provider.Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
				} catch (Settings.SettingNotFoundException e) {
					Log.e("Error", "Cannot access system brightness");
					e.printStackTrace();
				}
				brightbar.setProgress(brightness);

				brightbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						try {

							// writing the system brightness needs the write-settings permission
							boolean settingsCanWrite = Settings.System.canWrite(getApplicationContext());
							// Without the permission the user is sent to the system's
							// write-settings screen for this package, and nothing is written until
							// the bar is released again with the permission granted.
							if (settingsCanWrite) {
								changeBrightness();
							} else {
								Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
								intent.setData(Uri.parse("package:" + getPackageName()));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								Toast.makeText(BibleDetailActivity.this, "Enable App Permission to access the Mobile brightness", Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					public void changeBrightness() {

						android.provider.Settings.System.putInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
						android.view.WindowManager.LayoutParams layoutpars = window.getAttributes();
						// Window brightness is a fraction from 0 to 1, e.g. 128 gives about 0.50;
						// setting it on the window shows the change at once.
						layoutpars.screenBrightness = brightness / (float) 255;
						window.setAttributes(layoutpars);
						android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
					}


					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// Values at or below 20 become 20, about 0.08 of full brightness.
						if (progress <= 20) {
							brightness = 20;
						} else {
							brightness = progress;

						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();

			}
			// Button Mode initialization
			btnDefaultMode = (ImageButton) findViewById(R.id.btn_default);
			btnDayMode = (ImageButton) findViewById(R.id.btn_day);
			btnNightMode = (ImageButton) findViewById(R.id.btn_night);
			btn_defaulttxts = (ImageButton) findViewById(R.id.btn_defaulttxts);


			SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			boolean daynight1 = sp1.getBoolean("daynight", false);

			// A second day/night toggle that switches modes and recolours the same way as
			// switchButton.
			Nighttglbtn = (ToggleButton) findViewById(R.id.Nighttglbtn);
			Nighttglbtn.setChecked(daynight1);

			Nighttglbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						Night();
					} else {
						Day();
					}

					try {
						if (MiddlewareInterface.Font_color == 1) {
							topLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.dark));
							viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode));
							img_btn.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));

						} else if (MiddlewareInterface.Font_color == 0) {
							viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
							secondLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));

							RelativeLayout relchap = (RelativeLayout) findViewById(R.id.relchap);
							RelativeLayout relver = (RelativeLayout) findViewById(R.id.relver);

							img_btn.setBackgroundColor(Color.parseColor("#d2e6ff"));

							relchap.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
							relver.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
						}

						int currentItem1 = viewPager.getCurrentItem();
						viewPager.setAdapter(viewpagerAdapter);
						viewPager.setCurrentItem(currentItem1);
					} catch (Exception e) {
						e.printStackTrace();

					}
				}
			});


			// resets the font size to the default of 18
			btn_defaulttxts.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					final RotateAnimation animation1 = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
					animation1.setDuration(400);
					animation1.setFillAfter(true);
					animation1.setInterpolator(new LinearInterpolator());
					btn_defaulttxts.startAnimation(animation1);
					RefreshAds();


					// Resets the bar, the labels, the middleware and the stored size to 18, then
					// calls onResume directly to repaint and refresh the pages.
					valueChange = 11;
					fontbar.setProgress(18);
					fontsizetext.setText("18");
					fontsizetext.setTextSize(18);
					AMI.setFontsize(BibleDetailActivity.this,18,counter);
					font_txt.setText("18");
					onResume();
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
					SharedPreferences.Editor editor = preferences.edit();
					int fontsize = 18;
					editor.putInt("fontsize", fontsize);
					editor.commit();

					if (viewPager != null) {
						int currentItem1 = viewPager.getCurrentItem();
						viewPager.setAdapter(viewpagerAdapter);
						viewPager.setCurrentItem(currentItem1);
					}

				}
			});


			// Marks the button of the current mode: 0 day, 1 night, 2 default.
			if (MiddlewareInterface.Font_color == 0) {
				btnDayMode.setSelected(true);
			} else if (MiddlewareInterface.Font_color == 1) {
				btnNightMode.setSelected(true);
			} else if (MiddlewareInterface.Font_color == 2) {
				btnDefaultMode.setSelected(true);
			}

			btnDayMode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Day();
				}
			});

			btnNightMode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Night();
				}
			});

			btnDefaultMode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Default();
				}
			});


			// Closing the panel re-enables the navigation controls, sets isplays back to true and
			// turns the tick back.
			tick_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {

						inflatedsettingslayout.setVisibility(View.GONE);
						inflatedsettingslayout.startAnimation(animHide);


						isplays = true;

						mspinnerverse.setEnabled(true);
						spim.setEnabled(true);
						listview.setEnabled(true);
						txt_title.setEnabled(true);
						next_rlayout.setEnabled(true);
						prev_rlayout.setEnabled(true);
						btnsettings.setEnabled(true);

						final RotateAnimation animation = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
						animation.setDuration(200);
						animation.setFillAfter(true);
						animation.setInterpolator(new LinearInterpolator());
						tick_img.startAnimation(animation);

					} catch (Exception e) {

						e.printStackTrace();
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the value to the system setting and to this window's screenBrightness so the change
	 * shows at once; it needs cResolver and window from showsettings and the write-settings
	 * permission.
	 */
	private void changeBrightness() {
		android.provider.Settings.System.putInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
		android.view.WindowManager.LayoutParams layoutpars = window.getAttributes();
		layoutpars.screenBrightness = brightness / (float) 255;
		window.setAttributes(layoutpars);
		android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
	}

	/**
	 * Applies and stores a size of 12 or more, updates the label, calls onResume to repaint, and
	 * rebuilds the pages at the current chapter. A size below 12 skips the store but still
	 * rebuilds the pages.
	 */
	private void OnCancel(int f) {
		try {

			if (f >= 12) {
				AMI.setFontsize(BibleDetailActivity.this,f,counter);
				onResume();
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("fontsize", f);
				editor.commit();
				font_txt.setText("" + f);
			}

			if (viewPager != null) {
				int currentItem1 = viewPager.getCurrentItem();
				viewPager.setAdapter(viewpagerAdapter);
				viewPager.setCurrentItem(currentItem1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * OK applies the bar's size and stores it under "fontsize".
	 */
	private void OnOk() {
		try {
			AMI.setFontsize(BibleDetailActivity.this,fontsize,counter);
			// onResume is called directly so the theme code and refreshAdapter run again; the
			// rebuild below then reuses the adapter refreshAdapter made.
			onResume();
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("fontsize", fontsize);
			editor.commit();
			font_txt.setText(fontsize + "");

			if (viewPager != null) {
				int currentItem1 = viewPager.getCurrentItem();
				viewPager.setAdapter(viewpagerAdapter);
				viewPager.setCurrentItem(currentItem1);
			}


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Switches to day colours: middleware colour 0, stored fontcolor 0 and daynight false, then
	 * onResume repaints.
	 */
	private void Day() {
		try {
			RefreshAds();

			AMI.setFontColor(BibleDetailActivity.this,0);
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("fontcolor", 0);
			editor.putBoolean("daynight", false);
			editor.commit();
			onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings({ "deprecation", "static-access" })
	private void Night() {
		try {
			RefreshAds();
			AMI.setFontColor(this, 1);
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			editor.putInt("fontcolor", 1);
			editor.putBoolean("daynight", true);
			editor.commit();
			onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings({ "deprecation", "static-access" })
	private void Default() {
		try {
			RefreshAds();

			if (btnDefaultMode.isSelected() == false) {
				btnDefaultMode.setSelected(true); btnDayMode.setSelected(false); btnNightMode.setSelected(false);
			}
			AMI.setFontColor(this, 2);
			onResume();
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			editor.putInt("fontcolor", 2);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reapplies the colour mode to toolbar, title, content and drawer, closes an open menu, and
	 * rebuilds the pages through refreshAdapter once the pager has an adapter. The settings
	 * actions call it directly to repaint, so it also runs while the activity is already resumed.
	 */
	@Override
	public void onResume() {
		try {
			super.onResume();
			if (animationvisibleCheck == true) {
				animationvisibleCheck = false;
				closeButton(); if (viewPager != null) {
					viewPager.setEnabled(true);
				}
			}
			try {
				// Toolbars get night_mode2 in night mode and the light blue "#d2e6ff" in day mode;
				// default mode leaves them as they are.
				if (MiddlewareInterface.Font_color == 1) {
					int c = ContextCompat.getColor(this, R.color.night_mode2);
					toolbarRlayout.setBackgroundColor(c);
					toolbar.setBackgroundColor(c); 
					relchap.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2)); 
					topLayout1.setBackgroundColor(ContextCompat.getColor(this, R.color.dark));
					up_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.dark));
				} else if (MiddlewareInterface.Font_color == 0) {
					toolbarRlayout.setBackgroundColor(Color.parseColor("#d2e6ff")); 
					toolbar.setBackgroundColor(Color.parseColor("#d2e6ff")); }
			} catch (Exception e) { e.printStackTrace(); } try { if (MiddlewareInterface.Font_color == 1) {
				try { if (sdk < Build.VERSION_CODES.JELLY_BEAN) { txt_title.setBackgroundDrawable( getResources().getDrawable(R.drawable.border_night_selector) ); }
				else { txt_title.setBackground(getResources().getDrawable(R.drawable.border_night_selector)); } } catch (Exception e) { e.printStackTrace(); }
				r_layout.setBackgroundColor( ContextCompat.getColor(this, R.color.black) );
				txt_title.setTextColor(ContextCompat.getColor(this,	R.color.white)); try {
					// apply the title's text color selector
					XmlResourceParser xpp = getResources().getXml( R.color.txtnight_selector );
					ColorStateList csl = ColorStateList.createFromXml( getResources(), xpp );
					txt_title.setTextColor(csl); } catch (Exception e) { e.printStackTrace(); }
			}
			if (MiddlewareInterface.Font_color == 0) { r_layout.setBackgroundColor(Color.WHITE);
			txt_title.setTextColor( ContextCompat.getColor(this, R.color.black) ); try {
				if (sdk < Build.VERSION_CODES.JELLY_BEAN) { txt_title.setBackgroundDrawable( getResources().getDrawable(R.drawable.border_selector)); }
				else { txt_title.setBackground(getResources().getDrawable(R.drawable.border_selector)); } }
			catch (Exception e) { e.printStackTrace(); }
			try { // apply the title's text color selector
				XmlResourceParser xpp = getResources().getXml( R.color.txtcolorday_selector ); 
				ColorStateList csl = ColorStateList.createFromXml( getResources(), xpp );
				// Mode 2 uses default_bg and default_color with the day selector.
				txt_title.setTextColor(csl); } catch (Exception e) { e.printStackTrace(); } } if (MiddlewareInterface.Font_color == 2) {
					r_layout.setBackgroundColor( ContextCompat.getColor(this, R.color.default_bg) ); txt_title.setTextColor(
							ContextCompat.getColor(this, R.color.default_color) ); try { if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
								txt_title.setBackgroundResource(R.drawable.border_selector); } else {
									txt_title.setBackground(getResources().getDrawable(R.drawable.border_selector)); }
					} catch (Exception e) { e.printStackTrace(); } try { // apply the title's text color selector
					XmlResourceParser xpp = getResources().getXml( R.color.txtcolorday_selector ); ColorStateList csl = ColorStateList.createFromXml( getResources(), xpp );
					txt_title.setTextColor(csl); } catch (Exception e) { e.printStackTrace(); } } }
			catch (Exception e) { e.printStackTrace(); } if (MiddlewareInterface.Font_color == 0) { mDrawerList.setBackgroundColor(ContextCompat
					.getColor(this, R.color.white)); }
			else if (MiddlewareInterface.Font_color == 1) { mDrawerList.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2)); }
			else { mDrawerList.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg)); }
			// invalidateViews redraws the drawer rows so they take the new colours.
			if(mDrawerList!=null) {mDrawerList.invalidateViews();}
			// After a successful setup the pager has an adapter, so refreshAdapter runs on every
			// resume.
			if (viewPager != null && viewPager.getAdapter() != null) { refreshAdapter(); } } catch (Exception e) { e.printStackTrace(); } }

	/**
	 * Rebuilds listBM, the highlights and the pager for the current book while keeping the page on
	 * screen.
	 */
	private void refreshAdapter() {
		runOnUiThread((new Runnable() { public void run() {

			// runOnUiThread runs the task at once when already on the UI thread, so bookmark
			// verses then enter listBM before the chapter entries below. The finally block closes
			// every non-null cursor even if reading one fails. The list is filled anew each time.
			listBM.clear(); List<Cursor> bookMarks = db.getBookMarks(); try { for (int i = 0; i < bookMarks.size(); i++) { Cursor c = bookMarks
					.get(i); if (c.moveToFirst()) { do { String VB = c.getString(c.getColumnIndex("NKJ"));
					VB = VB.replace("<br>", ""); listBM.add(VB); } while (c.moveToNext()); } } } catch (Exception e) {
			} finally { for (int i = 0; i < bookMarks.size(); i++) { if (bookMarks.get(i) != null) {
				bookMarks.get(i).close(); } } } } }));
		// Chapter bookmarks are read outside the posted task, so on the UI thread they follow the
		// verse bookmarks in listBM; each of these cursors is closed after reading.
		try {
			ArrayList<ArrayList<String>> bookMarksC = db.getBookMarkChapter();
			for (int i = 0; i < bookMarksC.size(); i++) {
				int bm_book_id = Integer.parseInt(bookMarksC.get(i).get(0));
				int bm_mChapterNo = Integer.parseInt(bookMarksC.get(i).get(1)); Cursor ca = db.getBible(bm_book_id, bm_mChapterNo, -1);
				if (ca.moveToFirst()) { do { String h = ca.getString(ca.getColumnIndex("NKJ")); listBM.add(h.replace("<br>", "")); } while (ca.moveToNext()); } ca.close(); } } catch (Exception e) { e.printStackTrace(); }
		try { if (viewPager != null) {
			runOnUiThread(new Runnable() { public void run() {

				// The page index is read before the new adapter replaces the pages, and biblespos
				// is set to -1 before the rebuild.
				Cursor chapters = db.getChapter(lIntBookId); int pos = viewPager.getCurrentItem(); try { SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
				ed.putInt("biblespos", -1); ed.commit(); } catch (Exception e) { e.printStackTrace(); } ArrayList<ArrayList<String>> listhm = new ArrayList<ArrayList<String>>(); try { listhm = new ArrayList<>();
				// Highlight rows hold the verse text at index 0 and its style at index 1; the
				// adapter marks the verses from them.
				listhm = db.getHighLight(); } catch (Exception e) {
					e.printStackTrace(); }
				if (chapters != null) { ArrayList<String> ListHM2 = new ArrayList<String>(); ArrayList<String> ListVN = new ArrayList<String>(); ArrayList<String> HML = new ArrayList<String>(); 
				// The page count equals the number of chapter rows for the current book. If
				// getChapter returns null, the existing adapter is kept. The verse the reader was
				// opened at stays, and a picker's answer (isFromVerse) is marked once more.
				viewpagerAdapter = new BibleDetailViewpagerAdapter( BibleDetailActivity.this, chapters.getCount(), listBM, -1, verseNo, isFromVerse ? 1 : 0, listhm, ListHM2 ); isFromVerse = false; chapters.close(); viewPager.setAdapter(viewpagerAdapter);
				viewPager.setCurrentItem(pos); } } }); } } catch (Exception e) { e.printStackTrace(); } }
	/**
	 * Puts a large Google banner into a page's native ad container. A failure is rethrown
	 * unchecked, so the catch in instantiateItem receives it.
	 */
	public void loadNativeAd(LinearLayout mActionBottomnative, Context context) {
		try { MiddlewareInterface.setGoogleBannerBigAd(this, mActionBottomnative, MiddlewareInterface.googleBannerAd); } catch (Exception e) { throw new RuntimeException(e); } }
	/**
	 * Shared way for menu actions to close the menu: clears the flag, runs closeButton, which also
	 * stops speech, and lets the pager swipe.
	 */
	public void closeFAB() {
		try { animationvisibleCheck = false; closeButton(); if (viewPager != null) { viewPager.setEnabled(true); } } catch (Exception e) { e.printStackTrace(); } }

	/**
	 * Back closes the innermost open layer in this order: settings panel, audio text panel, more
	 * panel, action menu, drawer. Only when none is open does it finish with result 11.
	 */
	@Override
	public void onBackPressed() {
		try { if (inflatedsettingslayout.getVisibility() == View.VISIBLE) { inflatedsettingslayout.setVisibility(View.GONE);
		inflatedsettingslayout.startAnimation(animHide); mspinnerverse.setEnabled(true); spim.setEnabled(true); listview.setEnabled(true);
		txt_title.setEnabled(true); next_rlayout.setEnabled(true); prev_rlayout.setEnabled(true); btnsettings.setEnabled(true); }
		else if (inflatedverse_audio_textlayout.getVisibility() == View.VISIBLE) {
			// Leaving the audio panel shows the reading view again and rebuilds the pages at the
			// current chapter.
			inflatedverse_audio_textlayout.setVisibility(View.GONE); if (coordinator.getVisibility() == View.GONE) {
				coordinator.setVisibility(View.VISIBLE); inflatedverse_audio_textlayout.setVisibility(View.GONE);
				viewPager = (ViewPager) findViewById(R.id.viewpager); closeButton();
				try { if (viewPager != null) { try {
					viewPager.setEnabled(true); int pos = viewPager.getCurrentItem(); viewPager.setAdapter(viewpagerAdapter); viewPager.setCurrentItem(pos);
				} catch (Exception e) { e.printStackTrace(); } }
				Txt_ok_play = (ToggleButton) findViewById(R.id.bible_detail_Txt_ok_play);
				if (Txt_ok_play != null) { if (tts.isSpeaking()) {
					closeButton(); } }
				// Unchecking the play toggle fires its listener, which stops speech and cancels
				// notification 1.
				if (Txt_ok_play.isChecked() == true) { Txt_ok_play.setChecked(false); } } catch (Exception e) { e.printStackTrace(); } }
			} else if (moreLayout.getVisibility() == View.VISIBLE) { moreLayout.setVisibility(View.GONE); animationvisibleCheck = false;
			closeButton(); if (viewPager != null) { viewPager.setEnabled(true); int pos = viewPager.getCurrentItem(); viewPager.setAdapter(viewpagerAdapter); viewPager.setCurrentItem(pos); } }
			else if (animationvisibleCheck == true) { animationvisibleCheck = false; closeButton(); if (viewPager != null) { viewPager.setEnabled(true); int pos = viewPager.getCurrentItem(); viewPager.setAdapter(viewpagerAdapter); viewPager.setCurrentItem(pos); } }
			else if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
				mDrawerLayout.closeDrawer(Gravity.LEFT); } else { Intent intent = new Intent(); setResult(11, intent); finish(); }
		} catch (Exception e) { e.printStackTrace(); } }
	/**
	 * Parses a "~"-separated list of integers and returns them sorted ascending by a bubble sort,
	 * e.g. "5~2~9~" gives [2, 5, 9]; split drops the trailing empty entry. A non-number stops
	 * parsing: the exception is printed and the array comes back unsorted with 0 in the slots not
	 * reached.
	 */
	public int[] listsorting(String bmarks) { int[] input = new int[0]; try { String[] arrayvalue = bmarks.split("~");
	// parse the "~"-separated numbers, then bubble sort them ascending
	input = new int[arrayvalue.length];
	for (int r = 0; r < arrayvalue.length; r++) { input[r] = Integer.parseInt(arrayvalue[r]); }
	// After pass i the i + 1 largest values sit at the end, so the inner loop stops i places
	// earlier.
	for (int i = 0; i < input.length; i++) { for (int j = 1; j < (input.length - i); j++) { if (input[j - 1] > input[j]) { int smaller = input[j];
	input[j] = input[j - 1]; input[j - 1] = smaller; } } } } catch (Exception e) { e.printStackTrace(); } return input; }
	/**
	 * Keeps the image-share button in step with the number of selected verses. More than one
	 * closes it if it shows the open animation; exactly one opens it only while the bookmark
	 * button shows the open animation, meaning the menu is open, and the image button shows the
	 * close one. A count of 0 changes nothing.
	 */
	public void handleImageShare(int onVisiblePosition) {
		try { if (onVisiblePosition > 1) { if (mActionButtonImage.getAnimation() == animationfab_open) {
			mActionButtonImage.startAnimation(animationfab_close); mActionButtonImagen.startAnimation(animationfab_close); mActionButtonImage.setClickable(false); mActionButtonImagen.setClickable(false); image_layout.setVisibility(View.GONE); } }
		else { if (onVisiblePosition == 1) { if (mActionButtonImage.getAnimation() == animationfab_close && mActionButtonBmark.getAnimation() == animationfab_open) {
			mActionButtonImage.startAnimation(animationfab_open); mActionButtonImagen.startAnimation(animationfab_open); mActionButtonImage.setClickable(true); mActionButtonImagen.setClickable(true); image_layout.setVisibility(View.VISIBLE); } } }
		} catch (Exception e) { e.printStackTrace(); } }
	public void openImgShare(String share, int v) { try {
		// A verse number set on the activity (anything but -1) overrides the one passed in. The
		// share text is cut after the last "</b><br><br>", then split on "<br><b>": the part
		// before is the verse text and the part after is the reference. The leading verse number,
		// of any length, is dropped from the text. If "<br><b>" is absent, sp2[1] throws, the
		// exception is caught, and no activity is started.
		if (lIntVerse != -1 ) { v = lIntVerse; } String[] sp1 = share.split("</b><br><br>"); String[] sp2 = sp1[sp1.length - 1].split("<br><b>"); String s = sp2[0]; String bv = sp2[1]; s = s.replaceFirst("^\\s*\\d+", "");
		// The chapter comes from lIntchapter, which Select_verse set while the share text was
		// built; after starting ImageOptionActivity the zoom_in transition is applied.
		Intent mIntent = new Intent(getBaseContext(), ImageOptionActivity.class); Bundle mBundle = new Bundle(); mBundle.putString("text", (s)); mBundle.putString("bookV", bv); mBundle.putInt("book", lIntBookId);
		mBundle.putInt("chapter", lIntchapter); mBundle.putInt("verse", v); mBundle.putBoolean("verseHistory", false); mIntent.putExtras(mBundle); startActivityForResult(mIntent, 1);
		overridePendingTransition(R.anim.zoom_in, 0); } catch (Exception e) { e.printStackTrace(); } } public void showInstructImg() { try {
		SharedPreferences settings = this.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// launchCount lives in the private "MyPrefs" file and is raised with apply on each
		// showing: counts 0, 1 and 2 show the overlay, so from the fourth launch on it stays
		// hidden. A tap on the overlay hides it.
		int launch = settings.getInt("launchCount", 0); if (launch < 3) {
			// show the instruction overlay for the first few launches
			rlProgressbar.setVisibility(View.VISIBLE); rlProgressbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_instrct));
			SharedPreferences.Editor editor = settings.edit(); editor.putInt("launchCount", ++launch).apply();
		} else { rlProgressbar.setVisibility(View.GONE); }
		rlProgressbar.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) { rlProgressbar.setVisibility(View.GONE); } });
		} catch (Exception e) { e.printStackTrace(); } }


    /**
     * Closes the action buttons without stopping speech or touching the chapter option button; the
     * scroll handler uses it when it shows or hides that button itself.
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
        mActionButtonImage.setClickable(false);
        mActionButtonImagen.setClickable(false);
        bookmarkchpaterbtn.setClickable(false);

    }

    /**
     * Full menu close: if speech is running it unchecks the reading toggle and stops speech, then
     * runs the close animation on every action button, chapter option included, hides their
     * layouts and makes them unclickable. instantiateItem calls it for each new page, which leaves
     * animationfab_close on the Notes button, so the first row tap finds the menu closed.
     */
    public void closeButton() {

        try {
            Txt_ok_play = findViewById(R.id.bible_detail_Txt_ok_play);

            // Unchecking fires the toggle's listener, which stops speech and cancels the
            // notification; tts.stop follows in any case.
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
     * Opens the verse action buttons and their layouts; the chapter option button is left to the
     * caller, and verse_play stays as it was.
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
     * Returning null means a recreated activity finds no retained object and reads its intent
     * extras again.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return null;
    }

    /**
     * Request 110 opens the audio Bible at getbookposition and getchapterposition when granted,
     * then also runs the telephone setup of case 101.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 110:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(BibleDetailActivity.this, AudioBibleActivity.class);
                    Bundle b = new Bundle();
                    b.putBoolean("condition", true);
                    b.putInt("book", getbookposition);
                    b.putInt("chapter", getchapterposition);
                    intent.putExtras(b);
                    startActivity(intent);
                }
                // falls through to the telephone manager setup
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    musicService.initTelephoneManager(BibleDetailActivity.this, ttsplay_Txt_ok_play);
                }
                break;
        }
    }
    /**
     * Adapter for the audio panel: a single row whose TextView shows the whole chapter as numbered
     * verses. Binding it starts reading at paragraphCount, and a progress listener speaks the next
     * verse each time one ends, moving to the next chapter after the last.
     * paragraphCount_current_tts is the chapter being read; swipes and auto-advance call
     * ttsplaylist, which builds a new adapter.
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

        public RecyclerviewAudioplay(Context yourView, ArrayList<String> tts_listVerse, ArrayList<String> tts_listVerse_num, int chilidcount, RecyclerView recyclerView, ToggleButton ttsplay_Txt_ok_play) {
            // The count argument is the chapter number; it seeds both chapno and the chapter being
            // played.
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
            // Each verse becomes "number text"; joined with two spaces and a blank line they form
            // str, e.g. ["1 A", "2 B"] gives "1 A  \n\n2 B  \n\n".
            for (int i = 0; i < tts_listVerse.size(); i++) {
                total_tts_listVerse.add(tts_listVerse_num.get(i) + " " + tts_listVerse.get(i));
            }
            // The panel title shows the chapter being read, e.g. "<name> 4".
            audio_playing_title.setText(strbook_name[lIntBookId - 1] + " " + paragraphCount_current_tts);
            for (String s : total_tts_listVerse)
                str.append(s).append("  " + "\n\n");

            // Speaking starts at paragraphCount, which is 0 for a new adapter.
            speakText(holder.play_txtt_list, tts_listVerse, paragraphCount, str);
            // The engine keeps one progress listener, so this adapter's listener replaces any
            // earlier one. Its callbacks arrive off the UI thread, which is why the chapter change
            // is posted with runOnUiThread.
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {

                }

                @Override
                public void onDone(String utteranceId) {
                    // After the last verse the next chapter loads: with 31 verses, index 30
                    // finishing calls loadNextItem_play. Otherwise the index moves on by one and
                    // that verse is spoken.
                    if (paragraphCount + 1 == tts_listVerse.size()) {
                        runOnUiThread(() -> loadNextItem_play(2));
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
            // While speech runs, any change stops it and leaves the toggle off. Otherwise, on
            // resumes from paragraphCount, and off stops speech, unchecks the reading toggle and
            // cancels notification 1.
            ttsplay_Txt_ok_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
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
            // One row holds the whole chapter.
            return 1;
        }

        /**
         * Moves to the next chapter, or replays the current one when it is the last: with 50
         * pages, chapter 12 goes to 13 and chapter 50 plays 50 again. The argument is not used.
         */
        public void loadNextItem(int direction) {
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
         * Moves back one chapter; at chapter 1 it plays chapter 1 again.
         */
        public void loadPreviousItem(int direction) {
            if (paragraphCount_current_tts == 1) {
                ttsplaylist(paragraphCount_current_tts);
            } else {
                paragraphCount_current_tts = paragraphCount_current_tts - 1;
                ttsplaylist(paragraphCount_current_tts);
            }
        }

        /**
         * Same step as loadNextItem, taken when the last verse finishes.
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
         * Builds the chapter text as spans, colours the verse at position with bluetxt, makes
         * every verse tappable so a tap jumps to it, shows the result on the UI thread and speaks
         * that verse. The utterance id lets the progress listener report when it ends.
         */
        private void speakText(final TextView play_txtt_list, ArrayList<String> lines, final int position, final StringBuilder str_data) {
            if (position == -1) {
                String[] split = str_data.toString().split("\n");
                lines = new ArrayList<>(Arrays.asList(split));
            }
            try {
                final SpannableString ss = new SpannableString(str_data.toString());
                // Spans are placed with indexOf, so each verse maps to its first occurrence in the
                // joined text.
                for (final String item : lines) {
                    try {
                        final ArrayList<String> finalTts_listVerse = lines;
                        final ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                try {
                                    // indexOf returns the first equal verse, so tapping either of
                                    // two identical verses starts at the earlier one.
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
                                // Removes the link underline and uses white in night and black in
                                // day, so tappable verses look like plain text.
                                if (MiddlewareInterface.Font_color == 1) {
                                    ds.setColor(Color.WHITE);
                                    ds.setUnderlineText(false);
                                } else if (MiddlewareInterface.Font_color == 0) {
                                    ds.setColor(Color.BLACK);
                                    ds.setUnderlineText(false);
                                }
                            }
                        };
                        if (MiddlewareInterface.Font_color == 1) {
                            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, str_data.toString().length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                        } else if (MiddlewareInterface.Font_color == 0) {
                            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Black)), 0, str_data.toString().length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        ss.setSpan(clickableSpan, str_data.toString().indexOf(item), str_data.toString().indexOf(item) + item.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

                        // The current verse gets a span on top of the base colour, marking the
                        // verse being read.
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
                runOnUiThread(new Runnable() {
                    public void run() {
                        play_txtt_list.setText(ss);
                        play_txtt_list.setClickable(true);
                        play_txtt_list.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                });
                // QUEUE_FLUSH drops anything still queued, so tapping a verse interrupts the
                // current one.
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
     * Adapter for one chapter page: binds each verse with its number, bookmark icon, highlight,
     * selection marking and inline ads, and on each bind rewires the activity's shared action
     * buttons. Selection lives in the static mSelectedItemsIds keyed by zero-based row;
     * menushareUsage turns it into verse text and numbers, and menuShare1 runs the chosen action.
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
                // Creating any page adapter clears the shared selection, so it does not carry over
                // when pages are rebuilt.
                mSelectedItemsIds = new SparseBooleanArray();
                mSelectedItemsIdsMenu = new SparseBooleanArray();
                mSelectedItemsbgs = new SparseBooleanArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // A null verse list shows no rows.
            return allVerse == null ? 0 : allVerse.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txttitle;
            ImageView bookmarkimg;
            RelativeLayout layout, badapterlayout;
            LinearLayout linear_ad;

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
                // The font style preference picks the typeface; unknown names fall back to
                // MyriadPro.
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

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                holder.badapterlayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getChildLayoutPosition gives the tapped row's zero-based position in
                        // this page's list.
                        int idx = listView.getChildLayoutPosition(v);
                        try {
                            // Toggles the row in both selection arrays and redraws just that row.
                            setSelection(idx);
                            BibleDetailActivity.versePos = idx;
                            try {
                                // While the settings panel is open a tap does nothing more
                                if (inflatedsettingslayout.getVisibility() != View.GONE) {
                                    return;
                                }
                                // v_adapter is the most recently created page adapter; notifying
                                // it redraws that page's rows.
                                v_adapter.notifyDataSetChanged();
                                Log.d("SelectedItem", "" + selectedPos);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                if (inflatedsettingslayout.getVisibility() == View.VISIBLE) {
                                    inflatedsettingslayout.setVisibility(View.GONE);
                                    inflatedsettingslayout.startAnimation(animHide);
                                    inflatedsettingslayout.startAnimation(animHide);
                                    isplays = true;
                                    txt_title.setEnabled(true);
                                    next_rlayout.setEnabled(true);
                                    prev_rlayout.setEnabled(true);
                                    btnsettings.setEnabled(true);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                try {

                                    // handleImageShare uses the selection count to show the image
                                    // button only for a single verse.
                                    int verseCount = getSelectedItemCount();
                                    handleImageShare(verseCount);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // A tap that selects opens the menu if it is closed; a tap that
                                // deselects closes it if it is open. The Notes button's current
                                // animation tells which state the menu is in, and paging is
                                // disabled while the menu is open.
                                if (mSelectedItemsIds.get(idx, false)) {
                                    if (mActionButtonNotes.getAnimation() == animationfab_close) {
                                        openButton();
                                        chapter_layout_option.setVisibility(v.VISIBLE);
                                        mActionButtonchapter_option.setClickable(true);
                                        mActionButtonchapter_option.startAnimation(animationfab_open);
                                        mActionButtonchapter_option.setVisibility(View.VISIBLE);
                                        // The chapter option button turns 315 degrees when the
                                        // menu opens; closing turns it from 180 back to 0.
                                        RotateAnimation anim = new RotateAnimation(0.0f, 315.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                                        anim.setDuration(200);

                                        anim.setFillAfter(true);
                                        anim.setInterpolator(new LinearInterpolator());
                                        mActionButtonchapter_option.startAnimation(anim);
                                        if (!isAllFabsVisible) {

                                            isAllFabsVisible = true;
                                        }
                                        if (viewPager != null) {
                                            viewPager.setEnabled(false);
                                        }
                                    }
                                } else {
                                    if (mActionButtonNotes.getAnimation() == animationfab_open) {
                                        closeButton();
                                        RotateAnimation anim = new RotateAnimation(180.0f, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                                        anim.setDuration(200);
                                        anim.setFillAfter(true);
                                        anim.setInterpolator(new LinearInterpolator());
                                        mActionButtonchapter_option.startAnimation(anim);
                                        if (isAllFabsVisible) {
                                            isAllFabsVisible = false;
                                        }

                                        if (viewPager != null) {
                                            viewPager.setEnabled(true);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                try {
                    // Listeners from earlier binds are removed so one scroll listener runs per
                    // list.
                    listView.clearOnScrollListeners();
                    listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            // Scrolling down by more than 10 pixels hides the chapter option
                            // button and closes the action buttons; scrolling up by more than 5
                            // shows it again. Smaller movements change nothing.
                            if (dy > 10) {
                                if (mActionButtonchapter_option.getVisibility() == View.VISIBLE) {
                                    try {
                                        if (mActionButtonchapter_option != null) {
                                            chapter_layout_option.setVisibility(View.GONE);
                                            mActionButtonchapter_option.setClickable(false);
                                            mActionButtonchapter_option.startAnimation(animationfab_close);
                                            mActionButtonchapter_option.setVisibility(View.GONE);
                                            closefloating();

                                            if (viewPager != null) {
                                                viewPager.setEnabled(true);
                                            }
                                        }
                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            }
                            if (dy < -5) {
                                if (mActionButtonchapter_option.getVisibility() != View.VISIBLE) {
                                    try {
                                        if (mActionButtonchapter_option != null) {
                                            chapter_layout_option.setVisibility(View.VISIBLE);
                                            mActionButtonchapter_option.setClickable(true);
                                            mActionButtonchapter_option.startAnimation(animationfab_open);
                                            mActionButtonchapter_option.setVisibility(View.VISIBLE);
                                            closefloating();

                                            if (viewPager != null) {
                                                viewPager.setEnabled(false);
                                            }
                                        }
                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            }
                            // At the top of the list, where canScrollVertically(-1) is false, the
                            // chapter option button is always shown and paging is disabled.
                            if (!(listView.canScrollVertically(-1))) {
                                try {
                                    if (mActionButtonchapter_option != null) {
                                        if (mActionButtonchapter_option.getVisibility() == View.GONE) {
                                            chapter_layout_option.setVisibility(View.VISIBLE);
                                            mActionButtonchapter_option.setClickable(true);
                                            mActionButtonchapter_option.startAnimation(animationfab_open);
                                            mActionButtonchapter_option.setVisibility(View.VISIBLE);
                                            closefloating();

                                            if (viewPager != null) {
                                                viewPager.setEnabled(false);
                                            }
                                        } else {
                                            chapter_layout_option.setVisibility(View.VISIBLE);
                                            mActionButtonchapter_option.setClickable(true);
                                            mActionButtonchapter_option.setVisibility(View.VISIBLE);

                                            if (viewPager != null) {
                                                viewPager.setEnabled(false);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }

                            }
                        }
                    });

                    // The listeners below go on buttons owned by the activity, so each bind
                    // replaces them and the adapter that bound last handles the clicks.
                    isAllFabsVisible = false;
                    mActionButtonNotes.setOnClickListener(new OnClickListener() {

                        @Override

                        public void onClick(View view) {
                            runOnUiThread(new Runnable() {

                                public void run() {

                                    // An empty selection only shows a toast.
                                    if (mSelectedItemsIds.size() == 0) {
                                        Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
                                    } else {
                                        try {

                                            animationvisibleCheck = true;
                                            // Code 5 has no branch of its own in menuShare1 and
                                            // reaches Notes.
                                            menushareUsage(5, mSelectedItemsIds);
                                            closeFAB();
                                            mSelectedItemsIds.clear();
                                            if (viewPager != null) {

                                                int currentItem = viewPager.getCurrentItem();
                                                viewPager.setAdapter(viewpagerAdapter);
                                                viewPager.setCurrentItem(currentItem);
                                            }
                                            closeButton();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    });

                    mActionButtonCopy.setOnClickListener(new OnClickListener() {

                        @Override

                        public void onClick(View view) {

                            try {
                                if (mSelectedItemsIds.size() == 0) {
                                    Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
                                } else {
                                    animationvisibleCheck = true;

                                    // Code 1 copies the selected verses to the clipboard.
                                    menushareUsage(1, mSelectedItemsIds);
                                    closeFAB();

                                    Bundle bs = new Bundle();


                                    mSelectedItemsIds.clear();
                                    if (viewPager != null) {
                                        int currentItem = viewPager.getCurrentItem();
                                        viewPager.setAdapter(viewpagerAdapter);
                                        viewPager.setCurrentItem(currentItem);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    mActionButtonImage.setOnClickListener(new OnClickListener() {

                        @Override

                        public void onClick(View view) {

                            try {
                                // Code 0 opens the image share for the selected verse; with
                                // nothing selected, menushareUsage shows the toast itself.
                                menushareUsage(0, mSelectedItemsIds);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    mActionButtonShare.setOnClickListener(new OnClickListener() {

                        @Override

                        public void onClick(View view) {

                            try {

                                if (mSelectedItemsIds.size() == 0) {
                                    Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
                                } else {

                                    animationvisibleCheck = true;
                                    // Code 3 shares as text. It reads mSelectedItemsIdsMenu,
                                    // toggled together with mSelectedItemsIds, and clears only
                                    // that array.
                                    menushareUsage(3, mSelectedItemsIdsMenu);
                                    closeFAB();

                                    mSelectedItemsIdsMenu.clear();

                                    if (viewPager != null) {
                                        int currentItem = viewPager.getCurrentItem();
                                        viewPager.setAdapter(viewpagerAdapter);
                                        viewPager.setCurrentItem(currentItem);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mActionButtonBmark.setOnClickListener(new OnClickListener() {

                        @Override

                        public void onClick(View view) {

                            runOnUiThread(new Runnable() {

                                public void run() {

                                    if (mSelectedItemsIds.size() == 0) {
                                        Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
                                    } else {
                                        try {

                                            animationvisibleCheck = true;
                                            // Code 4 bookmarks each selected verse;
                                            // bookmark_layout shows one toast for the whole batch.
                                            menushareUsage(4, mSelectedItemsIds);
                                            closeFAB();
                                            mSelectedItemsIds.clear();
                                            if (viewPager != null) {
                                                int currentItem = viewPager.getCurrentItem();

                                                viewPager.setAdapter(viewpagerAdapter);
                                                viewPager.setCurrentItem(currentItem);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                        }
                    });
                    mActionButtonMore.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // More opens moreLayout after closing the action menu; it needs a
                            // selection first.
                            if (mSelectedItemsIds.size() == 0) {
                                Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
                            } else {
                                closeButton();
                                moreLayout.setVisibility(v.VISIBLE);
                            }
                        }
                    });
                    try {
                        ImageView hb1 = (ImageView) findViewById(R.id.redClr);
                        ImageView hb2 = (ImageView) findViewById(R.id.clr2);
                        ImageView hb3 = (ImageView) findViewById(R.id.clr3);
                        ImageView hb4 = (ImageView) findViewById(R.id.clr4);
                        ImageView hb5 = (ImageView) findViewById(R.id.clr5);
                        ImageView hb6 = (ImageView) findViewById(R.id.clr6);
                        ImageView hb7 = (ImageView) findViewById(R.id.clr7);
                        ImageView hb8 = (ImageView) findViewById(R.id.clr8);
                        ImageView hb9 = (ImageView) findViewById(R.id.clr9);
                        ImageView hb10 = (ImageView) findViewById(R.id.clr10);
                        ImageView hb11 = (ImageView) findViewById(R.id.clr11);
                        ImageView hb12 = (ImageView) findViewById(R.id.clr12);
                        try {
                            if (viewPager != null) {
                                // The chapter is the pager index plus 1. alread is read once per
                                // bind, so the add or remove listener below reflects the chapter's
                                // status at bind time.
                                int j = viewPager.getCurrentItem();
                                int k = j + 1;
                                alread = db.getBookmarkChapterStatus(lIntBookId, k);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (alread == null) {
                            bookmarkchpaterbtn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (mSelectedItemsIds.size() == 0) {
                                            Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
                                        } else {
                                            moreLayout.setVisibility(View.GONE);

                                            animationvisibleCheck = true;
                                            // Bookmarks the whole chapter on screen through
                                            // bookmarkChapter.
                                            bookmarkChapter();
                                            closeFAB();
                                            mSelectedItemsIds.clear();

                                            if (viewPager != null) {
                                                int currentItem = viewPager.getCurrentItem();
                                                viewPager.setAdapter(viewpagerAdapter);
                                                viewPager.setCurrentItem(currentItem);
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            bookmarkchpaterbtn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mSelectedItemsIds.size() == 0) {
                                        Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
                                    } else {
                                        moreLayout.setVisibility(View.GONE);
                                        closeFAB();
                                        if (viewPager != null) {
                                            // The database receives the book and 1-based chapter
                                            // as strings, with "1" as third argument.
                                            int p = viewPager.getCurrentItem();
                                            p++;
                                            String lntbookId = String.valueOf(lIntBookId);
                                            String chapterId = String.valueOf(p);

                                            db.deleteBookMarkChapter(lntbookId, chapterId, "1");
                                            Toast.makeText(getApplicationContext(), " Chapter Removed From Bookmark ", Toast.LENGTH_LONG).show();
                                        }
                                        try {
                                            // listBM is rebuilt here from chapter bookmarks only,
                                            // and the new pages get an empty notes list.
                                            listBM.clear();
                                            try {
                                                ArrayList<ArrayList<String>> bm = db.getBookMarkChapter();
                                                for (int j = 0; j < bm.size(); j++) {
                                                    int bookMarkId = Integer.parseInt(bm.get(j).get(0));
                                                    int chapterId = Integer.parseInt(bm.get(j).get(1));
                                                    Cursor c = db.getBible(bookMarkId, chapterId, -1);
                                                    if (null != c && c.moveToFirst()) {
                                                        do {
                                                            String nkj = c.getString(c.getColumnIndex("NKJ"));
                                                            listBM.add(nkj);
                                                        } while (c.moveToNext());
                                                    }
                                                    if (null != c) c.close();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (viewPager != null) {
                                                Cursor crs = db.getChapter(lIntBookId);
                                                int currentItem = viewPager.getCurrentItem();
                                                try {

                                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
                                                    editor.putInt("biblespos", -1);
                                                    editor.commit();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                ArrayList<ArrayList<String>> highlightList = new ArrayList<>();
                                                try {
                                                    highlightList = db.getHighLight();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                ArrayList<String> bm_Verse = new ArrayList<>();
                                                viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this, crs.getCount(), listBM, -1, -1, 0, highlightList, bm_Verse);

                                                viewPager.setAdapter(viewpagerAdapter);
                                                viewPager.setCurrentItem(currentItem);

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (viewPager != null) {
                                            int currentItem = viewPager.getCurrentItem();

                                            viewPager.setAdapter(viewpagerAdapter);
                                            viewPager.setCurrentItem(currentItem);
                                        }
                                    }
                                }
                            });
                        }


                        gotoAudiobtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    int bookID = lIntBookId;
                                    // The chapter sent to AudioBibleActivity is the zero-based
                                    // pager index.
                                    int j = viewPager.getCurrentItem();
                                    viewPager = (ViewPager) findViewById(R.id.viewpager);
                                    Intent intent = new Intent(context, AudioBibleActivity.class);
                                    Bundle b = new Bundle();
                                    b.putBoolean("condition", true);
                                    b.putInt("book", bookID);
                                    b.putInt("chapter", j);
                                    intent.putExtras(b);
                                    context.startActivity(intent);
                                    listView.setEnabled(true);
                                    mspinnerverse.setEnabled(true);
                                    spim.setEnabled(true);

                                    txt_title.setEnabled(true);
                                    next_rlayout.setEnabled(true);
                                    prev_rlayout.setEnabled(true);
                                    btnsettings.setEnabled(true);
                                    // New empty arrays clear the selection and the marked
                                    // backgrounds; v_adapter is then redrawn.
                                    mSelectedItemsIds = new SparseBooleanArray();
                                    mSelectedItemsbgs = new SparseBooleanArray();

                                    v_adapter.notifyDataSetChanged();

                                    if (animationvisibleCheck) {
                                        animationvisibleCheck = false;
                                        closeButton();
                                        more_layout.setVisibility(View.GONE);
                                        if (viewPager != null) {
                                            viewPager.setEnabled(true);
                                            int currentItem = viewPager.getCurrentItem();
                                            viewPager.setAdapter(viewpagerAdapter);
                                            viewPager.setCurrentItem(currentItem);
                                        }
                                    }
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Each palette button stores its colour in strHighlight and
                                    // runs code 6, which saves a highlight for every selected
                                    // verse. In night mode rows draw a darker shade mapped from
                                    // this colour.
                                    strHighlight = "#FFC1C1";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#FF8C69";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#6fb2e2";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb4.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#ffbdd4";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb5.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#EEDC82";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb6.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#c1c1ee";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb7.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#c2d0e7";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb8.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#ceb599";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb9.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#FFA54F";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb10.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#BC8F8F";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb11.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#80f032e6";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb12.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#B3C95A";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // hb13 shows its own label underlined; both buttons store a letter instead
                        // of a colour, which rows turn into underline or bold.
                        Button hb13 = (Button) findViewById(R.id.underline);
                        Button hb14 = (Button) findViewById(R.id.bold);
                        hb13.setPaintFlags(hb13.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        hb13.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "U";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb14.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "B";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 1-based verse number, used for ad spacing and highlight matching.
                int versePos = position + 1;
                try {
                    // rowCount sets ad spacing: with "5", rows 5, 10 and 15 qualify, and "0" shows
                    // none. Each qualifying row is hidden before the network's ad call is made;
                    // offline or ad-free rows stay hidden.
                    int adNo = Integer.parseInt(rowCount);
                    if (adNo == 0) {
                        holder.linear_ad.setVisibility(View.GONE);
                    } else if (versePos % adNo == 0) {
                        if (!bAdFree) {
                            if (MiddlewareInterface.isOnline(context)) {
                                if (serviceProvider.equalsIgnoreCase("1")) {
                                    holder.linear_ad.setVisibility(View.GONE);
                                    AMI.showGoogleAd(context, holder.linear_ad, googleBannerAd, listAdType);

                                } else if (serviceProvider.equalsIgnoreCase("2")) {
                                    holder.linear_ad.setVisibility(View.GONE);
                                    AMI.showFbAd(context, holder.linear_ad, fbBannerAd, listAdType);
                                } else {
                                    holder.linear_ad.setVisibility(View.GONE);
                                }
                            } else {
                                holder.linear_ad.setVisibility(View.GONE);
                            }
                        } else {
                            holder.linear_ad.setVisibility(View.GONE);
                        }
                    } else {
                        holder.linear_ad.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Verse numbers and texts are matched by position, so the number list must be at
                // least as long as the text list.
                String[] words = new String[versenumbers.size()];
                String[] sea = versenumbers.toArray(words);
                verse = new String[allVerse.size()];

                String[] sentence = allVerse.toArray(verse);
                String s = sentence[position];

                try {
                    holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags()
                            & (~Paint.UNDERLINE_TEXT_FLAG));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Font_color == 1) {
                    holder.txttitle.setTextColor(Color.parseColor("#FFFFFF"));
                } else if (Font_color == 0) {
                    holder.txttitle.setTextColor(Color.parseColor("#000000"));
                }
                try {
                    if (Font_color == 1) {
                        holder.badapterlayout.setBackgroundColor(Color.parseColor("#000000"));

                    } else if (Font_color == 0) {
                        holder.badapterlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                    holder.bookmarkimg.setVisibility(View.GONE);
                    // A row counts as bookmarked when its exact text is in listBM; bookmarked rows
                    // also get pink text.
                    boolean bFalg = bm_Verse.contains(s);
                    if (bFalg) {
                        holder.bookmarkimg.setVisibility(View.VISIBLE);
                        if (Font_color == 1) {
                            holder.bookmarkimg.setColorFilter(android.graphics.Color.GRAY);
                            holder.txttitle.setTextColor(Color.parseColor("#FC5CBF"));

                        } else {
                            holder.bookmarkimg.setColorFilter(ContextCompat.getColor(context, R.color.error_message));
                            holder.txttitle.setTextColor(Color.parseColor("#FC5CBF"));
                        }
                    } else {
                        holder.bookmarkimg.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The shown text is "number text", e.g. "3 text".
                String strBefore = sea[position] + " " + sentence[position];
                SpannableString spannableString = new SpannableString(strBefore);
                try {
                    ArrayList<String> vTextList = new ArrayList<>();
                    ArrayList<String> iColor = new ArrayList<>();
                    for (int j = 0; j < highlightList.size(); j++) {
                        vTextList.add(highlightList.get(j).get(0));
                        iColor.add(highlightList.get(j).get(1));
                    }
                    for (int j = 0; j < vTextList.size(); j++) {

                        String vText1 = vTextList.get(j);
                        // Both sides lose every space before comparing, so "3 In the beginning"
                        // becomes "3Inthebeginning"; a stored highlight matches when its text
                        // contains that string. setHighLight stores the text from Select_verse,
                        // number included, which is why this works.
                        String vText = (versePos + " " + s).trim();
                        vText1 = vText1.replaceAll("\\n", "").trim();
                        vText1 = vText1.replace(" ", "").replace("  ", "").replace("   ", "").replace("    ", "");
                        vText = vText.replace(" ", "").replace("  ", "").replace("   ", "").replace("    ", "");
                        if (vText1.trim().contains(vText.trim())) {
                            String hexColorcode = iColor.get(j);
                            // "B" and "U" are tested before parseColor, which accepts only colour
                            // strings.
                            if (hexColorcode.equalsIgnoreCase("B")) {
                                holder.txttitle.setTypeface(null, Typeface.BOLD);
                            } else if (hexColorcode.equalsIgnoreCase("U")) {
                                holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            } else {

                                h_color1 = "#c15a5a";
                                h_color5 = "#c7a806";
                                h_color9 = "#c77e38";
                                h_color2 = "#bd5636";
                                h_color6 = "#676792";
                                h_color10 = "#855555";
                                h_color3 = "#2e4049";
                                h_color7 = "#5f78a1";
                                h_color11 = "#895686";
                                h_color4 = "#5c3333";
                                h_color8 = "#74583a";
                                h_color12 = "#73813e";
                                // Day mode draws the stored colour as background under a white
                                // underline span.
                                if (Font_color == 0) {
                                    int colorCode = Color.parseColor(hexColorcode);
                                    spannableString.setSpan(new ColoredUnderlineSpan(Color.WHITE), 0, strBefore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new BackgroundColorSpan(colorCode), 0, strBefore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                } else {
                                    // Dark mode maps each stored highlight colour to a darker shade
                                    int colorCode = 0;

                                    ColoredUnderlineSpan underlineSpan = new ColoredUnderlineSpan(Color.BLACK);
                                    spannableString.setSpan(underlineSpan, 0, strBefore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // A code not in this list leaves colorCode 0, a fully
                                    // transparent background.
                                    switch (hexColorcode) {
                                        case "#FFC1C1":
                                            colorCode = Color.parseColor(h_color1);
                                            break;
                                        case "#FF8C69":
                                            colorCode = Color.parseColor(h_color2);
                                            break;
                                        case "#6fb2e2":
                                            colorCode = Color.parseColor(h_color3);
                                            break;
                                        case "#ffbdd4":
                                            colorCode = Color.parseColor(h_color4);
                                            break;
                                        case "#EEDC82":
                                            colorCode = Color.parseColor(h_color5);
                                            break;
                                        case "#c1c1ee":
                                            colorCode = Color.parseColor(h_color6);
                                            break;
                                        case "#c2d0e7":
                                            colorCode = Color.parseColor(h_color7);
                                            break;
                                        case "#ceb599":
                                            colorCode = Color.parseColor(h_color8);
                                            break;
                                        case "#FFA54F":
                                            colorCode = Color.parseColor(h_color9);
                                            break;
                                        case "#BC8F8F":
                                            colorCode = Color.parseColor(h_color10);
                                            break;
                                        case "#80f032e6":
                                            colorCode = Color.parseColor(h_color11);
                                            break;
                                        case "#B3C95A":
                                            colorCode = Color.parseColor(h_color12);
                                            break;
                                    }
                                    spannableString.setSpan(new BackgroundColorSpan(colorCode), 0, strBefore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    // Every bind reads the stored reading size, default 18.
                    int a = mSharedPreferences.getInt("fontsize", 18);
                    holder.txttitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, a);
                    holder.txttitle.setText(spannableString);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Selected rows get an underline and orange "#f08023" text. In day mode a white
                // background span is added; in night mode it is added only when a stored highlight
                // equals the row text plus a newline.
                if (selectedPos != position) {
                    if (mSelectedItemsIds.get(position) == true) {
                        holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        holder.txttitle.setTextColor(Color.parseColor("#f08023"));
                        if (Font_color == 0) {
                            spannableString.setSpan(new BackgroundColorSpan(Color.WHITE), 0, strBefore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {
                            ArrayList<String> vTextList = new ArrayList<>();
                            ArrayList<String> iColor = new ArrayList<>();
                            try {
                                ArrayList<ArrayList<String>> list = db.getHighLight();
                                for (int j = 0; j < list.size(); j++) {
                                    vTextList.add(list.get(j).get(0));
                                    iColor.add(list.get(j).get(1));
                                }

                                String vText = spannableString + "\n";
                                for (int j = 0; j < vTextList.size(); j++) {
                                    String str = vTextList.get(j);
                                    str = str.replace("  ", " ");

                                    if (str.equalsIgnoreCase(vText)) {
                                        spannableString.setSpan(new BackgroundColorSpan(Color.WHITE), 0, strBefore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

                if (selectedPos != position) {
                    // Rows marked through highlightposition get a "#DED5CE" background with black
                    // text, orange when also selected.
                    Boolean bUnder = mSelectedItemsbgs.get(position);
                    if (bUnder) {
                        holder.badapterlayout.setBackgroundColor(Color.parseColor("#DED5CE"));
                        holder.txttitle.setTextColor(Color.parseColor("#000000"));
                        if (mSelectedItemsIds.get(position) == true) {
                            holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            holder.txttitle.setTextColor(Color.parseColor("#f08023"));
                        }
                    }
                }

                try {
                    // Set again so the spans added above for selected rows are shown.
                    holder.txttitle.setText(spannableString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

		/**
		 * Thin wrapper that logs any failure of toggleSelection instead of passing it on.
		 */
		public void setSelection(int position) {
			try {
				toggleSelection(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Sets strHighlight and runs the action on the menu copy of the selection, then hides the
		 * More panel.
		 */
		public void changeColor(int indexSelected, String strHighlight) {
			BibleDetailActivity.this.strHighlight = strHighlight;
			menushareUsage(indexSelected, mSelectedItemsIdsMenu);
			moreLayout.setVisibility(View.GONE);
		}

		/**
		 * Flips the row in both selection arrays and redraws that row. Deselecting deletes the key
		 * instead of storing false, so size() always equals the number of selected rows, which the
		 * image-button check and the menu use.
		 */
		public void toggleSelection(int position1) {
			if (mSelectedItemsIds.get(position1, false)) {
				mSelectedItemsIds.delete(position1);
				mSelectedItemsIdsMenu.delete(position1);
			} else {
				mSelectedItemsIds.put(position1, true);
				mSelectedItemsIdsMenu.put(position1, true);
			}

			// the image share buttons are offered only while at most one verse is selected
			try {
				if (mSelectedItemsIds.size() > 1) {
					mActionButtonImage.startAnimation(animationfab_close);
					mActionButtonImagen.startAnimation(animationfab_close);
					mActionButtonImage.setVisibility(View.GONE);
					mActionButtonImagen.setVisibility(View.GONE);
					mActionButtonImage.setClickable(false);
					mActionButtonImagen.setClickable(false);
					image_layout.setVisibility(View.GONE);
				} else {
					mActionButtonImage.startAnimation(animationfab_open);
					mActionButtonImagen.startAnimation(animationfab_open);
					mActionButtonImage.setVisibility(View.VISIBLE);
					mActionButtonImagen.setVisibility(View.VISIBLE);
					mActionButtonImage.setClickable(true);
					mActionButtonImagen.setClickable(true);
					image_layout.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			notifyItemChanged(position1);
		}

		public int getSelectedItemCount() {
			return mSelectedItemsIds.size();
		}

		/**
		 * Flips a row's marked background: get defaults to false, so an unmarked row becomes
		 * marked, and a marked one is removed through selectbg.
		 */
		public void highlightposition(int position) {
			try {
				selectbg(position, !mSelectedItemsbgs.get(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void selectbg(int position, boolean value) {
			try {
				if (value)
					mSelectedItemsbgs.put(position, value);
				else
					mSelectedItemsbgs.delete(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * A new array clears every marked background; callers notify afterwards to redraw.
		 */
		public void removeSelectionbg() {
			try {
				mSelectedItemsbgs = new SparseBooleanArray();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Turns the selection into menuShare1's inputs: verse texts joined with "~", an HTML block
		 * of text and bold reference per verse, and verse numbers joined with "~". Code 8 does
		 * nothing, and an empty selection shows a toast. Example: rows 0 and 2 give the numbers
		 * "1~3~".
		 */
		void menushareUsage(int indexSelected, SparseBooleanArray selectedItemsIdss) {
			try {
				if (selectedItemsIdss.size() != 0) {

					if (indexSelected != 8) {
						String strPos = "", strVerses = "";
						String strInnerText = "";
						String strInnerNumbers = "";
						int singlePos = 0;
						// Keys are written from last to first and sorted back by listsorting, so
						// arrSelectVerses[i] matches valueAt(i).
						int j = selectedItemsIdss.size() - 1;

						while (j >= 0) {
							strPos += selectedItemsIdss.keyAt(j) + "~";
							j--;
						}
						int arrSelectVerses[] = null;

						if (!strPos.equalsIgnoreCase(""))
							arrSelectVerses = listsorting(strPos);

						for (int i = 0; i < selectedItemsIdss.size(); i++) {
							if (selectedItemsIdss.valueAt(i)) {

								// Rows are zero-based; adding 1 gives the verse number, e.g. row 2
								// is verse 3.
								singlePos = arrSelectVerses[i] + 1;
								current_Pos = singlePos;
								strVerses += Select_verse(current_Pos) + "~";
								// Each block is text, "<br><b>", reference, "</b><br><br>"; Notes
								// and openImgShare split on exactly these markers.
								strInnerText += Select_verse(current_Pos) + "<br><b>" + Bookchap_Of_Selectverse(current_Pos) + "</b><br><br>";
								strInnerNumbers += current_Pos + "~";
							}
						}
						try {
							if (!(strVerses.equalsIgnoreCase(null)) && !(strVerses.equalsIgnoreCase(""))) {
								strVerses = strVerses.replace(null, "");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// choice 2 makes menuShare1 parse the number list into selectPos_arr.
						menuShare1(current_Pos, 2, strInnerText, strInnerNumbers, indexSelected, strVerses);

					}

				} else {
					Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Runs the action for shareSelectedView: 4 bookmark, 6 highlight, 7 keep the text for
		 * image sharing, 3 text share, 1 copy, 2 Facebook link, 0 image share, and anything else
		 * Notes. choice 2 first parses the "~" list into selectPos_arr, e.g. "1~3~" gives [1, 3].
		 */
		private void menuShare1(int current_postion, int choice, String strbiblecontent, String strbibleverseno, int shareSelectedView, String strbiblecontentteligu) {
			try {
				mspinnerverse.setEnabled(true);
				spim.setEnabled(true);
				listview.setEnabled(true);
				txt_title.setEnabled(true);
				next_rlayout.setEnabled(true);
				prev_rlayout.setEnabled(true);
				btnsettings.setEnabled(true);

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (choice == 2) {

					String arrSplit[] = strbibleverseno.split("~");
					int resultArray[] = new int[arrSplit.length];

					for (int i = 0; i < arrSplit.length; i++) {
						resultArray[i] = Integer.parseInt(arrSplit[i]);
					}

					selectPos_arr = resultArray;

				}

				if (shareSelectedView == 4) {

					// toastCount 1 lets bookmark_layout show only the first verse's message.
					toastCount = 1;
					if (choice == 2) {
						for (int i = 0; i < selectPos_arr.length; i++) {
							bookmark_layout(selectPos_arr[i]);
						}

					} else {
						bookmark_layout(current_postion);
					}

				} else if (shareSelectedView == 6) {

					setHighLight(strbiblecontentteligu);

				} else if (shareSelectedView == 7) {

					ImageShareContent(strbiblecontent);

				}

				// share menu
				else if (shareSelectedView == 3) {

					if (choice == 2) {
						Others_share(strbiblecontent);
					} else {
						Others_share(strbiblecontent);
					}

				} else if (shareSelectedView == 1) {

					if (choice == 2) {
						copy_layout(strbiblecontent);
					} else {
						copy_layout(strbiblecontent);
					}

				} else if (shareSelectedView == 2) {

					if (choice == 2) {
						fbshare(selectPos_arr);
					} else {
						fbshare(selectPos_arr);
					}

				} else if (shareSelectedView == 0) {

					openImgShare(strbiblecontent, current_postion);

				} else if (choice == 2) {
					Notes(strbiblecontent);
				} else {
					Notes(strbiblecontent);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Stores the text in the static imageShareText and returns it.
		 */
		public String ImageShareContent(String strText) {
			imageShareText = strText;
			return imageShareText;
		}

		/**
		 * Saves strHighlight for each verse of the current chapter in the "~" list and shows the
		 * last database message; reloadHighLight rebuilds the pages when that message reports a
		 * highlight. Each entry passed as the verse is the text from Select_verse, which rows
		 * later match by text.
		 */
		private void setHighLight(String strVerses) {
			String str_hmsg = null;
			try {

				if (viewPager != null) {
					int currItemBible = viewPager.getCurrentItem() + 1;
					String strBookId = lIntBookId + "";
					String strChapterNo = currItemBible + "";
					String arrSplit[] = strVerses.split("~");

					for (int i = 0; i < arrSplit.length; i++) {
						String str_verseNO = arrSplit[i];
						str_hmsg = db.setHighlight(strBookId, strChapterNo, str_verseNO, strHighlight);
					}
					Toast.makeText(getApplicationContext(), str_hmsg, Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				reloadHighLight(str_hmsg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Saves a bookmark for the whole chapter on screen, shows the database message and passes
		 * it to reloadBookmarkChapter.
		 */
		public void bookmarkChapter() {

			String str_hmsg = null;
			try {

				if (viewPager != null) {

					int currItemBible = viewPager.getCurrentItem() + 1;
					str_hmsg = db.setChpaterBookmark(lIntBookId, currItemBible, 0);
					Toast.makeText(getApplicationContext(), str_hmsg, Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				reloadBookmarkChapter(str_hmsg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Fills listBM anew with the verse and chapter bookmarks, then rebuilds the pager if the
		 * message reports a new bookmark. The NKJ column is read when lIntlanguage is 1, and TB
		 * otherwise.
		 */
		private void reloadBookmarkChapter(String string) {
			try {
				listBM.clear();
				List<Cursor> bookmarkCursors = db.getBookMarks();
				try {

					for (int i = 0; i < bookmarkCursors.size(); i++) {
						Cursor cursor = bookmarkCursors.get(i);
						if (cursor.moveToFirst()) {
							do {
								if (MiddlewareInterface.lIntlanguage == 1) {
									String str = cursor.getString(cursor.getColumnIndex("NKJ"));
									str = str.replace("<br>", "");
									listBM.add(str);
								} else {
									String str = cursor.getString(cursor.getColumnIndex("TB"));
									str = str.replace("<br>", "");
									listBM.add(str);
								}
							} while (cursor.moveToNext());
						}
						cursor.close();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					ArrayList<ArrayList<String>> arrBMChapter = db.getBookMarkChapter();
					for (int i = 0; i < arrBMChapter.size(); i++) {
						int strBookId = Integer.parseInt(arrBMChapter.get(i).get(0));
						int strChapterId = Integer.parseInt(arrBMChapter.get(i).get(1));
						Cursor coursers = db.getBible(strBookId, strChapterId, -1);
						if (coursers.moveToFirst()) {
							do {
								if (MiddlewareInterface.lIntlanguage == 1) {

									String str = coursers.getString(coursers.getColumnIndex("NKJ"));
									str = str.replace("<br>", "");
									listBM.add(str);
								}

								else {
									String str = coursers.getString(coursers.getColumnIndex("TB"));
									str = str.replace("<br>", "");
									listBM.add(str);
								}

							} while (coursers.moveToNext());
						}
						coursers.close();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// Only "Added to Bookmark" rebuilds the pager; the menu is closed whatever the
					// message.
					if (string.equalsIgnoreCase("Added to Bookmark")) {
						if (viewPager != null) {

							Cursor chapterCursor = db.getChapter(lIntBookId);
							ArrayList<String> arrVerseBolice = new ArrayList<String>();
							ArrayList<String> listversesbolicetelugu = new ArrayList<String>();
							int currItemBible = viewPager.getCurrentItem();

							try {
								SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
								int postemp = -1;
								sp.putInt("biblespos", postemp);
								sp.commit();
							} catch (Exception e) {
								e.printStackTrace();
							}
							ArrayList<ArrayList<String>> highLightArrLst = null;
							try {

								highLightArrLst = db.getHighLight();
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {

								listversesbolicetelugu = new ArrayList<String>();
								ArrayList<String> arrVerseNotes = db.getVerseNotes();

								for (int i = 0; i < arrVerseNotes.size(); i++) {

									String strBthc[] = arrVerseNotes.get(i).split("~");
									Cursor coursers = db.getBible(Integer.parseInt(strBthc[0]), Integer.parseInt(strBthc[1]), Integer.parseInt(strBthc[2]));
									if (coursers.moveToFirst()) {
										do {
											listversesbolicetelugu.add(coursers.getString(coursers.getColumnIndex("NKJ")));

										} while (coursers.moveToNext());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this, chapterCursor.getCount(), listBM, -1, -1, 0, highLightArrLst, listversesbolicetelugu);
							viewPager.setAdapter(viewpagerAdapter);
							viewPager.setCurrentItem(currItemBible);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				mspinnerverse.setEnabled(true);
				listview.setEnabled(true);
				txt_title.setEnabled(true);
				next_rlayout.setEnabled(true);
				prev_rlayout.setEnabled(true);
				btnsettings.setEnabled(true);
				animationvisibleCheck = false;
				closeButton();
				if (viewPager != null)
					viewPager.setEnabled(true);

			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		}

        /**
         * Rebuilds listBM and, when the message is "Highlighted the Verse", the pager with fresh
         * highlights and note verses, keeping the page. Then the menu is closed and the controls
         * enabled whatever the message.
         */
        private void reloadHighLight(final String bookmarkType) {

            try {
                listBM.clear();
                List<Cursor> List_Cursor;
                List_Cursor = db.getBookMarks();
                try {
                    for (int k = 0; k < List_Cursor.size(); k++) {
                        Cursor cursor = List_Cursor.get(k);
                        if (cursor.moveToFirst()) {
                            do {
                                String bmcursor = cursor.getString(cursor.getColumnIndex("NKJ"));
                                listBM.add(bmcursor);
                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ArrayList<ArrayList<String>> Bookmarks_chapter = db.getBookMarkChapter();
                    int bmchapno, bmbookid;
                    String bmcursor;
                    for (int kc = 0; kc < Bookmarks_chapter.size(); kc++) {
                        bmbookid = Integer.parseInt(Bookmarks_chapter.get(kc).get(0));
                        bmchapno = Integer.parseInt(Bookmarks_chapter.get(kc).get(1));
                        Cursor cursor_bm = db.getBible(bmbookid, bmchapno, -1);
                        if (cursor_bm.moveToFirst()) {
                            do {
                                bmcursor = cursor_bm.getString(cursor_bm
                                        .getColumnIndex("NKJ"));
                                listBM.add(bmcursor);
                            } while (cursor_bm.moveToNext());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    String action = bookmarkType;
                    // Any other message leaves the pages unchanged.
                    if (action.equalsIgnoreCase("Highlighted the Verse")) {
                        if (viewPager != null) {
                            Cursor cursor_noofchapterCursor1 = null;
                            cursor_noofchapterCursor1 = db.getChapter(lIntBookId);
                            ArrayList<String> arraylist_verse = new ArrayList<String>();
                            ArrayList<String> arraylist_versenumber = new ArrayList<String>();
                            int currentPos_viewpager = viewPager.getCurrentItem();
                            try {
                                SharedPreferences preferences = PreferenceManager
                                        .getDefaultSharedPreferences(BibleDetailActivity.this);

                                SharedPreferences.Editor mSharedPreferences_Editor = preferences
                                        .edit();
                                mSharedPreferences_Editor.putInt("biblespos", -1);
                                mSharedPreferences_Editor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Highlight
                            ArrayList<ArrayList<String>> versesList = null;
                            try {

                                versesList = db.getHighLight();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ArrayList<String> notesList = null;
                            try {
                                notesList = new ArrayList<String>();
                                ArrayList<String> lstVersesPos = db.getVerseNotes();
                                for (int m = 0; m < lstVersesPos.size(); m++) {
                                    String[] value = lstVersesPos.get(m).split("~");
                                    Cursor cursorResult = db.getBible(Integer.parseInt(value[0]),
                                            Integer.parseInt(value[1]), Integer.parseInt(value[2]));
                                    if (cursorResult.moveToFirst()) {
                                        do {
                                            String saresult = cursorResult.getString(cursorResult
                                                    .getColumnIndex("NKJ"));
                                            notesList.add(saresult);
                                        } while (cursorResult.moveToNext());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            viewpagerAdapter = new BibleDetailActivity.BibleDetailViewpagerAdapter(
                                    BibleDetailActivity.this,
                                    cursor_noofchapterCursor1.getCount(), listBM, -1, -1, 0, versesList, notesList);

                            viewPager.setAdapter(viewpagerAdapter);
                            viewPager.setCurrentItem(currentPos_viewpager);
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                mspinnerverse.setEnabled(true);
                spim.setEnabled(true);
                listview.setEnabled(true);
                txt_title.setEnabled(true);
                next_rlayout.setEnabled(true);
                prev_rlayout.setEnabled(true);
                btnsettings.setEnabled(true);
                animationvisibleCheck = false;
                closeButton();
                if (viewPager != null) {
                    viewPager.setEnabled(true);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView keeps holders per position
            // instead of reusing one row's holder for another.
            return position;
        }

    }

    /**
     * Underlines text in a chosen colour by calling TextPaint's setUnderlineText(int, float)
     * through reflection with thickness 10. When that method cannot be found or called, a plain
     * underline in the text colour is drawn instead.
     */
    final class ColoredUnderlineSpan extends CharacterStyle implements UpdateAppearance {
        private final int mColor;

        public ColoredUnderlineSpan(int color) {
            mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            try {
                Method method = TextPaint.class.getMethod("setUnderlineText",
                        int.class, float.class);
                method.invoke(textPaint, mColor, 10.0F);
            } catch (Exception e) {
                textPaint.setUnderlineText(true);
            }
        }
    }
	public int epsilonIndex;


    /**
     * Makes smoothScrollToPosition end with the target row at the top of the list rather than
     * merely in view.
     */
    public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

        public LinearLayoutManagerWithSmoothScroller(Context context) {
            super(context, VERTICAL, false);
        }

        public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class TopSnappedSmoothScroller extends LinearSmoothScroller {
            public TopSnappedSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the manager so the scroller knows which way to move.
                return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START aligns the target's top with the list's top.
                return SNAP_TO_START;
            }
        }
    }

    /**
     * Pager adapter with one page per chapter of lIntBookId. Each page loads its chapter's verses
     * when instantiated and wraps them in a RecyclerViewAdapter, sharing the bookmark, highlight
     * and notes lists given here. The constructor writes verseNo on the activity, which pages read
     * to mark a verse.
     */
    public class BibleDetailViewpagerAdapter extends PagerAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private int totalCount;

        ArrayList<String> bookMarkList, listVerse = new ArrayList<String>(), listVerseNumber = new ArrayList<String>();
        int chapNo1;
        SparseBooleanArray selectedPos = null;
        Animation animationfab_open, animationfab_close;
        int flags;
        ArrayList<ArrayList<String>> highlightList = null;
        ArrayList<String> notesList = null;

        public BibleDetailViewpagerAdapter(Context context, int totalCount,
                                           ArrayList<String> bookmarkList, int chapNo, int verseNo,
                                           int flags, ArrayList<ArrayList<String>> highlightVersesList,
                                           ArrayList<String> notesList) {
            try {
                mContext = context;
                this.totalCount = totalCount;
                this.bookMarkList = bookmarkList;
                this.chapNo1 = chapNo;
                // This writes the activity's field, so the latest adapter decides verseNo for
                // every page.
                BibleDetailActivity.this.verseNo = verseNo;
                this.flags = flags;
                highlightList = highlightVersesList;
                this.notesList = notesList;
                mLayoutInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                animationfab_open = AnimationUtils.loadAnimation(mContext,
                        R.anim.fab_open);

                animationfab_close = AnimationUtils.loadAnimation(mContext,
                        R.anim.fab_close);
                listVerse = new ArrayList<String>();
                listVerseNumber = new ArrayList<String>();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getCount() {
            // totalCount is the chapter count passed to the constructor.
            try {
                return totalCount;
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {

            super.notifyDataSetChanged();
        }

        /**
         * Converts dp to pixels with rounding: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
         */
        public int Dp(int value) {

            Resources r = getResources();
            return (int) (value * r.getDisplayMetrics().density + 0.5f);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            try {
                View itemView = mLayoutInflater.inflate(
                        R.layout.bibledetail_viewpager_adapter, container, false);
                ViewHolder holder = new ViewHolder();
                holder.listView = (RecyclerView) itemView.findViewById(R.id.listView);
                holder.linearNativeAd = (LinearLayout) itemView.findViewById(R.id.linear_nativead);
                itemView.setTag(holder);

                selectedPos = null;

                // Page position 0 is chapter 1.
                int chapNo = position + 1;

                Cursor cursor = db.getBible(lIntBookId, chapNo, -1);
                listVerse = new ArrayList<String>();
                listVerseNumber = new ArrayList<String>();
                if (cursor.moveToFirst()) {
                    do {

                        String verse = cursor.getString(cursor
                                .getColumnIndex("NKJ"));
                        verse = verse.replace("<br>","");
                        listVerse.add(verse);

                        String versenumber = cursor.getString(cursor
                                .getColumnIndex("Version"));
                        versenumber = versenumber.replace("<br>","");
                        listVerseNumber.add(versenumber);

                    } while (cursor.moveToNext());
                }

                if (MiddlewareInterface.Font_color == 1) {
                    holder.listView.setBackgroundColor(Color.parseColor("#000000"));
                } else if (MiddlewareInterface.Font_color == 0) {
                    holder.listView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

                ArrayList<String> singlechap_listVerse = new ArrayList<String>(),
                        singlechap_listVerseNumber = new ArrayList<String>();

                for (int i = 0; i < listVerse.size(); i++) {
                    singlechap_listVerse.add(listVerse.get(i));
                    singlechap_listVerseNumber.add(listVerseNumber.get(i));
                }
                // Each new page starts with the action menu closed and any speech stopped.
                closeButton();
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                holder.listView.setLayoutManager(mLayoutManager);
                // The new adapter becomes v_adapter and clears the shared selection in its
                // constructor.
                v_adapter = new RecyclerViewAdapter(mContext, listVerse,
                        bookMarkList, listVerseNumber, chapNo, chapNo1, verseNo,
                        holder.listView, flags, v_adapter, highlightList, notesList);
                holder.listView.setAdapter(v_adapter);

                loadNativeAd(holder.linearNativeAd, mContext);

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
                // Only the page equal to the stored pagerLastPosition, default 0, acts on flags 1:
                // it marks verseNo and scrolls to verseNo + 3, e.g. row 10 scrolls to row 13.
                // flags is then cleared so later pages skip it.
                int pageLastPos = preferences.getInt("pagerLastPosition", 0);

                if (pageLastPos == position) {
                    try {
                        if (flags == 1) {

                            v_adapter.highlightposition(verseNo);
                            holder.listView.smoothScrollToPosition(verseNo + 3);
                            flags = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // verseofday_check makes the first page created mark verseNo, whatever its
                // position; it is cleared right after.
                if (verseofday_check) {
                    try {
                        v_adapter.removeSelectionbg();
                        v_adapter.highlightposition(verseNo);
                        v_adapter.notifyDataSetChanged();
                        holder.listView.smoothScrollToPosition(verseNo + 3);
                        verseofday_check = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The page view is added to the container and returned as the key that
                // isViewFromObject compares.
                container.addView(itemView);

                return itemView;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return container;
        }

        /**
         * Refreshes listBM and, after an "Added to Bookmark" message, rebuilds the pager at the
         * same page; the menu is closed afterwards either way.
         */
        private void reloadBookmarkChapter(final String bookmarkType) {
            try {
                listBM.clear();
                List<Cursor> List_Cursor;
                List_Cursor = db.getBookMarks();
                try {
                    for (int k = 0; k < List_Cursor.size(); k++) {
                        Cursor cursor = List_Cursor.get(k);
                        if (cursor.moveToFirst()) {
                            do {
                                String bmcursor = cursor.getString(cursor
                                        .getColumnIndex("NKJ"));
                                bmcursor = bmcursor.replace("<br>","");
                                listBM.add(bmcursor);
                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ArrayList<ArrayList<String>> Bookmarks_chapter = db.getBookMarkChapter();
                    int bmchapno, bmbookid;
                    String bmcursor;
                    for (int kc = 0; kc < Bookmarks_chapter.size(); kc++) {
                        bmbookid = Integer.parseInt(Bookmarks_chapter.get(kc).get(0));
                        bmchapno = Integer.parseInt(Bookmarks_chapter.get(kc).get(1));
                        Cursor cursor_bm = db.getBible(bmbookid, bmchapno, -1);
                        if (cursor_bm.moveToFirst()) {
                            do {
                                bmcursor = cursor_bm.getString(cursor_bm
                                        .getColumnIndex("NKJ"));
                                listBM.add(bmcursor);
                            } while (cursor_bm.moveToNext());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    String action = bookmarkType;
                    if (action.equalsIgnoreCase("Added to Bookmark")) {
                        if (viewPager != null) {
                            Cursor cursor_noofchapterCursor1 = null;
                            cursor_noofchapterCursor1 = db.getChapter(lIntBookId);
                            ArrayList<String> arraylist_verse = new ArrayList<String>();
                            ArrayList<String> arraylist_versenumber = new ArrayList<String>();
                            int currentPos_viewpager = viewPager.getCurrentItem();
                            try {
                                SharedPreferences preferences = PreferenceManager
                                        .getDefaultSharedPreferences(BibleDetailActivity.this);

                                SharedPreferences.Editor mSharedPreferences_Editor = preferences
                                        .edit();
                                mSharedPreferences_Editor.putInt("biblespos", -1);
                                mSharedPreferences_Editor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Highlight
                            ArrayList<ArrayList<String>> versesList = null;
                            try {
                                versesList = db.getHighLight();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ArrayList<String> notesList = null;
                            try {
                                notesList = new ArrayList<String>();
                                ArrayList<String> lstVersesPos = db.getVerseNotes();
                                for (int m = 0; m < lstVersesPos.size(); m++) {
                                    String[] value = lstVersesPos.get(m).split("~");
                                    Cursor cursorResult = db.getBible(Integer.parseInt(value[0]),
                                            Integer.parseInt(value[1]), Integer.parseInt(value[2]));
                                    if (cursorResult.moveToFirst()) {
                                        do {
                                            String saresult = cursorResult.getString(cursorResult
                                                    .getColumnIndex("NKJ"));
                                            notesList.add(saresult);
                                        } while (cursorResult.moveToNext());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            viewpagerAdapter = new BibleDetailViewpagerAdapter(
                                    BibleDetailActivity.this,
                                    cursor_noofchapterCursor1.getCount(), listBM, -1, -1, 0, versesList, notesList);

                            viewPager.setAdapter(viewpagerAdapter);
                            viewPager.setCurrentItem(currentPos_viewpager);
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                mspinnerverse.setEnabled(true);
                spim.setEnabled(true);
                listview.setEnabled(true);
                txt_title.setEnabled(true);
                next_rlayout.setEnabled(true);
                prev_rlayout.setEnabled(true);
                btnsettings.setEnabled(true);
                animationvisibleCheck = false;
                closeButton();
                if (viewPager != null) {
                    viewPager.setEnabled(true);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        /**
         * Removes the page view the pager no longer keeps.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged().
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Holds a page's verse list and ad container; stored as the page view's tag.
         */
        class ViewHolder {
            RecyclerView listView;
            LinearLayout linearNativeAd;
            LinearLayout viewpager_layout;
        }

    }

    /**
     * Shows the top banner container when a banner loads or opens its screen, and hides it on
     * failure, interaction, dismissal or leaving the app.
     */
    class AdBannerListener implements IMBannerListener {
        @Override
        public void onBannerInteraction(IMBanner banner, Map<String, String> params) {
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode) {
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner banner) {
            linearad.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDismissBannerScreen(IMBanner banner) {
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onLeaveApplication(IMBanner banner) {
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onShowBannerScreen(IMBanner banner) {
            linearad.setVisibility(View.VISIBLE);
        }
    }
}
