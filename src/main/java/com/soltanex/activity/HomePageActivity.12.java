package com.soltanex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.soltanex.BaseActivity;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

public class HomePageActivity extends BaseActivity {

    Context context;
    DrawerLayout mDrawerLayout;


    //Navigation Drawer Menu Adapter
    private class DrawerItemMenuAdapter extends BaseAdapter {

        Context mContext;
        int layoutResourceId;
        String[] items;

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates with the outer activity's context field, not mContext, so that field must
            // be set before the list draws rows.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View row = inflater.inflate(R.layout.menuadapter, parent, false);

            RelativeLayout adapterlayout = (RelativeLayout) row.findViewById(R.id.adapterlayout);
            adapterlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

            ImageView imgmenu = (ImageView) row.findViewById(R.id.imgmenu);
            TextView menutxt = (TextView) row.findViewById(R.id.menutxt);
            menutxt.setText(items[position]);

            return row;
        }

        public DrawerItemMenuAdapter(Context mContext, String[] items) {
            this.mContext = mContext;
            this.items = items;
        }
    }

    //////..........Navigation Drawer Item Click list.........//////
    private class DrawerItemClickListener implements
            AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // Toggles the drawer rather than always closing it, so a tap while it is closed opens
            // it before the chosen screen starts.
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT))
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            else
                mDrawerLayout.openDrawer(Gravity.LEFT);

            // Each position must match the order of the items array given to the menu adapter; any
            // position above 9 does nothing.
            if ( position == 0) {
                Intent intent = new Intent(HomePageActivity.this, NotificationActivity.class);
                startActivity( intent );
            }
            else if ( position == 1 ) {
                Intent intent = new Intent(HomePageActivity.this, SettingsActivity.class);
                startActivity( intent );
            }
            else if (position == 2) {
                Intent intent = new Intent(HomePageActivity.this, AboutusActivity.class);
                // The result returns to onActivityResult with request code 5.
                startActivityForResult(intent, 5);
            }
            else if (position == 3) {
                final Intent intent_website = new Intent(Intent.ACTION_VIEW, Uri.parse(MiddlewareInterface.ourwebsite));
                startActivity(intent_website);

            }
            else if ( position == 4 ) {

                callInApp();

            }
            else if (position == 5) {
                // Open the app's store page
                final Intent VersionUpdate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.soltanex.indonesianalkitab"));
                // NEW_TASK starts the store app in its own task rather than on top of this one.
                VersionUpdate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(VersionUpdate);

            }
            else if (position == 6) {
                String[] TO = {""};

                String Text = getString(R.string.facebooktxt1) + "<br/><br/>" + getString(R.string.facebooktxt2) + "<br/>" + getString(R.string.facebooktxt3);

                // A mailto: URI with ACTION_SENDTO limits the chooser to apps that handle email.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                // EXTRA_EMAIL takes a String array, not a single String.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(com.firebase.ui.auth.R.string.app_name) + " " + "7.1.1");
                // Html.fromHtml turns the "<br/>" markup into line breaks in the mail body.
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Text));

                startActivity(Intent.createChooser(emailIntent, getResources().getString(com.firebase.ui.auth.R.string.app_name) + " "));
            } else if (position == 7) {

                String[] TO = {"support@appmaker.example"};

                // The trailing breaks leave blank lines after the device line for the user's own
                // text.
                String Curent_version = "I am using " + getResources().getString(com.firebase.ui.auth.R.string.app_name) + " " + "7.1.1" + " on an " + Build.MODEL + " running android version " + Build.VERSION.RELEASE + "<br><br><br>";

                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                // The "7.1.1" text is repeated in several subjects and titles and must be kept in
                // step by hand.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback:" + getResources().getString(com.firebase.ui.auth.R.string.app_name) + " " + "7.1.1");
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Curent_version));

                startActivity(Intent.createChooser(emailIntent, getResources().getString(com.firebase.ui.auth.R.string.app_name) + " "));

            } else if (position == 8) {
                // The share intent is text/plain, so the same HTML is flattened by hand: '~'
                // becomes a space, the listed tags are removed and "<br/>" becomes a newline, e.g.
                // "a<br/><br/>b" turns into "a\n\nb".
                String Text = (getString(R.string.facebooktxt1) + "<br/><br/>" + getString(R.string.facebooktxt2) + "<br/>" + getString(R.string.facebooktxt3)).replace('~', ' ').replace("<font><strong><small>", "").replace("</small></strong></font>", "").replace("<br/>", "\n").replace("<b/>", "");;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Text);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share Application " + getResources().getString(com.firebase.ui.auth.R.string.app_name) + " " + "7.1.1"));

            } else if (position == 9) {

                final Intent moreapp = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"+"APPMAKER"));
                moreapp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(moreapp);


            }

        }
    }
}
