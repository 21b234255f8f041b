package com.soltanex.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/** The reader's book and verse spinners. */
public class CustomSpinner extends Spinner {

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
