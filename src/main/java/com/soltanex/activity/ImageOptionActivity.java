/*
 * Shows a verse and its reference in a share layout, then on a button tap renders the layout's
 * picture view into a PNG in the app cache and offers it through the system share chooser.
 * onCreate only fills the texts and wires the button. sharePicture reads the picture view's
 * current width and height, so the picture is only as large as that view's last layout.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.soltanex.BaseActivity;
import com.soltanex.indonesianalkitab.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows a verse (extra "text", without a leading verse number or markup) with its reference
 * ("bookV", or else "book", "chapter" or "chap", and "verse") as a picture, and shares that picture
 * as a PNG image.
 */
public class ImageOptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_share);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_share_image);
        // getExtras() returns null for an intent without extras, so this screen must be started
        // with at least one extra. The text is cleaned in three steps: markup tags are removed,
        // then a leading verse number with any space before it, then outer spaces; e.g. "<i>3</i>
        // In the beginning" becomes "3 In the beginning" and then "In the beginning".
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.share_text)).setText(extras.getString("text", "").replaceAll("<[^>]*>", "").replaceFirst("^\\s*\\d+", "").trim());
        String reference = extras.getString("bookV");
        int book = extras.getInt("book", 0);
        // A ready "bookV" string wins; otherwise book is a 1-based index into the Book array.
        // Chapter comes from "chapter", falling back to "chap" and then 0, and verse defaults to
        // 0; e.g. book 1, chap 3, verse 16 gives the first book name plus " 3:16".
        if (reference == null && book > 0) {
            reference = getResources().getStringArray(R.array.Book)[book - 1] + " "
                    + extras.getInt("chapter", extras.getInt("chap")) + ":" + extras.getInt("verse");
        }
        ((TextView) findViewById(R.id.share_reference)).setText(reference == null ? "" : reference.trim());
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePicture();
            }
        });
    }

    /** Draws the picture into a PNG file and hands it to the share sheet. */
    private void sharePicture() {
        View picture = findViewById(R.id.share_picture);
        try {
            // A view that has not been laid out reports 0 by 0, and createBitmap rejects zero
            // sizes, so each side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, picture.getWidth()), Math.max(1, picture.getHeight()), Bitmap.Config.ARGB_8888);
            picture.draw(new Canvas(bitmap));
            File folder = new File(getCacheDir(), "images");
            folder.mkdirs();
            // Every share writes to the same file name, so each picture replaces the one before.
            File file = new File(folder, "verse.png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The authority must match a FileProvider declared for this package whose paths cover
            // the cache "images" folder, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            // The read-permission flag lets the chosen app open the content URI without access to
            // this app's files.
            Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, getString(R.string.share)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
