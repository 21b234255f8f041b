package com.soltanex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.indonesianalkitab.R;

/** The Word Search and Voice Search screen; its content is not part of this app's code. */
public class WordsearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_wordsearch);
    }
}
