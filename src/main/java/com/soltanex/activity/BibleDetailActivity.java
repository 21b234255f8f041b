package com.soltanex.activity;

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

@SuppressWarnings("deprecation")
public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener,TextToSpeech.OnUtteranceCompletedListener
{

	private int fontsize;
	private Window window;
	
	BibleDetailViewpagerAdapter viewpagerAdapter;
	public int counter;
	public static RecyclerViewAdapter v_adapter;
	
    private int lIntBookId, lIntchapter, lIntVerse;
    String alread;
  	private ContentResolver cResolver;
	private DataBaseHelper db; 
	private Cursor gcursor;
	private Cursor gcursor_chapter;
	Boolean isFirstTime = false;
	Boolean isFirstverse=false;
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
	int[] selectPos_arr;

	private int brightness;
	
	TextView fontsizetext;
	private TextView gotoaudio_txt;

	private FloatingActionButton gotoAudiobtn,mActionButtonchapter_option;

	int toastCount;
	ListView mDrawerList;
	ListView listview;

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
	public static SparseBooleanArray mSelectedItemsIds, mSelectedItemsIdsMenu;

	View moreLayout;

	public int a = 5;



	CustomSpinner spim;
	CustomSpinner mspinnerverse;

	int verseNo;
	ArrayList<String> verseNumber;
	String[] strVerse;
	ArrayList<String> verseList;
	int valueChange;

	TextView txtfont;

	String strHighlight;
	static String imageShareText;
	AdView adviews;

	private RelativeLayout audio_layout;

	int ViewpagerPosition;

	public boolean openMenu = false;

	public int count = 5;
	int getcurrent_verse, getcurrent_book, getcurrent_chapter;
	int selectedPos = -1;
	Boolean isFromVerse = false;


	int current_Pos = -1, chappos = 0;
	static int getbookposition, getchapterposition;
	boolean isplays = true;
	boolean isclose = true;

	Boolean bClickArrow = false;
	ArrayList<String> tts_listVerse_txt = new ArrayList<String>();
	ArrayList<String> tts_listVerseNumber = new ArrayList<String>();

	static boolean chapterCall = false;

	int sdk = Build.VERSION.SDK_INT;

	Boolean verseofday_check = null;

	int iVerseScroll = 0;

	Boolean animationvisibleCheck = false;

	MiddlewareInterface AMI =  MiddlewareInterface.GetInstance();

	static Boolean goToAudio = false;
	Boolean isRepeatAudio;
	int chaperCount;
	int maxPriority;
	private final int REQUEST_READ_PHONE = 110;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// onCreate is split into three separate try blocks. A failure in one block is logged and
		// does not stop the later blocks from running.
		try {

			setContentView(R.layout.activity_bible);
			secondLayout = (LinearLayout) findViewById(R.id.topLayout1);
			r_layout = (RelativeLayout) findViewById(R.id.content_frame);

			try {
				Txt_ok_play = (ToggleButton) findViewById(R.id.bible_detail_Txt_ok_play);

				musicService.initTelephoneManager(this,ttsplay_Txt_ok_play);
			} catch (Exception e) {
				// The rethrown exception is caught by the outer catch below. A failure here
				// therefore skips the speech setup and OncreateItems, but not the later blocks.
				throw new RuntimeException(e);
			}

			tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					// A listener is only registered once the engine reports SUCCESS. Any other
					// status only logs.
					if (status == TextToSpeech.SUCCESS) {
						tts.setOnUtteranceCompletedListener(BibleDetailActivity.this);

						int result = tts.setLanguage(new Locale("hi"));
						// mAudio is enabled only when the engine accepts the locale. If the
						// language data is missing or unsupported, it stays in its current state.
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

			OncreateItems();

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// This is read in its own block so that a failure in the layout setup above does not
			// leave allBook unset.
			allBook = getResources().getStringArray(R.array.Book);

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		try {

			rlProgressbar = (RelativeLayout) findViewById(R.id.rlProgressbar1);
			moreLayout = findViewById(R.id.moreLayout);
			tts = new TextToSpeech(getApplicationContext(), this);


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

			showInstructImg();

			copy_layout = (RelativeLayout) findViewById(R.id.copy_layout);
			image_layout = (RelativeLayout) findViewById(R.id.image_layout);

			String[] allBookNames = getResources().getStringArray(R.array.Book_All);

			// Font_color 1 applies the night_mode colours to the header views.
			if (MiddlewareInterface.Font_color == 1) {
				img_btn.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
				r_layout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode));
				topLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.dark));
				top_audio_layout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
			}


			// Font_color 0 gives the drawer list a white background, and 1 gives it the night
			// palette. Any other value leaves the layout colours unchanged.
			if(MiddlewareInterface.Font_color == 0){
				mDrawerList.setBackgroundColor(ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.white));
			}
			else if(MiddlewareInterface.Font_color == 1){
				mDrawerList.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2));
				AppBarLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
				toolbarRlayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
				chptRecrV.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.dark));
				topLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this,R.color.dark));
				top_audio_layout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
			}

			DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this,
					R.layout.list_view_item_row, allBookNames);

			mDrawerList.setAdapter(adapter);
			mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

			mDrawerLayout.addDrawerListener(mDrawerToggle);
			setupDrawerToggle();
			tick_img = (ImageView) findViewById(R.id.tick_img);
			switchButton = (Switch) findViewById(R.id.switchButton);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Reads the current chapter aloud: the book name first, then its verses.
	private void getCrntChapter() {
		// The previous engine is shut down before a new one is created, so only one instance holds
		// the speech engine at a time.
		try {

			if (tts != null)
			{
				tts.shutdown();
			}
			tts = new TextToSpeech(getApplicationContext(), this);
			// ViewPager pages are 0-based and chapters are 1-based, so page 0 is chapter 1 and
			// page 4 is chapter 5.
			int getCurr_position = viewPager.getCurrentItem() + 1;
			Cursor ccputr = db.getBible(lIntBookId, getCurr_position, -1);
			ArrayList<String> Allchapters = new ArrayList<String>();
			// An empty cursor leaves the list empty. The loop below then appends nothing, and
			// strTtsVerse keeps its previous value.
			if (ccputr.moveToFirst()) {
				do
					Allchapters.add(ccputr.getString(ccputr
							.getColumnIndex("NKJ")).replace("<br>", ""));
				while (ccputr.moveToNext());
			}

			strVerse = (String[]) Allchapters
					.toArray(new String[Allchapters.size()]);
			for (int i1 = 0; i1 < strVerse.length; i1++) {
				// strTtsVerse starts as null, and Java string concatenation turns null into the
				// text "null". For example, null + "In the beginning" gives "nullIn the
				// beginning". The delayed step removes that text before speaking.
				strTtsVerse = strTtsVerse + strVerse[i1];
			}
			// The book name below is queued immediately, while the verses are queued a second
			// later. Both use QUEUE_ADD, so the verses follow the book name instead of replacing
			// it.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					try {
						// strTtsVerse is still null here only if nothing was ever appended. In
						// that case the verse step speaks nothing.
						if (strTtsVerse != null) {
							strTtsVerse = strTtsVerse.replace("null", "");
							tts.speak(strTtsVerse, TextToSpeech.QUEUE_ADD, null);
						}
					} catch (Exception e) {
						Log.d("execeptio", e + "");
					}
				}
			}, 1000);

			// Book ids are 1-based and the array is 0-based, so book id 1 reads allBook[0].
			tts.speak(allBook[lIntBookId - 1],
					TextToSpeech.QUEUE_ADD, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the drawer toggle and hands the toolbar's navigation button to a custom click
	 * handler.
	 */
	private void setupDrawerToggle() {
		try {

			mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
					toolbar, com.firebase.ui.auth.R.string.app_name, com.firebase.ui.auth.R.string.app_name);

			mDrawerToggle.syncState();

			mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This opens the drawer if it is closed and closes it if it is open, so the
					// toolbar button works as a toggle.
					if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
						mDrawerLayout.closeDrawer(Gravity.LEFT);
					} else {
						mDrawerLayout.openDrawer(Gravity.LEFT);
					}
				}
			});

			// With the drawer indicator disabled, the toggle shows the custom home icon below.
			// Clicks on that icon then go to the listener above instead of the default handling.
			mDrawerToggle.setDrawerIndicatorEnabled(false);
			mDrawerToggle.setHomeAsUpIndicator(R.drawable.menu_list_selector);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// When the toggle consumes the item, an open drawer is closed and the event is
			// reported as handled. Otherwise the item falls through to the superclass.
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
	 * Opens the book picked from the drawer list. Drawer rows are in book order.
	 */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
						mDrawerLayout.closeDrawer(Gravity.LEFT);}
					// lIntflag is reset to -1 before every drawer selection, so the selection
					// never inherits a value set by an earlier path.
					lIntflag = -1;
					// List positions are 0-based and book numbers are 1-based, so row 0 opens book
					// 1.
					showBible(position + 1);
				}
				catch (Exception e){
					e.printStackTrace();
				}
		}
	}
}
