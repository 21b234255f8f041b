package com.soltanex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.ChapterRcyVAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"NonConstantFieldWithUpperCaseName", "FieldCanBeLocal", "unused"})
public class BibleDetailActivity extends BaseActivity implements
		TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
	private Cursor gcursor_chapter, gcursor;
	RelativeLayout coordinator;
	ToggleButton mAudio, loopAudioTgle;
	static boolean chapterCall = false;
	TextView bookTV;
	Button txt_title;
	Boolean isFirstTime;
	ViewPager viewPager;

	String[] strbook_name;

	private int lIntchapter;
	private int lIntBookId;
	private DataBaseHelper db;
	Boolean animationvisibleCheck;
	public int count;
	BibleDetailViewpagerAdapter viewpagerAdapter;
	AdView adview;
	LinearLayout secondLayout;

	public int lIntflag;

	public boolean openMenu;
	Boolean isFromVerse;
	Boolean isFirstverse;

	int getcurrent_verse;
	int getcurrent_chapter;
	int getcurrent_book;
	TextToSpeech tts;
	static int chapterNoImg;
	int sdk;

	Boolean isRepeatAudio;

	public int d, e;

	int ViewpagerPosition;
	int chaperCount;
	RecyclerView chptRecrV;

	// Rebuilds the chapter pager and chapter strip for the current book and opens chapter
	// lIntChapId (1-based). It also reloads bookmarks, highlights and note verses for the adapter.
	public void addItemsOnSpinner_chapter(int lIntChapId) {

		try {

			int initialpos = lIntChapId - 1;
			viewPager = (ViewPager) findViewById(R.id.viewpager);

			// Only the values 1 (night) and 0 (white) change the colours; any other value leaves
			// them as they are.
			if (MiddlewareInterface.Font_color == 1) {
				viewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
				secondLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dark));
			} else if (MiddlewareInterface.Font_color == 0) {
				viewPager.setBackgroundColor(ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.white));
				secondLayout.setBackgroundColor(ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.white));
			}

			int chapcount = gcursor_chapter.getCount();
			this.chaperCount = chapcount;
			ArrayList<String> lArrlistChap = new ArrayList<String>();
			List<Cursor> bookmarkCur = db.getBookMarks();
			try {
				for (int n = 0; n < bookmarkCur.size(); n++) {

					Cursor s = bookmarkCur.get(n);
					if (s.moveToFirst()) {

						do {

							// Verse bookmarks lose their <br> tags. The chapter-bookmark verses
							// added below keep them, and both go into the same list.
							lArrlistChap.add(s.getString(s
									.getColumnIndex("NKJ"))
									.replace("<br>", ""));

						} while (s.moveToNext());
					}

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
									.getColumnIndex("NKJ")));
						} while (cc.moveToNext());
					}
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
					// Each note entry is "book~chapter~verse", for example "1~3~16". A malformed
					// entry ends the loop, but the notes collected so far are still passed on.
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

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				ArrayList<String> chaptlist = new ArrayList<String>();
				int j = 0;
				// Builds the labels "1" to "chapcount". For example, 3 chapters give "1", "2",
				// "3"; a count of 0 gives an empty strip.
				while (j < chapcount) {
					j++;
					chaptlist.add("" + j);
				}

				ChapterRcyVAdapter chapterRVAdapter = new ChapterRcyVAdapter(this, chaptlist,lIntChapId+"");
				chptRecrV.setAdapter(chapterRVAdapter);
				// Scrolls the strip so one chapter before the current one stays visible. For
				// example, chapter 5 scrolls to position 3, which is chapter 4.
				if (lIntChapId > 3) {
					chptRecrV.scrollToPosition(lIntChapId - 2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Here the fifth argument is lIntflag and the sixth is 0. setSelectedBooks passes the
			// verse number and 1 instead.
			viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this,
					chapcount, lArrlistChap, lIntChapId, lIntflag, 0,
					lArrHiLitpos, lArrinfolistChap);
			viewPager.setAdapter(viewpagerAdapter);

			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// ViewPager pages are 0-based but chapters are 1-based, so page 0 becomes
					// chapter 1; the title, ViewpagerPosition, chapterNoImg and "biblespos" all
					// hold this 1-based number.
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
								// The flag is cleared before re-setting the adapter, so a second
								// onPageSelected raised by setCurrentItem skips this block instead
								// of looping; setCurrentItem converts back to the 0-based page.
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


			// Called after the listener is attached, so a page change here also updates the title,
			// preferences and chapter strip.
			viewPager.setCurrentItem(initialpos);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Shows the book, chapter and verse chosen in AllBooksChapterVerse. It rebuilds the pager with
	// lIntcount chapters and saves the position.
	public void setSelectedBooks(int lIntBookNo, int lIntChatNo, int lIntversNo,
			int lIntcount) {
		try {
			lIntBookId = lIntBookNo;
			isFromVerse = true;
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
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This block is not wrapped in its own try. A bad bookmark row jumps to the outer
			// catch, and the pager keeps its previous adapter.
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
			}

			try {
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(BibleDetailActivity.this)
						.edit();
				editor.putInt("biblespos",
						(lIntChatNo));
				// "biblepos" stores the 0-based book index, while "biblespos" stores the 1-based
				// chapter.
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
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this,
					lIntcount, lArrlistChap, lIntChatNo, lIntversNo, 1,
					lArrHiLitpos, lArrinfolistChap);

			viewPager.setAdapter(viewpagerAdapter);
			viewPager.setCurrentItem(lIntChatNo - 1);

			try {
				ArrayList<String> chaptlist = new ArrayList<String>();
				int j = 0;
				while (j < lIntcount) {
					j++;
					chaptlist.add("" + j);
				}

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
			// Book ids are 1-based. Zero or negative ids leave the current book untouched.
			if (lIntCurrentBook > 0) {
				lIntBookId = lIntCurrentBook;
				bookTV.setText(strbook_name[lIntBookId - 1] + " " + 1);
				chapterNoImg = 1;
				Cursor chapterCursor = db.getChapter(lIntCurrentBook);
				Cursor s = db.getBible(lIntCurrentBook, 1, -1);
				getcurrent_book = lIntCurrentBook;
				getcurrent_chapter = 1;
				getcurrent_verse = -1;
				gcursor = s;
				// Both cursors must be set before addItemsOnSpinner_chapter, which reads the
				// chapter count from gcursor_chapter.
				gcursor_chapter = chapterCursor;

				// Runs after lIntBookId is updated, so the new book index is saved.
				setPreference();

				addItemsOnSpinner_chapter(1);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void CallChapterDlg() {
		try {
			// Set before launching so the chapter picker is known to be open; the result arrives
			// in onActivityResult with request code 1.
			chapterCall = true;
			int chapCount = this.chaperCount;
			String bookName = strbook_name[lIntBookId - 1];
			Bundle b = new Bundle();
			b.putInt("BNoOfChapter", chapCount);
			// Sends the 0-based current page, while ChapterActivity answers with a 1-based
			// "index".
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
			// stop() ends any utterance in progress before shutdown() releases the engine.
			if (tts != null) {
				tts.stop();
				tts.shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent paramIntent) {

		try {
			super.onActivityResult(requestCode, resultCode, paramIntent);
			if (resultCode == 5) {
				try {
					// The "index" extra is 1-based. A missing extra gives -1, so pos is -2, and
					// index 0 gives -1; both fail the check below.
					int pos = paramIntent.getIntExtra("index", -1) - 1;
					if (pos >= 0) {
						if (coordinator.getVisibility() == View.GONE) {
							// With the coordinator hidden, the 1-based chapter number goes to
							// playback instead of paging.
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
			// Result codes 5 and 7 are fully handled above; only code 1 carries a new book and
			// chapter selection.
			if (resultCode != 1)
				return;
			try {
				// Stored before the reload so CallChapterDlg later reports the chapter count of
				// the newly chosen book.
				this.chaperCount=AllBooksChapterVerse.chapCount;
				setSelectedBooks(AllBooksChapterVerse.bookNo,
						AllBooksChapterVerse.chapNo, AllBooksChapterVerse.verseNo,
						AllBooksChapterVerse.chapCount);


			} catch (Exception e) {
				e.printStackTrace();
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

				chptRecrV.scrollToPosition(ViewpagerPosition-2);
				String bookname[] = this.getResources().getStringArray(R.array.Book);
				bookTV.setText(bookname[AllBooksChapterVerse.bookNo - 1]);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setPreference() {
		try {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			// Writes back the stored flag unchanged, default 0, so the key exists after this call.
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



	@Override
	protected void onStop() {
		// Only stops current speech; the engine itself is shut down in onDestroy.
		if(tts!=null)
			tts.stop();
		super.onStop();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onInit(int status) {
		try {
			if (status == TextToSpeech.SUCCESS) {

				// The completion listener is registered only after the engine reports success.
				tts.setOnUtteranceCompletedListener(this);
				int result = tts.setLanguage(Locale.US);

				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("TTS", "This Language is not supported");
				} else {
					// The audio toggle is enabled only when US English voice data is available.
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

	@Override
	public void onUtteranceCompleted(String utteranceId) {

		try {

				// Replays the selected verse only while the loop toggle is on, repeat is enabled
				// and the engine is idle; QUEUE_FLUSH drops anything still queued.
				if (loopAudioTgle.isChecked() && isRepeatAudio
						&& !tts.isSpeaking()) {

					// Newlines, the literal text "null" and all digits are removed so verse
					// numbers are not read aloud; for example "3 In the beginning\n" becomes " In
					// the beginning".
					String str = getSelectVerse().replace("\n", "");
					str = str.replace("null", "");
					str = str.replaceAll("[0-9]", "");
					HashMap<String, String> params = new HashMap<String, String>();
					// The old utterance-completed callback only fires for utterances carrying an
					// utterance id, so this entry keeps the repeat loop going.
					params.put(TextToSpeech.Engine.KEY_PARAM_STREAM,
							String.valueOf(AudioManager.STREAM_MUSIC));
					params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
							"SOME MESSAGE");

					if (!str.equalsIgnoreCase((String) null)) {
						tts.speak(str, TextToSpeech.QUEUE_FLUSH, params);
					}
				}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void tabSelViegprScroll(int viewpagerPos) {
		try {
			viewPager.setCurrentItem(viewpagerPos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
