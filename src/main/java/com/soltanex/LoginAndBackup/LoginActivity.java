package com.soltanex.LoginAndBackup;

import android.os.Bundle;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.indonesianalkitab.R;

/** Sign in. */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_login);
    }
}
