package com.soltanex.activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.IOException;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class BibleDetailActivity extends BaseActivity implements
		TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

	private DataBaseHelper db;
	ListView listview;
	static int chapterNoImg;
	public static RecyclerViewAdapter v_adapter;
	ToggleButton mAudio;
	CustomSpinner spim, mspinnerverse;
	public int e;
	int maxPriority;
	private FloatingActionButton mActionButtonNotes, mActionButtonCopy,
			mActionButtonShare, mActionButtonBmark, mActionButtonVerse,
			mActionButtonMore, mActionButtonImage, mActionButtonchapter_option,
			bookmarkchpaterbtn,gotoAudiobtn;
	private TextView mActionButtonImagen, mActionButtonVersen,
			mActionButtonMoren, mActionButtonBmarkn, mActionButtonSharen,
			mActionButtonCopyn, mActionButtonNotesn,chapterbk_txt,gotoaudio_txt;

	Toolbar toolbar;
	private Cursor gcursor_chapter;
	private int lIntBookId;
	private int lIntchapter;
	private int lIntVerse;
	public int lIntflag;
	RelativeLayout next_rlayout, prev_rlayout;
	private RelativeLayout chapter_layout_option , chapterbk_layout;

	View inflatedsettingslayout ,inflatedverse_audio_textlayout;
	RelativeLayout coordinator;
	Animation animationfab_open, animationfab_close;

	ImageView btnsettings;
	ImageView mnext, mprev,audio_backpress,Audio_play_close;
	Button txt_title,audio_playing_title;
	public int count;
	int sdk;
	String strbook_name[];

	RelativeLayout up_layout, book_lay;
	private RelativeLayout copy_layout, bmark_layout,
			share_layout, more_layout,audio_layout,
			notes_layout, image_layout;
	ToggleButton Txt_ok_play;
	TextView  bookTV;
	ToggleButton ttsplay_Txt_ok_play;
	LinearLayout topLayout1, linearad;

	RecyclerView chptRecrV;
	int chappos;

	ArrayList<String> verseNumber,verseList,listBM;
	private Animation animHide, animShow;

	int iVerseScroll;
	Boolean verseofday_check;
	BibleDetailViewpagerAdapter viewpagerAdapter;
	ViewPager viewPager;
	AdView adview;
	ImageView audio_home_backpress;
	TextToSpeech tts;


	private void OncreateItems() {

		try {
			linearad = (LinearLayout) findViewById(R.id.linear_ad);
			// A serviceProvider of "1" selects Google banners, and any other value selects the
			// Facebook banner. Ad failures are caught here so the rest of setup still runs.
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

		// All view setup shares one try block. An exception at any step silently skips every step
		// after it.
		try {
			bookTV = (TextView) findViewById(R.id.bookTV);
			book_lay = (RelativeLayout) findViewById(R.id.book_lay);
		  TextView	chaptTV = (TextView) findViewById(R.id.chaptTV);

			bookTV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try{
						Intent i = new Intent(BibleDetailActivity.this,AllBooksChapterVerse.class);
						Bundle b = new Bundle();
						int chapno = viewPager.getCurrentItem();
						int lIntBookId = BibleDetailActivity.this.lIntBookId;
						// Flag 1 marks opening the picker from the book label and flag 2 from the
						// chapter label. Both use request code 1. "chap" holds the 0-based pager
						// index, not the chapter number.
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
			inflatedverse_audio_textlayout = (View) findViewById(R.id.inflatedverse_audio_textlayout);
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

			inflatedsettingslayout=(View) findViewById(R.id.inflatedsettingslayout);

			listview = (ListView) findViewById(R.id.listview);

			// horizontal chapter strip
			LinearLayoutManager mll = new LinearLayoutManager(
					getApplicationContext());
			mll.setOrientation(LinearLayoutManager.HORIZONTAL);
			chptRecrV.setLayoutManager(mll);
			// -1 marks book, chapter and verse as not yet known until the intent extras are read.
			lIntBookId = -1;
			lIntchapter = -1;
			lIntVerse = -1;
			int lIntInnerflag = -1;

			int position = 1;

			try {
				db = new DataBaseHelper(this);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// When a retained instance exists, the intent extras are not read. In that case
			// position stays 1, lIntInnerflag stays -1, and the book branch below is skipped.
			Object retained = getLastCustomNonConfigurationInstance();

			// for verse of the day
			try {
				// Defaults to false when the extra is absent, which takes the normal chapter path
				// below.
				verseofday_check = getIntent().getBooleanExtra(
						"verseofday_check", false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (retained == null) {

				try {
					// Bindex arrives as a String and is parsed here. If it is missing or not
					// numeric, lIntInnerflag keeps -1.
					lIntInnerflag = Integer.parseInt(getIntent().getExtras()
							.getString("Bindex"));


				} catch (Exception e) {
					e.printStackTrace();
				}
				// if true it is the verse of the day, else it is from the chapter
				if (verseofday_check) {
					// flag_verse arrives 1-based and is stored 0-based, so verse 5 becomes 4.
					// iVerseScroll is set only on this verse-of-the-day path.
					lIntflag = getIntent().getExtras().getInt("flag_verse") - 1;
					iVerseScroll = 1;

				} else {
					// Without a flag extra, lIntflag becomes -1.
					lIntflag = getIntent().getExtras().getInt("flag", -1);
				}

				// Defaults to chapter 1 when Bspos is absent.
				position = getIntent().getExtras().getInt("Bspos", 1);

			}

			strbook_name = getResources().getStringArray(R.array.Book);

			// Clamps the chapter to at least 1, so a Bspos of 0 or below becomes chapter 1.
			if (position < 1) {
				position = 1;
			}
			if (lIntInnerflag > 0) {
				// The chapter cursor, preferences and verse lists are prepared only when a
				// positive book id arrived.
				chappos = position;

				lIntBookId = lIntInnerflag;
				try {
					gcursor_chapter = db.getChapter(lIntInnerflag);
					String[] lArrBooks = getResources().getStringArray(
							R.array.Book);
					// Same 1-based to 0-based shift as the title: book id 3 shows lArrBooks[2].
					bookTV.setText(lArrBooks[lIntBookId-1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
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
						// setBackground exists only from API 16, so older versions need
						// setBackgroundDrawable.
						if (sdk < 16) {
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
						if (sdk < 16) {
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
						Intent returnIntent = new Intent();
						// The caller receives result code 111 when the user leaves through the
						// home icon.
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

						// The back action runs only while speech is playing; otherwise the click
						// does nothing.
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
						// Same rule as the back arrow: stop speech and leave only while speaking.
						if(tts.isSpeaking()) {
							tts.stop();
							onBackPressed();
						}
					}
				});
			}
			Button btn = (Button) findViewById(R.id.audio_playing_title);
			audio_playing_title=btn;

			if(audio_playing_title!=null){
				audio_playing_title.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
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
							// Same stop-then-back rule, wrapped so a failure does not crash the
							// click.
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





			// Looked up again by the same ids as earlier in this method, so the listener attaches
			// to those same views.
			Txt_ok_play= (ToggleButton) findViewById(R.id.bible_detail_Txt_ok_play);
			ttsplay_Txt_ok_play = (ToggleButton) findViewById(R.id.ttsplay_Txt_ok_play);

			if(Txt_ok_play!=null) {

				Txt_ok_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
						// Any change to the toggle while speech is running is undone by forcing it
						// back to unchecked. Playback is never restarted from here mid-utterance.
						if(tts.isSpeaking()){
							Txt_ok_play.setChecked(false);
						}else {
							try {
								if (isChecked) {

									try{
										// The floating action menu and its option rows are hidden,
										// and the audio text layout shown, only when the menu is
										// currently visible.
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
												// Pager pages are 0-based and chapters 1-based, so
												// page 0 plays chapter 1.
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

									// Unchecking with no TextToSpeech instance does nothing.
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


			mAudio = (ToggleButton) findViewById(R.id.audio);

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
			// The title is sized in sp so it follows the user's system font scale.
			txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			// Book ids are 1-based and the array is 0-based, so book 1 reads index 0. This relies
			// on lIntBookId having been set from Bindex above. While it is still -1, the index is
			// out of range and the outer catch skips every later step of setup.
			txt_title.setText(strbook_name[lIntBookId-1] + " "+position);
			// for image
			chapterNoImg = position;
			addItemsOnSpinner_chapter(position);
			mnext = (ImageView) findViewById(R.id.next);
			mprev = (ImageView) findViewById(R.id.prev);
			prev_rlayout.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					try {
						if (viewpagerAdapter != null && viewPager != null) {
							int currentpager = viewPager.getCurrentItem();
							if (currentpager >= 0) {

								// ViewPager clamps the requested item to its page range, so going
								// back from page 0 stays on page 0.
								viewPager.setCurrentItem(currentpager - 1);
								// v_adapter is static, so the verse selection highlight is cleared
								// on the shared adapter after every page change.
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

								if (mcount >= currentpager) {
									// Moving past the last page is clamped the same way by
									// ViewPager.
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




			txt_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					CallChapterDlg();
					RefreshAds();
				}

				private void RefreshAds() {
					try {
						// No ad request is made in the ad-free mode.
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


}
