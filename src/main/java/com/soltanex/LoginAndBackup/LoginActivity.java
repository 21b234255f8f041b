/*
 * Signs the user in with the typed e-mail as the user id and, if the home panel asked for it,
 * restores that user's backup into the local database. The button handler trims the field and
 * passes any non-empty text to signIn. signIn saves the sign-in in two preference stores and
 * either closes the screen at once or starts a background thread. That thread posts the id to the
 * restore URL and writes the bookmarks, chapter bookmarks and notes from the JSON reply through
 * DataBaseHelper. The server's info text, or the exception text, then comes back to the UI thread
 * as a toast before the screen closes.
 */
package com.soltanex.LoginAndBackup;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sign-in: a plain form in place of a sign-in service, whose user id is the e-mail given. It saves
 * "login" and the user id as the home screen's panel reads them, then, when the panel asked for a
 * restore (MiddlewareInterface.restoreClick), brings the user's backup back into the database.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_login);
        // The login layout is shared with ViewProfile, so its profile line is hidden here.
        findViewById(R.id.profile_text).setVisibility(View.GONE);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = ((EditText) findViewById(R.id.login_email)).getText().toString().trim();
                // Blank or whitespace-only input trims to empty and does nothing.
                if (userId.length() > 0) {
                    signIn(userId);
                }
            }
        });
    }

    private void signIn(final String userId) {
        // commit writes synchronously, so the flag and name are stored before the screen finishes.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("login", true).putString("username", userId).commit();
        MiddlewareInterface.SharedPreferenceUtility.getInstance(this).putString(MiddlewareInterface.responseUserid, userId);
        if (!MiddlewareInterface.restoreClick) {
            finish();
            return;
        }
        // The flag is cleared before the thread starts, so a later sign-in closes straight away
        // unless the panel sets it again.
        MiddlewareInterface.restoreClick = false;
        // Android does not allow network calls on the main thread, so the restore runs on its own
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String info = restore(userId);
                // The toast and finish must run on the UI thread, so the result is posted back to
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        }).start();
    }

    /** Asks the server for the user's backup and adds what the database lacks; answers the server's word. */
    private String restore(String userId) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(MiddlewareInterface.restorebackupdata).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // The form body has a single field, userid.
            out.write(("userid=" + userId).getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads the reply one byte at a time until end of stream.
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            // optString gives an empty string for a missing key, and splitting that yields one
            // empty entry, which fails the length checks, so nothing is written.
            JSONObject backup = new JSONObject(body.toString("UTF-8"));
            DataBaseHelper db = new DataBaseHelper(this);
            for (String bookmark : backup.optString("bookmarkdata").split("\\^")) {
                // An entry such as "1:2:3" becomes setBookMark(1, 2, 3, 0). A non-numeric part
                // throws, which ends the restore in the catch block; rows already written stay.
                String[] place = bookmark.split(":");
                if (place.length == 3) {
                    db.setBookMark(Integer.parseInt(place[0]), Integer.parseInt(place[1]), Integer.parseInt(place[2]), 0);
                }
            }
            for (String chapter : backup.optString("chapterdata").split("\\^")) {
                // An entry such as "3~7" becomes setChpaterBookmark(3, 7, 0).
                String[] place = chapter.split("~");
                if (place.length == 2) {
                    db.setChpaterBookmark(Integer.parseInt(place[0]), Integer.parseInt(place[1]), 0);
                }
            }
            for (String note : backup.optString("notesdata").split("\\^")) {
                String[] textAndDate = note.split("~");
                // Each note is "text~date". It is written only when getNotestStatus, called with
                // the date and then the text, answers -1.
                if (textAndDate.length == 2 && db.getNotestStatus(textAndDate[1], textAndDate[0]) == -1) {
                    db.setResoreNotes(textAndDate[0], textAndDate[1]);
                }
            }
            db.close();
            return backup.optString("info");
        } catch (Exception e) {
            e.printStackTrace();
            // The exception text becomes the toast message.
            return e.toString();
        }
    }
}
