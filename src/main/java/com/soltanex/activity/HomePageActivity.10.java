package com.soltanex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.soltanex.BaseActivity;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.quiz.AnimateDrawable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class HomePageActivity extends BaseActivity {

	Context context;

	private ProgressBar progressBar;

	private SharedPreferences.Editor editor;

	public static String name = "bible";
	String strVersion, OS, deviceType, devideId, backupBookmark,
			getBookmarkBackup, requestChapterBackup, getBackupChapter,
			requestNotesbackup, getNotesBackup, getBackupDate, getBackupID;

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

		/**
		 * The dialog is dismissed whatever doInBackground returns.
		 */
		protected void onPostExecute(String text) {
			if (prog != null)
				prog.dismiss();
		}

		@Override
		protected String doInBackground(String... arg0) {
			return null;
		}
	}

	private class postBookmarkBackup extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			try {

				progressBar.setVisibility(View.VISIBLE);
				// This runs on the UI thread before doInBackground, which reads backupBookmark,
				// requestChapterBackup and requestNotesbackup.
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
				// An IOException leaves the response empty, which skips both storing and parsing.
				if (!responseUserbackup.equalsIgnoreCase("")) {
					SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor e = sp.edit();
					e.putString("responseUserbackup", responseUserbackup);
					e.commit();
					SharedPreferences spn = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					// The default is the same response, so this reads back the value just
					// committed.
					String historyString = spn.getString("responseUserbackup",
							responseUserbackup);
					/* Getting values from JSON String */
					JSONObject jobb = new JSONObject(historyString);
					// A userid in the reply replaces the stored one, which the next backup or
					// restore request sends.
					if (jobb.has("userid")) {
						final String userid = jobb.getString("userid");
						MiddlewareInterface.SharedPreferenceUtility
								.getInstance(getApplicationContext())
								.putString(MiddlewareInterface.responseUserid,
										userid);
					}
					// A non-numeric status throws here, and the outer catch then skips the info
					// toast below.
					if (jobb.has("status")) {
						final int status=Integer.parseInt(jobb
								.getString("status"));
						
					}
					if (jobb.has("info")) {
						final String info = jobb.getString("info");
						// Toasts are shown from the UI thread, not from doInBackground.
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
					// Each field keeps its earlier value when its key is missing from the reply.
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
			// AsyncTask runs this on the UI thread after doInBackground, so the backup fields set
			// there are visible here. Bookmarks are restored first, then notes, then chapters.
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

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);

			try {
				// Random.nextInt needs a positive bound, so flakes are built only when w is over
				// 30 and h is at least 5. Otherwise the exception is caught and logged here.
				Random r = new Random();
				LinearInterpolator lip = new LinearInterpolator();

				// One flake per 10 px of the longer side, so a 1080x1920 view gets 192. coords and
				// drawables are rebuilt to this count so onDraw can index both with the same i.
				snow_flake_count = Math.max(w, h) / 10;
				coords = new int[snow_flake_count][];

				// onSizeChanged can run again on a resize. Clearing keeps drawables in step with
				// the new count instead of appending to the old list.
				drawables.clear();
				for (int i = 0; i < snow_flake_count; i++) {
					// Horizontal drift is h/10 minus a value in [0, h/5), so for h = 1920 it spans
					// -191 to 192 px. The flake falls h + 30 px, from 30 px above the top edge
					// down to the bottom edge.
					Animation anm = new TranslateAnimation(0, (h / 10)
							- r.nextInt(h / 5), 0, h + 30);

					// Duration runs from 3h to 6h - 1 ms, e.g. 5760 to 11519 ms when h = 1920.
					// Because it scales with the fall distance, flakes cross tall and short
					// screens at similar speeds.
					anm.setDuration(3 * h + r.nextInt(3 * h));
					anm.setRepeatCount(Animation.INFINITE);
					anm.initialize(10, 50, 10, 50);
					anm.setInterpolator(lip);
					/* start 30px above the top edge so the flake is hidden before dropping */
					coords[i] = new int[] { r.nextInt(w - 30), -30 };

					List<Drawable> list = new ArrayList<Drawable>();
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
					// Start offsets of up to 20h ms stagger the flakes so they do not all drop at
					// once.
					anm.setStartOffset(r.nextInt(20 * h));
					anm.startNow();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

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

				// Requesting another draw after every frame keeps the flakes moving for as long as
				// the view is shown.
				invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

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
			// ImageId sets the cell count, so ImageId[position] in getView stays in range.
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
				
						
				// Front and back colours are picked independently on every getView call, so a
				// card's two faces can differ and can change when the cell is redrawn.
				menuImage1.setImageResource(card[randomGenerator.nextInt(card.length)]);
				menuImage2.setImageResource(back_card[randomGenerator.nextInt(back_card.length)]);
									
						if (position != -1) {
							if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
								// grid position that shows the quiz flip card
								int position1 = 0;
								// "top" puts the quiz card in cell 3 and "bottom" puts it in cell
								// 19. Any other value leaves it at cell 0. Cell 19 only exists
								// when ImageId has at least 20 entries.
								if(MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
									position1 = 3;
								}
								else if(MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
									position1 = 19;
								}
								if (position == position1) {
									rLayoutFlip.setVisibility(View.VISIBLE);
									rLayoutGrid.setVisibility(View.GONE);
								} else {
									try {
										rLayoutFlip.setVisibility(View.GONE);
										rLayoutGrid.setVisibility(View.VISIBLE);

										// Cells 1, 3, 4, 5, 7, 10, 13 and 16 get the green rounded
										// background. When the quiz card sits at cell 3, that cell
										// shows the flip layout instead.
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
									// Cells 4, 12 and 13 carry the new badge. Every other cell
									// hides it, since a cell is filled fresh each time.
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
								// These are the same cell rules as in the quiz branch, but with no
								// flip card taking a slot.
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

}
