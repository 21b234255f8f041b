/*
 * Lets the user turn notifications on or off and choose their time. The switch is stored in
 * default SharedPreferences under "notify" and the time under "notificationtime" as zero-padded
 * 24-hour "HH:mm" (default "06:00"), while the button shows it in 12-hour form. Picking a time
 * also writes it to a table through DataBaseHelper and sends a broadcast to
 * AlarmServiceBroadcastReciever.
 */
package com.soltanex.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.localnotification.AlarmServiceBroadcastReciever;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings({"deprecation", "unused"})
public class NotificationActivity extends BaseActivity {

    ToggleButton btnPushOnOff;
    DataBaseHelper db;
    Button timing;
    private int mHour;
    private int mMinute;
    // Writes the toggle state straight to "notify" with a synchronous commit; nothing is
    // rescheduled here.
    View.OnClickListener myclicklistener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.toggleButton1) {
                if (((ToggleButton) v).isChecked()) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    editor.putBoolean("notify", true);
                    editor.commit();

                } else {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    editor.putBoolean("notify", false);
                    editor.commit();
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        try {
            this.db = new DataBaseHelper(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            ImageView back_img = (ImageView) findViewById(R.id.back_img);

            back_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();


                }
            });
            ImageView dashboard_img = (ImageView) findViewById(R.id.dashboard_img);

            dashboard_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();


                }
            });
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            // Treated as on when the preference has never been written.
            boolean on = prefs.getBoolean("notify", true);

            btnPushOnOff = (ToggleButton) findViewById(R.id.toggleButton1);
            btnPushOnOff.setOnClickListener(myclicklistener);
            btnPushOnOff.setChecked(on);

            timing = (Button) findViewById(R.id.time);

            final Calendar c = Calendar.getInstance();
            // The picker always opens at the current clock time, not at the saved time.
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            SharedPreferences prefsaved = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            // Reading the value and writing it back stores the "06:00" default on the first visit.
            String timeChosen = prefsaved.getString("notificationtime", "06:00");
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit();
            editor.putString("notificationtime", timeChosen);
            editor.commit();

            SimpleDateFormat sdf24 = new SimpleDateFormat("HH:mm");
            Date x = null;
            try {
                x = sdf24.parse(timeChosen);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Example: "18:05" is shown as "06:05 PM", with the AM/PM text taken from the default
            // locale.
            SimpleDateFormat sdf12 = new SimpleDateFormat("hh:mm aa");
            String x12 = sdf12.format(x);
            timing.setText(x12);


            timing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    new TimePickerDialog(NotificationActivity.this, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay,
                                              int minute) {
                            // hourformat pads both fields, so 9 and 5 become "09:05", the form
                            // saved to preferences and the database.
                            String hour = hourformat(hourOfDay, minute);


                            // The unpadded text, e.g. "9:5", still parses with "HH:mm" and is
                            // displayed as "09:05 AM".
                            String dateInString = hourOfDay + ":" + minute;
                            SimpleDateFormat sdf24 = new SimpleDateFormat("HH:mm");
                            Date x = null;
                            try {
                                x = sdf24.parse(dateInString);
                            } catch (ParseException e) {

                                e.printStackTrace();
                            }
                            SimpleDateFormat sdf12 = new SimpleDateFormat("hh:mm aa");
                            sdf24 = new SimpleDateFormat("hh:mm");
                            String x12 = sdf12.format(x);


                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                            editor.putString("notificationtime", hour);
                            editor.commit();
                            try {
                                // A new helper replaces the one from onCreate; if construction
                                // fails, the previous db is kept.
                                db = new DataBaseHelper(NotificationActivity.this);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                            try {
                                // Runs before the insert so the table exists on first use;
                                // failures in either step are swallowed and the broadcast is still
                                // sent.
                                db.Createnotifytable();
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                            try {
                                db.addTimetoupdatenotify(hour);
                            } catch (Exception e) {
                            }
                            // The broadcast carries no extras, so the new time reaches that
                            // receiver only through preferences or the database.
                            Intent alarm = new Intent(NotificationActivity.this, AlarmServiceBroadcastReciever.class);
                            sendBroadcast(alarm);


                            timing.setText(x12);


                        }

                    }, mHour, mMinute, false).show();
                }
            });

        } catch (Exception e) {


            e.printStackTrace();
        }

    }

    // Returns zero-padded "HH:mm". The padded strings are then used as format patterns; they hold
    // no % sign, so String.format returns them unchanged, e.g. (7, 3) gives "07:03".
    private String hourformat(int hour, int minute) {
        String mhour;
        mhour = String.format("%02d", hour);
        String mminute;
        mminute = String.format("%02d", minute);
        return String.format(mhour, hour) + ":" + String.format(mminute, minute);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


}
