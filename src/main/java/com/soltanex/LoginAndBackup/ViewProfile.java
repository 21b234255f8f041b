/*
 * Reuses the login layout to show the signed-in user: the e-mail field and button are hidden, and
 * the profile line shows the stored "username".
 */
package com.soltanex.LoginAndBackup;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.indonesianalkitab.R;

/** Shows who is signed in. */
public class ViewProfile extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_profile);
        findViewById(R.id.login_email).setVisibility(View.GONE);
        findViewById(R.id.login_button).setVisibility(View.GONE);
        // Falls back to an empty string when no one has signed in, so the line then shows a blank
        // name.
        String user = PreferenceManager.getDefaultSharedPreferences(this).getString("username", "");
        ((TextView) findViewById(R.id.profile_text)).setText(getString(R.string.signed_in_as, user));
    }
}
