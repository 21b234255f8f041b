package com.soltanex;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common superclass of the app's screens. The screens use the AppCompat API (support action bar,
 * activity result launchers, non-configuration instances) through it.
 */
public class BaseActivity extends AppCompatActivity {
}
