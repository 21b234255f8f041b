package com.soltanex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;
import java.util.List;

public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

	/**
	 * Static, so the selection survives for the life of the process and is shared by every
	 * instance of this screen. Both arrays are toggled together in toggleSelection and share the
	 * same keys.
	 */
	public static SparseBooleanArray mSelectedItemsIds, mSelectedItemsIdsMenu;
	String strHighlight;
	private RelativeLayout copy_layout, image_layout;
	private FloatingActionButton mActionButtonImage;
	private TextView mActionButtonImagen;
	private DataBaseHelper db;
	CustomSpinner spim, mspinnerverse;
	ListView listview;
	int current_Pos, toastCount, selectPos_arr[];
	View moreLayout;
	ViewPager viewPager;
	BibleDetailViewpagerAdapter viewpagerAdapter;
	Button txt_title;
	RelativeLayout next_rlayout, prev_rlayout;
	ImageView btnsettings;
	ArrayList<String> listBM;
	static String imageShareText;
	public int epsilonIndex;
	Animation animationfab_close, animationfab_open;
	Boolean animationvisibleCheck;
	private int lIntBookId;

	/**
	 * Adapter for the verse list. It tracks which verses are selected and passes the selection to
	 * the copy, share, bookmark, highlight and note actions.
	 */
	public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

		SparseBooleanArray mSelectedItemsbgs;
		Context context;

		public class ViewHolder extends RecyclerView.ViewHolder {

			RelativeLayout badapterlayout;
			TextView txttitle;
			ImageView bookmarkimg;
			RelativeLayout layout;
			LinearLayout linear_ad;

			public ViewHolder(View itemView) {
				super(itemView);

			}
		}

		public void setSelection(int position) {
			try {
				toggleSelection(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void changeColor(int indexSelected, String strHighlight) {
			menushareUsage(indexSelected, mSelectedItemsIdsMenu);
			moreLayout.setVisibility(View.GONE);
		}

		/**
		 * A second tap on the same position clears it, so the two selection arrays always hold
		 * identical keys.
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
				// A count of zero also shows the image buttons, as does a count of one.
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
		 * An unset position reads as false, so the first call marks the background and the next
		 * one clears it.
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

		public void removeSelectionbg() {
			try {
				mSelectedItemsbgs = new SparseBooleanArray();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Builds the verse text and verse numbers from the current selection and passes them to
		 * menuShare1. When indexSelected is 8, nothing is done.
		 */
		void menushareUsage(int indexSelected, SparseBooleanArray selectedItemsIdss) {
			try {
				if (selectedItemsIdss.size() != 0) {

					if (indexSelected != 8) {
						String strPos = "", strVerses = "";
						String strInnerText = "";
						String strInnerNumbers = "";
						int singlePos = 0;
						// SparseBooleanArray keeps its keys in ascending order, so walking from
						// the end gives descending keys. For example, keys 2 and 5 give "5~2~".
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

								// arrSelectVerses must have at least as many entries as the
								// selection. The +1 turns a zero-based list position into a verse
								// number.
								singlePos = arrSelectVerses[i] + 1;
								current_Pos = singlePos;
								strVerses += Select_verse(current_Pos) + "~";
								strInnerText += Select_verse(current_Pos) + "<br><b>" + Bookchap_Of_Selectverse(current_Pos) + "</b><br><br>";
								// The trailing "~" is harmless, because String.split drops
								// trailing empty strings. For example, "3~6~" splits to ["3",
								// "6"].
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
		 * Re-enables the controls before acting on shareSelectedView. 0 opens the image share, 1
		 * copies, 2 calls fbshare, 3 is the generic share, 4 bookmarks, 6 highlights and 7 stores
		 * the image text. Any other value opens Notes.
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
			// With choice 2, selectPos_arr is replaced by the parsed numbers, which the bookmark
			// and fbshare branches read. A non-numeric piece throws, and the catch below skips the
			// action.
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

		public String ImageShareContent(String strText) {
			imageShareText = strText;
			return imageShareText;
		}

		private void setHighLight(String strVerses) {
			String str_hmsg = null;
			try {

				if (viewPager != null) {
					// Pager pages are zero-based and chapters are one-based, so page 0 is chapter
					// 1.
					int currItemBible = viewPager.getCurrentItem() + 1;
					String strBookId = lIntBookId + "";
					String strChapterNo = currItemBible + "";
					String arrSplit[] = strVerses.split("~");

					// Each "~" piece is passed to db.setHighlight as a verse number. Only the
					// message from the last call is shown.
					for (int i = 0; i < arrSplit.length; i++) {
						String str_verseNO = arrSplit[i];
						str_hmsg = db.setHighlight(strBookId, strChapterNo, str_verseNO, strHighlight);
					}
					Toast.makeText(getApplicationContext(), str_hmsg, Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even when viewPager is null, in which case str_hmsg is still null.
			try {
				reloadHighLight(str_hmsg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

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
		 * Appends the verse and chapter bookmarks to listBM, then rebuilds the pager if the
		 * message reports a new bookmark. The NKJ column is read when lIntlanguage is 1, and TB
		 * otherwise.
		 */
		private void reloadBookmarkChapter(String string) {
			try {
				List<Cursor> coursers = db.getBookMarks();
				try {

					for (int i = 0; i < coursers.size(); i++) {
						Cursor cursor = coursers.get(i);
						if (cursor.moveToFirst()) {
							do {
								if (MiddlewareInterface.lIntlanguage == 1) {
									String str = cursor.getString(cursor.getColumnIndex("NKJ"));
									str.replace("<br>", "");
									listBM.add(str);
								} else {
									String str = cursor.getString(cursor.getColumnIndex("TB"));
									str.replace("<br>", "");
									listBM.add(str);
								}
							} while (cursor.moveToNext());
						}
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
									str.replace("<br>", "");
									listBM.add(str);
								}

								else {
									String str = coursers.getString(coursers.getColumnIndex("TB"));
									str.replace("<br>", "");
									listBM.add(str);
								}

							} while (coursers.moveToNext());
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// A null message throws here. The catch then skips the rebuild, and the
					// controls are still re-enabled below.
					if (string.equalsIgnoreCase("Added to Bookmark")) {
						if (viewPager != null) {

							Cursor chapterCursor = db.getChapter(lIntBookId);
							ArrayList<String> arrVerseBolice = new ArrayList<String>();
							ArrayList<String> listversesbolicetelugu = new ArrayList<String>();
							// Captured before setAdapter so the same chapter can be restored after
							// the adapter is replaced.
							int currItemBible = viewPager.getCurrentItem();

							try {
								SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
								int postemp = -1;
								// Stores -1 under "biblespos" before the pager is rebuilt.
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

									// Each note entry is split as "book~chapter~verse", and all
									// three parts must parse as integers.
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
				// Reached whether or not the rebuild ran, so the controls never stay disabled
				// after a bookmark attempt.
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

	}
}
