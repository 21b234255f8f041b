package com.soltanex.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.soltanex.BaseActivity;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

/**
 * Detail screen with a settings panel for font size, brightness and day/night colours; every
 * change rebuilds the ViewPager so the pages pick up the new values.
 */
public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

	LinearLayout topLayout1, secondLayout;
	RelativeLayout prev_rlayout, next_rlayout, relchap, top_audio_layout;
	Button  btn, btn_cancel, txt_title;
	ImageButton btnDefaultMode, btnNightMode, btnDayMode, btn_defaulttxts;

	Switch switchButton;
	ToggleButton Nighttglbtn;

	ImageView btnsettings, tick_img, img_btn;

	SeekBar fontbar;
	View inflatedsettingslayout;

	private Animation animHide, animShow;

	private int brightness;
	private int fontsize;
	public int counter;

	private ContentResolver cResolver;
	private Window window;
	RecyclerView chptRecrV;
	TextView font_txt, fontsizetext, txtfont;
	AppBarLayout AppBarLayout1;
	ViewPager viewPager;
	BibleDetailViewpagerAdapter viewpagerAdapter;
	CustomSpinner spim, mspinnerverse;
	ListView listview;

	int valueChange;

	boolean isplays;
	boolean isclose;

	public int e;
	int sdk;
	Boolean animationvisibleCheck;
	MiddlewareInterface AMI;


	/**
	 * Opens the settings panel and disables navigation controls until the tick image closes it
	 * again; listeners are attached anew on each call.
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

			// Rotates 180 to 0 and keeps the end state; the tick handler rotates 0 to 180, so
			// opening and closing alternate the arrow.
			final RotateAnimation animation = new RotateAnimation(180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(200);
			animation.setFillAfter(true);
			animation.setInterpolator(new LinearInterpolator());
			tick_img.startAnimation(animation);


			try {

				// Unboxing a null Boolean throws here; the inner catch absorbs it, so the panel
				// still opens.
				if (animationvisibleCheck) {

					animationvisibleCheck = false;
					closeButton();

					if (viewPager != null) {
						viewPager.setEnabled(true);
						int currentItem1 = viewPager.getCurrentItem();
						// setAdapter restarts the pager from its first page, so the current index
						// is read first and restored after.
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

			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel only marks valueChange; a size already applied on release stays
					// applied.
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
			fontbar.setProgress(18);
			fontbar.setMax(30);

			fontsizetext.setText("18");
			fontsizetext.setTextSize(18);

			fontbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// The size is applied only when the drag ends, not on every progress step, so
					// pages are rebuilt once per drag.
					try {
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
						// With a bar maximum of 30 the effective range is 12 to 30; progress 5
						// gives 12, progress 25 gives 25.
						fontsize = 12;
					} else {
						fontsize = progress;

					}
				}
			});

			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			boolean daynight = sp.getBoolean("daynight", false);
			// The saved state is set before the listener is attached, so opening the panel does
			// not call Night() or Day().
			switchButton.setChecked(daynight);

			switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						Night();
					} else {
						Day();
					}

					try {
						// The branch follows the colour code set by the handler just called; Day()
						// stores 0, and any value other than 0 or 1 leaves backgrounds unchanged
						// but still rebuilds the pager.
						if (MiddlewareInterface.Font_color == 1) {
							viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode));
							AppBarLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
							chptRecrV.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.dark));
							topLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.dark));
							img_btn.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
							top_audio_layout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));

						} else if (MiddlewareInterface.Font_color == 0) {
							viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, com.ironsource.sdk.mediation.R.color.white));
							secondLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, com.ironsource.sdk.mediation.R.color.white));

							// This local shadows the relchap field.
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

			SeekBar brightbar = (SeekBar) findViewById(R.id.brightbar);

			try {

				cResolver = getContentResolver();
				window = getWindow();
				// The system brightness setting runs 0 to 255, so the bar maps one step per unit.
				brightbar.setMax(255);
				brightbar.setKeyProgressIncrement(1);
				try {
					// If the setting is missing, brightness keeps its current field value (0 on
					// first use) and the bar starts there.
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
							if (settingsCanWrite) {
								changeBrightness();
							} else {
								// Without permission the dragged value is not applied; the user
								// has to drag again after granting it.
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

					// This local method, not the activity's private one, is the one called on
					// release.
					public void changeBrightness() {

						android.provider.Settings.System.putInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
						android.view.WindowManager.LayoutParams layoutpars = window.getAttributes();
						// The float cast avoids integer division; 128 / 255f is about 0.50,
						// whereas integer 128 / 255 would be 0.
						layoutpars.screenBrightness = brightness / (float) 255;
						window.setAttributes(layoutpars);
						android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
					}


					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// Brightness never drops below 20 of 255, which is about 0.08 as window
						// brightness.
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

			Nighttglbtn = (ToggleButton) findViewById(R.id.Nighttglbtn);
			// Set before the listener for the same reason as the switch; the toggle and the switch
			// read the same "daynight" key but do not update each other.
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
							// The toggle recolours fewer views than the switch handler does.
							viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode));
							img_btn.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));

						} else if (MiddlewareInterface.Font_color == 0) {
							viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, com.ironsource.sdk.mediation.R.color.white));
							secondLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, com.ironsource.sdk.mediation.R.color.white));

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


					valueChange = 11;
					// If the bar was not already at 18, setProgress fires onProgressChanged and
					// the fontsize field becomes 18.
					fontbar.setProgress(18);
					fontsizetext.setText("18");
					fontsizetext.setTextSize(18);
					AMI.setFontsize(BibleDetailActivity.this,18,counter);
					font_txt.setText("18");
					onResume();
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
					SharedPreferences.Editor editor = preferences.edit();
					// This local shadows the fontsize field.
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


			// Only codes 0, 1 and 2 highlight a mode button; any other value leaves none selected.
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


			tick_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {

						inflatedsettingslayout.setVisibility(View.GONE);
						inflatedsettingslayout.startAnimation(animHide);


						// isclose is not reset here; only showsettings() clears it.
						isplays = true;

						// Re-enables the controls disabled in showsettings(); keep both lists in
						// step.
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

	private void changeBrightness() {
		android.provider.Settings.System.putInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
		android.view.WindowManager.LayoutParams layoutpars = window.getAttributes();
		layoutpars.screenBrightness = brightness / (float) 255;
		window.setAttributes(layoutpars);
		android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
	}

	/**
	 * Sizes below 12 are neither applied nor stored, but the pager is still rebuilt.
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
	 * OK applies a fixed size of 20, not the bar's value, and stores it under "fontsize".
	 */
	private void OnOk() {
		try {
			AMI.setFontsize(BibleDetailActivity.this,20,counter);
			onResume();
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("fontsize", 20);
			editor.commit();
			font_txt.setText(20 + "");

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
	 * Stores colour code 0 and clears "daynight", so the switch and toggle start unchecked the
	 * next time the panel opens.
	 */
	private void Day() {
		try {
			RefreshAds();

			AMI.setFontColor(BibleDetailActivity.this,0);
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("fontcolor", 0);
			editor.putBoolean("daynight", false);
			// commit() writes synchronously, so the values are stored before onResume() runs.
			editor.commit();
			onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}




}
