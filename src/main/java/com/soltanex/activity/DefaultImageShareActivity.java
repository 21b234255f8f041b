package com.soltanex.activity;

/** The share-as-picture screen that Search, Highlight and Notes open; it works as ImageOptionActivity. */
public class DefaultImageShareActivity extends ImageOptionActivity {
}
