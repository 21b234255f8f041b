package com.soltanex.activity;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;
import java.util.List;

public class BibleDetailActivity extends BaseActivity implements
		TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
	public static SparseBooleanArray mSelectedItemsIds;
	Button txt_title,audio_playing_title;
	ToggleButton ttsplay_Txt_ok_play;
	ListView listview;
	RelativeLayout next_rlayout, prev_rlayout;
	ViewPager viewPager;
	CustomSpinner mspinnerverse, spim;
	ImageView btnsettings;
	private RelativeLayout copy_layout;
	private int lIntBookId, lIntVerse, lIntchapter;
	String[] strbook_name;
	BibleDetailViewpagerAdapter viewpagerAdapter;
	ArrayList<String> listBM;
	int current_Pos,toastCount;
	private DataBaseHelper db;
	ArrayList<String> tts_listVerse_txt,tts_listVerseNumber;
	Boolean animationvisibleCheck;

	public class SwipeCallback extends ItemTouchHelper.SimpleCallback {

		private final RecyclerviewAudioplay mAdapter;

		public SwipeCallback (RecyclerviewAudioplay adapter) {
			// Drag flags of 0 turn reordering off, so only left and right swipes are handled.
			super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
			mAdapter = adapter;
		}

		@Override
		public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
			// Returning false rejects every move, since dragging is off.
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

	public int e;
	private String menushareUsage(SparseBooleanArray selected) {
		String set_verse = "", verse = "";
		try {
			int[] selectmSelectedItemsIds = null;
			String str_verse_num = "";
			// Keys are appended from last to first, so selected positions {0, 2} give "2~0~".
			for (int i = (selected.size() - 1); i >= 0; i--) {
				str_verse_num = str_verse_num + selected.keyAt(i) + "~";
			}

			if (!str_verse_num.equalsIgnoreCase("")) {
				selectmSelectedItemsIds = BibleDetailActivity.this
						.listsorting(str_verse_num);
			}
			// Index i is shared between the selection array and the parsed array, so both must
			// hold the same number of entries. Adding one turns a list position into a verse
			// number, so position 2 reads verse 3.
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
			// "</b><br>" is replaced before bare "<br>" is stripped; doing it the other way round
			// would lose the line break after bold text.
			phno_txt = phno_txt.replace("</b><br>", "\n\n");
			phno_txt = phno_txt.replace("</b><br><br>", "\n\n");
			phno_txt = phno_txt.replace("<br>", "");
			phno_txt = phno_txt.replace("<br><b>", " ");
			phno_txt = phno_txt.replace("<b>", "");

			// These controls are enabled again before the notes screen opens, so the verse list
			// can be used on return.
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
				// Select_verse runs first in each pass and sets lIntchapter from the visible page,
				// so the chapter read here matches the page being shared.
				bookStr = BooknameS(iLstSel_Verse[i1]);

				iLstSel_Verse_Str[i1] = String.valueOf(iLstSel_Verse[i1]);
			}
			// bookStr holds "book~chapter~verse" for the last verse in the loop, so only its book
			// and chapter reach the link. An empty array throws here or earlier, which is caught
			// and logged, so no dialog opens.
			String[] BCV = bookStr.split("~");
			bookStr = BCV[0];
			chapStr = BCV[1];
			verseStr = iLstSel_Verse_Str[0];
			// Verse numbers are joined with "~". For example, verses 3 and 5 of chapter 2 give
			// "search=<book>^2^3~5".
			for (int i1 = 1; i1 < iLstSel_Verse.length; i1++) {
				verseStr = verseStr + "~" + iLstSel_Verse_Str[i1];
			}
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

	private void Others_share(String set_ver_share) {
		try {
			mspinnerverse.setEnabled(true);
			spim.setEnabled(true);
			listview.setEnabled(true);
			txt_title.setEnabled(true);
			next_rlayout.setEnabled(true);
			prev_rlayout.setEnabled(true);
			btnsettings.setEnabled(true);
			// The selection gets the share suffix, then tildes and formatting tags are removed so
			// the text reads as plain text in other apps.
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
			intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(com.firebase.ui.auth.R.string.app_name) + " 7.1.1");
			startActivity(Intent.createChooser(intent,
					"Share Application " + getResources().getString(com.firebase.ui.auth.R.string.app_name) + " 7.1.1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bookmark_layout(int select_verse) {
		try {
			int bookmarkVerse = lIntVerse;
			// A lIntVerse of -1 means no verse was fixed when the screen opened, so the verse that
			// was tapped is bookmarked instead.
			if (lIntVerse == -1) {
				bookmarkVerse = select_verse;
			}
			String str = db.setBookMark(lIntBookId, lIntchapter, bookmarkVerse, 0);
			
			// The toast appears only on the call where the counter is 1.
			if (toastCount == 1) {
				Toast.makeText(getApplicationContext(), str,	Toast.LENGTH_LONG).show();
			}
			toastCount++;
			
			Cursor cur;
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
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				int iLstSel_Verse = 0, jLstSel_Verse = 0, kLstSel_Verse = 0;
				ArrayList<ArrayList<String>> bookmark_list = db.getBookMarkChapter();
				for (int i = 0; i < bookmark_list.size(); i++) {
					iLstSel_Verse = Integer.parseInt(bookmark_list.get(i).get(0));
					jLstSel_Verse = Integer.parseInt(bookmark_list.get(i).get(1));
					kLstSel_Verse = -1;
					// A verse of -1 is passed with each bookmarked chapter, and every row returned
					// is added to the list.
					cur = db.getBible(iLstSel_Verse, jLstSel_Verse,	kLstSel_Verse);

					if (cur.moveToFirst()) {
						do {
							String binName = cur.getString(cur.getColumnIndex("NKJ"));
							listBM.add(binName);
						} while (cur.moveToNext());
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// The pager is rebuilt only when the bookmark was newly added. The current page is
				// saved first because a new adapter starts again at page 0.
				if (str.equalsIgnoreCase("Added to Bookmark") &&  viewPager != null) {
					Cursor chaptercursor = db.getChapter(lIntBookId);
					int viewpager_position = viewPager.getCurrentItem();
					ArrayList<ArrayList<String>> highlight_newlist;
					try {
						highlight_newlist = db.getHighLight();
					} catch (Exception e) {
						e.printStackTrace();
						// A failed highlight read passes null to the adapter rather than aborting
						// the rebuild.
						highlight_newlist = null;
					}
					ArrayList<String> cursor_notes_str = null;
					try {
						cursor_notes_str = new ArrayList<String>();
						ArrayList<String> NotesVerseList = db.getVerseNotes();
						for (int i = 0; i < NotesVerseList.size(); i++) {
							// Each notes entry is "book~chapter~verse", for example "1~3~16", and
							// is parsed into the three numbers that getBible takes.
							String[] book_chap_verse = NotesVerseList.get(i).split("~");
							Cursor notesCursor = db.getBible(Integer.parseInt(book_chap_verse[0]),
									Integer.parseInt(book_chap_verse[1]), Integer.parseInt(book_chap_verse[2]));
							if (notesCursor.moveToFirst()) {
								do {
									cursor_notes_str.add(notesCursor.getString(notesCursor.getColumnIndex("NKJ")));
								} while (notesCursor.moveToNext());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					viewpagerAdapter = new BibleDetailViewpagerAdapter(this, chaptercursor.getCount(), listBM,
							-1, -1, 0, highlight_newlist, cursor_notes_str);
					viewPager.setAdapter(viewpagerAdapter);
					viewPager.setCurrentItem(viewpager_position);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The controls are enabled again and the button closed even when the bookmark call
			// returned some other message.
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

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void copy_layout(String phno_txt) {
		try {
			String html = "";
			// The flags overload of fromHtml exists only from API 24. Concatenating the result to
			// a String drops the styling and keeps plain text.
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
			// The button is closed only when the flag is set, so copying without the animation
			// showing leaves it alone.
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

	private String getselectverse(String selecstr) {
		try {
			selecstr = selecstr.replace('~', ' ');
			// The share suffix comes after the verse text. If building it fails, the input is
			// returned with its tildes replaced but without the suffix.
			String verselistf1 = "" + selecstr
					+ MiddlewareInterface.ShareString(this);

			return verselistf1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return selecstr;

	}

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
					// selecstr stays null until a true entry is found, so callers get null when
					// nothing is selected.
					selecstr = (selecstr == null ? "" : selecstr) + Select_verse(verse[i] + 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return selecstr;
	}

	private String Select_verse(int vrs_psn) {
		Cursor cur;
		int chapter = -1;
		String book_name = null;

		try {

			// The chapter is the zero-based page index plus one, so page 0 is chapter 1. Without a
			// pager, -1 is sent instead. This also updates lIntchapter, which BooknameS reads
			// later.
			if (viewPager != null) {
				chapter = viewPager.getCurrentItem() + 1;
				lIntchapter = chapter;
			} else {
				chapter = -1;
			}

			cur = db.getBibleSelect(lIntBookId, chapter, vrs_psn);

			// Returns null when no row matches. Otherwise the "Version" column is put in front of
			// the text, separated by two spaces.
			if (cur.getCount() > 0) {
				book_name = cur.getString(cur.getColumnIndex("NKJ"));

				try {
					book_name = book_name.replace(" he " , " He ");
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

		} catch (Exception e) {
			e.printStackTrace();
		}
		return book_name;

	}

	private String Bookchap_Of_Selectverse(int pght_vrs_psn) {

		String book_name = null;

		try {

			String[] Bookname = getResources().getStringArray(R.array.Book);
			// If there is no pager this throws, and null is returned. Book ids are 1-based, so id
			// 1 reads the first name in the array.
			int chapter = viewPager.getCurrentItem() + 1;
			book_name = Bookname[lIntBookId - 1] + " " + chapter + ":"
					+ pght_vrs_psn;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return book_name;

	}

	private String BooknameS(int getpght_vrs_psn) {

		String book_name = null;

		try {

			String[] Bookname = getResources().getStringArray(R.array.Book);

			// The output has the form "<book>~<chapter>~<verse>" and is split back into its parts
			// in fbshare.
			book_name = Bookname[lIntBookId - 1] + "~" + lIntchapter + "~"
					+ getpght_vrs_psn;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return book_name;

	}

	private void ttsplaylist(int chpater ) {	
		try {
			Cursor cursor = null;

			audio_playing_title = (Button) findViewById(R.id.audio_playing_title);
			SharedPreferences prefsinfo = PreferenceManager
					.getDefaultSharedPreferences(BibleDetailActivity.this);
			final int fontsize = prefsinfo.getInt("fontsize", 18);
			audio_playing_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
			audio_playing_title.setText(strbook_name[lIntBookId - 1] + " " + chpater);

			ttsplay_Txt_ok_play = ((ToggleButton) findViewById(R.id.ttsplay_Txt_ok_play));
			if (ttsplay_Txt_ok_play != null)
				ttsplay_Txt_ok_play.setChecked(true);
			ArrayList<String> listVerse = new ArrayList<>();

			tts_listVerse_txt = new ArrayList<>();
			tts_listVerseNumber = new ArrayList<>();
			// Bible Verses
			cursor = db.getBible(lIntBookId, chpater, -1);

			if (cursor != null && cursor.moveToFirst()) {
				if (cursor.moveToFirst()) {
					do {
						String binName = cursor.getString(cursor.getColumnIndex("NKJ"));
						binName.replace("<br>", "");
						listVerse.add(binName);

						binName = cursor.getString(cursor.getColumnIndex("Version"));
						binName.replace("<br>", "");
						tts_listVerseNumber.add(binName);
					} while (cursor.moveToNext());
				}

			}

			final ArrayList<String> tts_listVerse = listVerse;
			final RecyclerView recyclerView_audioplay = (RecyclerView) findViewById(R.id.viewpager_audioplay);
			// The adapter and swipe helper are built on the UI thread. An exception thrown inside
			// run() is not caught by the outer catch, because the Runnable runs after this method
			// has returned.
			BibleDetailActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					try{
						LinearLayoutManager mLayoutManager = new LinearLayoutManager(BibleDetailActivity.this, LinearLayoutManager.VERTICAL, false);
						recyclerView_audioplay.setLayoutManager(mLayoutManager);
						final RecyclerviewAudioplay recyclerviewAudioplay = new RecyclerviewAudioplay(BibleDetailActivity.this, tts_listVerse, tts_listVerseNumber,chpater,recyclerView_audioplay,ttsplay_Txt_ok_play);
						recyclerView_audioplay.setAdapter(recyclerviewAudioplay);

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

	private void NotificationCancel() {
		try {
			NotificationManager notificationManager = (NotificationManager) 
					getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
			// Id 1 must match the id the playback notification was posted with, or nothing is
			// cancelled.
			notificationManager.cancel(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
}
