package com.soltanex.activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;
import java.util.List;

public class BibleDetailActivity extends BaseActivity implements
		TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
	MiddlewareInterface AMI;
	TextToSpeech tts;
	int sdk;
	ArrayList<String> listBM;
	public int e;
	View moreLayout;
	public int count;
	private DataBaseHelper db;
	private int lIntBookId,lIntchapter, lIntVerse;
	ListView listview;
	RelativeLayout r_layout, next_rlayout, prev_rlayout;
	private RelativeLayout image_layout;

	// toolbar
	ImageButton btnNightMode, btnDayMode, btnDefaultMode;
	Toolbar toolbar;
	Button txt_title;
	CustomSpinner mspinnerverse, spim;
	ImageView btnsettings;
	LinearLayout topLayout1;
	RelativeLayout toolbarRlayout, coordinator, relchap, up_layout, rlProgressbar;

	private DrawerLayout mDrawerLayout; private FloatingActionButton mActionButtonBmark,mActionButtonImage;
	ListView mDrawerList;
	View inflatedsettingslayout, inflatedverse_audio_textlayout;

	BibleDetailViewpagerAdapter viewpagerAdapter;
	ToggleButton Txt_ok_play;
	private Animation animHide; private TextView mActionButtonImagen;
	Animation animationfab_open, animationfab_close;
	Boolean animationvisibleCheck;

	ViewPager viewPager;

	@SuppressWarnings({ "deprecation", "static-access" })
	private void Night() {
		try {
			RefreshAds();
			AMI.setFontColor(this, 1);
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			editor.putInt("fontcolor", 1);
			editor.putBoolean("daynight", true);
			editor.commit();
			// onResume is called directly to repaint every view in the new colours.
			onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings({ "deprecation", "static-access" })
	private void Default() {
		try {
			RefreshAds();

			// Keeps exactly one of the three mode buttons selected.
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
				// Font_color selects the theme: 0 is day, 1 is night, 2 is default. The same codes
				// are written under "fontcolor".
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
				// View.setBackground exists only from API 16, so older devices use
				// setBackgroundDrawable.
				try { if (sdk < 16) { txt_title.setBackgroundDrawable( getResources().getDrawable(R.drawable.border_night_selector) ); }
				else { txt_title.setBackground(getResources().getDrawable(R.drawable.border_night_selector)); } } catch (Exception e) { e.printStackTrace(); }
				r_layout.setBackgroundColor( ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.black) );
				txt_title.setTextColor(ContextCompat.getColor(this,	com.ironsource.sdk.mediation.R.color.white)); try {
					// apply the title's text color selector
					XmlResourceParser xpp = getResources().getXml( R.color.txtnight_selector );
					ColorStateList csl = ColorStateList.createFromXml( getResources(), xpp );
					txt_title.setTextColor(csl); } catch (Exception e) { e.printStackTrace(); }
			}
			if (MiddlewareInterface.Font_color == 0) { r_layout.setBackgroundColor(Color.WHITE);
			txt_title.setTextColor( ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.black) ); try {
				if (sdk < 16) { txt_title.setBackgroundDrawable( getResources().getDrawable(R.drawable.border_selector)); }
				else { txt_title.setBackground(getResources().getDrawable(R.drawable.border_selector)); } }
			catch (Exception e) { e.printStackTrace(); }
			try { // apply the title's text color selector
				XmlResourceParser xpp = getResources().getXml( R.color.txtcolorday_selector ); 
				ColorStateList csl = ColorStateList.createFromXml( getResources(), xpp );
				txt_title.setTextColor(csl); } catch (Exception e) { e.printStackTrace(); } } if (MiddlewareInterface.Font_color == 2) {
					r_layout.setBackgroundColor( ContextCompat.getColor(this, R.color.default_bg) ); txt_title.setTextColor(
							ContextCompat.getColor(this, R.color.default_color) ); try { if (sdk < 16) {
								txt_title.setBackgroundResource(R.drawable.border_selector); } else {
									txt_title.setBackground(getResources().getDrawable(R.drawable.border_selector)); }
					} catch (Exception e) { e.printStackTrace(); } try { // apply the title's text color selector
					XmlResourceParser xpp = getResources().getXml( R.color.txtcolorday_selector ); ColorStateList csl = ColorStateList.createFromXml( getResources(), xpp );
					txt_title.setTextColor(csl); } catch (Exception e) { e.printStackTrace(); } } }
			catch (Exception e) { e.printStackTrace(); } if (MiddlewareInterface.Font_color == 0) { mDrawerList.setBackgroundColor(ContextCompat
					.getColor(this, com.ironsource.sdk.mediation.R.color.white)); }
			else if (MiddlewareInterface.Font_color == 1) { mDrawerList.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2)); }
			else { mDrawerList.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg)); }
			if(mDrawerList!=null) {mDrawerList.invalidateViews();}
			// The adapter is rebuilt only when the pager already has one, so a resume before the
			// first load does not create it here.
			if (!(viewPager == null) && !(viewPager.getAdapter() == null)) { refreshAdapter(); } } catch (Exception e) { e.printStackTrace(); } }

	private void refreshAdapter() {
		runOnUiThread((new Runnable() { public void run() {

			// runOnUiThread runs the task at once when already on the UI thread, so bookmark
			// verses then enter listBM before the chapter entries below. The finally block closes
			// every non-null cursor even if reading one fails.
			List<Cursor> bookMarks = db.getBookMarks(); try { for (int i = 0; i < bookMarks.size(); i++) { Cursor c = bookMarks
					.get(i); if (c.moveToFirst()) { do { String VB = c.getString(c.getColumnIndex("NKJ"));
					// Only bookmark text has "<br>" removed. Chapter and highlight text is added
					// as stored.
					VB = VB.replace("<br>", ""); listBM.add(VB); } while (c.moveToNext()); } } } catch (Exception e) {
			} finally { for (int i = 0; i < bookMarks.size(); i++) { if (!(bookMarks.get(i) == null)) {
				bookMarks.get(i).close(); } } } } }));
		try {
			// Each row holds the book id at index 0 and the chapter at index 1. Every verse of
			// that chapter is added, since -1 is passed as the verse.
			ArrayList<ArrayList<String>> bookMarksC = db.getBookMarkChapter();
			for (int i = 0; i < bookMarksC.size(); i++) {
				int bm_book_id = Integer.parseInt(bookMarksC.get(i).get(0));
				int bm_mChapterNo = Integer.parseInt(bookMarksC.get(i).get(1)); Cursor ca = db.getBible(bm_book_id, bm_mChapterNo, -1);
				if (ca.moveToFirst()) { do { String h = ca.getString(ca.getColumnIndex("NKJ")); listBM.add(h); } while (ca.moveToNext()); } } } catch (Exception e) { e.printStackTrace(); }
		try { if (!(viewPager == null)) {
			runOnUiThread(new Runnable() { public void run() {

				// The page is read before the adapter is replaced, and restored afterwards. A new
				// adapter would otherwise leave the pager off the chapter being read.
				Cursor chapters = db.getChapter(lIntBookId); int pos = viewPager.getCurrentItem(); try { SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
				// Stored as -1 before the adapter is rebuilt.
				ed.putInt("biblespos", -1); ed.commit(); } catch (Exception e) { e.printStackTrace(); } ArrayList<ArrayList<String>> listhm = new ArrayList<ArrayList<String>>(); try { listhm = new ArrayList<>();
				// Highlight rows hold the book id at index 1 and the chapter at index 2.
				listhm = db.getHighLight(); for (int i = 0; i < listhm.size(); i++) { int hmBookId = Integer.parseInt(listhm.get(i).get(1));
				int hmChapterNo = Integer.parseInt(listhm.get(i).get(2)); Cursor ca = db.getBible(hmBookId, hmChapterNo, -1);
				if (ca.moveToFirst()) { do { String h = ca.getString(ca.getColumnIndex("NKJ")); listBM.add(h); } while (ca.moveToNext()); } } } catch (Exception e) {
					e.printStackTrace(); }
				if (!(chapters == null)) { ArrayList<String> ListHM2 = new ArrayList<String>(); ArrayList<String> ListVN = new ArrayList<String>(); ArrayList<String> HML = new ArrayList<String>(); 
				// The page count equals the number of chapter rows for the current book. If
				// getChapter returns null, the existing adapter is kept.
				viewpagerAdapter = new BibleDetailViewpagerAdapter( BibleDetailActivity.this, chapters.getCount(), listBM, -1, -1, 0, listhm, ListHM2 ); viewPager.setAdapter(viewpagerAdapter);
				viewPager.setCurrentItem(pos); } } }); } } catch (Exception e) { e.printStackTrace(); } }
	public void loadNativeAd(LinearLayout mActionBottomnative, Context context) {
		// Unlike the other handlers, this rethrows failures to the caller as a RuntimeException.
		try { MiddlewareInterface.setGoogleBannerBigAd(this, mActionBottomnative, MiddlewareInterface.googleBannerAd); } catch (Exception e) { throw new RuntimeException(e); } }
	/**
	 * Clears the open flag so that onResume and Back do not close the FAB menu a second time.
	 */
	public void closeFAB() {
		try { animationvisibleCheck = false; closeButton(); if (viewPager != null) { viewPager.setEnabled(true); } } catch (Exception e) { e.printStackTrace(); } }

	/**
	 * Back closes one layer at a time, in this order: settings panel, audio-text panel, more
	 * layout, open FAB menu, drawer. Only when none is open does it finish the activity.
	 */
	@Override
	public void onBackPressed() {
		// Re-enables the controls that stay disabled while the settings panel is open.
		try { if (inflatedsettingslayout.getVisibility() == View.VISIBLE) { inflatedsettingslayout.setVisibility(View.GONE);
		inflatedsettingslayout.startAnimation(animHide); mspinnerverse.setEnabled(true); spim.setEnabled(true); listview.setEnabled(true);
		txt_title.setEnabled(true); next_rlayout.setEnabled(true); prev_rlayout.setEnabled(true); btnsettings.setEnabled(true); }
		else if (inflatedverse_audio_textlayout.getVisibility() == View.VISIBLE) {
			inflatedverse_audio_textlayout.setVisibility(View.GONE); if (coordinator.getVisibility() == View.GONE) {
				coordinator.setVisibility(View.VISIBLE); inflatedverse_audio_textlayout.setVisibility(View.GONE);
				// The pager is looked up again because the coordinator was just made visible.
				viewPager = (ViewPager) findViewById(R.id.viewpager); closeButton();
				try { if (!(viewPager == null)) { try {
					// Resetting the adapter redraws the pages. The saved position keeps the same
					// chapter in view.
					viewPager.setEnabled(true); int pos = viewPager.getCurrentItem(); viewPager.setAdapter(viewpagerAdapter); viewPager.setCurrentItem(pos);
				} catch (Exception e) { e.printStackTrace(); } }
				Txt_ok_play = (ToggleButton) findViewById(R.id.bible_detail_Txt_ok_play);
				if (!(Txt_ok_play == null)) { if (tts.isSpeaking()) {
					closeButton(); } }
				if (Txt_ok_play.isChecked() == true) { Txt_ok_play.setChecked(false); } } catch (Exception e) { e.printStackTrace(); } }
			} else if (moreLayout.getVisibility() == View.VISIBLE) { moreLayout.setVisibility(View.GONE); animationvisibleCheck = false;
			closeButton(); if (!(viewPager == null)) { viewPager.setEnabled(true); int pos = viewPager.getCurrentItem(); viewPager.setAdapter(viewpagerAdapter); viewPager.setCurrentItem(pos); } }
			else if (animationvisibleCheck == true) { animationvisibleCheck = false; closeButton(); if (!(viewPager == null)) { viewPager.setEnabled(true); int pos = viewPager.getCurrentItem(); viewPager.setAdapter(viewpagerAdapter); viewPager.setCurrentItem(pos); } }
			else if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
				// Result code 11 tells the caller this screen was left with Back.
				mDrawerLayout.closeDrawer(Gravity.LEFT); } else { Intent intent = new Intent(); setResult(11, intent); finish(); }
		} catch (Exception e) { e.printStackTrace(); } }
	/**
	 * Parses "~"-separated integers and returns them sorted ascending, e.g. "5~2~9" gives [2, 5,
	 * 9]. A null argument returns an empty array. Text that fails to parse returns the array as
	 * filled so far, unsorted, with zeros in the unparsed slots. For example, "" gives [0].
	 */
	public int[] listsorting(String bmarks) { int[] input = new int[0]; try { String[] arrayvalue = bmarks.split("~");
	// parse the "~"-separated numbers, then bubble sort them ascending
	input = new int[arrayvalue.length];
	for (int r = 0; r < arrayvalue.length; r++) { input[r] = Integer.parseInt(arrayvalue[r]); }
	for (int i = 0; i < input.length; i++) { for (int j = 1; j < (input.length - i); j++) { if (input[j - 1] > input[j]) { int smaller = input[j];
	input[j] = input[j - 1]; input[j - 1] = smaller; } } } } catch (Exception e) { e.printStackTrace(); } return input; }
	public void handleImageShare(int onVisiblePosition) {
		// Positions above 1 hide the image-share button only if it is currently open. Position 1
		// reopens it only if it is closed and the bookmark button is open. Positions 0 and below
		// change nothing.
		try { if (onVisiblePosition > 1) { if (mActionButtonImage.getAnimation() == animationfab_open) {
			mActionButtonImage.startAnimation(animationfab_close); mActionButtonImagen.startAnimation(animationfab_close); mActionButtonImage.setClickable(false); mActionButtonImagen.setClickable(false); image_layout.setVisibility(View.GONE); } }
		else { if (onVisiblePosition == 1) { if (mActionButtonImage.getAnimation() == animationfab_close && mActionButtonBmark.getAnimation() == animationfab_open) {
			mActionButtonImage.startAnimation(animationfab_open); mActionButtonImagen.startAnimation(animationfab_open); mActionButtonImage.setClickable(true); mActionButtonImagen.setClickable(true); image_layout.setVisibility(View.VISIBLE); } } }
		} catch (Exception e) { e.printStackTrace(); } }
	public void openImgShare(String share, int v) { try {
		// A verse number set on the activity (anything but -1) overrides the one passed in. The
		// share text is cut after the last "</b><br><br>", then split on "<br><b>": the part
		// before is the verse text and the part after is the reference. substring(1) and
		// replaceFirst(".", ""), which is a regex matching any character, together drop the first
		// two characters. If "<br><b>" is absent, sp2[1] throws, the exception is caught, and no
		// activity is started.
		if (lIntVerse != -1 ) { v = lIntVerse; } String[] sp1 = share.split("</b><br><br>"); String[] sp2 = sp1[sp1.length - 1].split("<br><b>"); String s = sp2[0]; String bv = sp2[1]; s = s.substring(1); s = s.replaceFirst(".", "");
		Intent mIntent = new Intent(getBaseContext(), ImageOptionActivity.class); Bundle mBundle = new Bundle(); mBundle.putString("text", (s)); mBundle.putString("bookV", bv); mBundle.putInt("book", lIntBookId);
		mBundle.putInt("chapter", lIntchapter); mBundle.putInt("verse", v); mBundle.putBoolean("verseHistory", false); mIntent.putExtras(mBundle); startActivityForResult(mIntent, 1);
		overridePendingTransition(R.anim.zoom_in, 0); } catch (Exception e) { e.printStackTrace(); } } public void showInstructImg() { try {
		SharedPreferences settings = this.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// The overlay shows while launchCount is 0, 1 or 2, and each showing adds one. So it
		// appears on three calls and stays hidden from then on. A tap hides it for the current
		// session.
		int launch = settings.getInt("launchCount", 0); if (launch < 3) {
			// show the instruction overlay for the first few launches
			rlProgressbar.setVisibility(View.VISIBLE); rlProgressbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_instrct));
			SharedPreferences.Editor editor = settings.edit(); editor.putInt("launchCount", ++launch).apply();
		} else { rlProgressbar.setVisibility(View.GONE); }
		rlProgressbar.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) { rlProgressbar.setVisibility(View.GONE); } });
		} catch (Exception e) { e.printStackTrace(); } }
}
