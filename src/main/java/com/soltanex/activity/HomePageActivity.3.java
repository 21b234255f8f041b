package com.soltanex.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.soltanex.BaseActivity;
import com.soltanex.LoginAndBackup.LoginActivity;
import com.soltanex.LoginAndBackup.ViewProfile;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HomePageActivity extends BaseActivity {
    static String[] MENU_DESC;
    ImageView menuicon;
    AppCompatButton NeverTV,laterTV ;
    TextView loginTV,viewProfileTV, reviewTitleTV;
    TextView reviewTxtTV;
    RelativeLayout loginLayout1,loginLayout;
    View homeSettingLayout;
    ImageView reviewclose;
    AppCompatButton yesTV;
    GridView gridView;
    View reviewLayout;
    RelativeLayout reviewfullLayout;
    private ConsentInformation consentInformation;
    /**
     * Clears "consentCondition", then asks the User Messaging Platform for a consent update. Ads
     * start either from the form callback or right away when consent stored from an earlier
     * session already allows them. Both paths can fire in one call, so initializeMobileAdsSdk can
     * run more than once.
     */
    public void consentInformation() {
        SharedPreferences sharedPreferences
                = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("consentCondition", false);
        // commit() writes synchronously, so the flag is cleared on disk before the consent request
        // starts.
        editor.commit();
        try {
            ConsentRequestParameters params = new ConsentRequestParameters
                    .Builder()
                    .build();
            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            HomePageActivity.this,
                            loadAndShowError -> {
                                // Runs once the form is dismissed or not needed. loadAndShowError
                                // is not inspected, so ads start whenever consent permits, even if
                                // the form failed to load.
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            }
                    ),
                    requestConsentError -> {
                    });
            // Checked immediately, before the update callback fires, so a returning user with
            // stored consent does not wait for the network round trip.
            if (consentInformation.canRequestAds()) {
                initializeMobileAdsSdk();
            }
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Resets the per-screen ad counters once per calendar day. The date is formatted with the
     * device locale, so month names are localized. Changing the device language on the same day
     * gives a different string and causes a second reset.
     */
    public void callIntestitialAd(){
        try{
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
            String formattedDate = df.format(c);
        // "Interstitialshow" is cleared first and set back to true only when a reset happens. It
        // is therefore true only after the first call of a new day or the very first run.
        MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putBoolean("Interstitialshow",false);
        String lastdownloadAppid = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString("InterstitialDate");
        // An empty or absent date means first run and gets the same reset as a new day.
        if (TextUtils.isEmpty(lastdownloadAppid)) {
            // The date is written before the counters. If a later put fails, a second call on the
            // same day sees a matching date and does not redo the reset.
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString("InterstitialDate", formattedDate);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("VerseAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("QuizAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SearchAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("WordSearchAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("ReminderAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("NotesAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("BookmarkAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("HighlightAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SettingsAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("AboutusAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putBoolean("Interstitialshow",true);

        } else if(!TextUtils.isEmpty(lastdownloadAppid) && !lastdownloadAppid.equalsIgnoreCase(formattedDate)){
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString("InterstitialDate", formattedDate);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("VerseAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("QuizAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SearchAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("WordSearchAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("ReminderAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("NotesAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("BookmarkAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("HighlightAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SettingsAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("AboutusAd", 0);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putBoolean("Interstitialshow",true);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * ANDROID_ID changes on factory reset, and from Android 8 on it differs per signing key and
     * user.
     */
    private String getDeviceID() {
        return Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    /**
     * Binds the settings menu and review views and wires their click handlers. menuicon,
     * loginLayout1 and loginLayout are not assigned here and must already be set. If one is null,
     * the catch swallows the exception and the listeners after it are never attached.
     */
    private void loginBackup() {
        try {
            homeSettingLayout = (View)findViewById(R.id.inflateLoginLayout);
            loginTV = (TextView)findViewById(R.id.loginTV);
            viewProfileTV = (TextView)findViewById(R.id.viewProfileTV);
            TextView backUpTV = (TextView)findViewById(R.id.backUpTV);
            TextView restoreTV = (TextView)findViewById(R.id.restoreTV);
            TextView aboutusTV = (TextView)findViewById(R.id.aboutusTV);
            TextView manageTV = (TextView)findViewById(R.id.manageTV);
            reviewLayout = (View)findViewById(R.id.inflatereviewLayout);
            reviewfullLayout = (RelativeLayout) findViewById(R.id.reviewfullLayout);
            reviewTitleTV = (TextView)findViewById(R.id.reviewTitleTV);
            reviewTxtTV = (TextView)findViewById(R.id.reviewTxtTV);
            reviewclose = (ImageView)findViewById(R.id.reviewclose);
            laterTV = (AppCompatButton)findViewById(R.id.laterTV);
            NeverTV = (AppCompatButton)findViewById(R.id.NeverTV);
            yesTV = (AppCompatButton)findViewById(R.id.yesTV);
            boolean isLogin = false;
            reviewLayout.setVisibility(View.GONE);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            isLogin = sharedPreferences.getBoolean("login", false);

            if(isLogin) {
                this.viewProfileTV.setVisibility(View.VISIBLE);
                this.loginTV.setText("Logout");
            } else {
                this.viewProfileTV.setVisibility(View.GONE);
                this.loginTV.setText("Login");
            }

            this.loginTV.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    try {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        // Read again at click time, because the label set above reflects the value
                        // from when the menu was bound.
                        boolean isLogin = sharedPreferences.getBoolean("login", false);
                        if (isLogin) {
                            if (MiddlewareInterface.isOnline(getApplicationContext())) {

                                // The Facebook session is dropped only when the user signed in
                                // with it, before the server sign-out starts.
                                boolean _FBlogin = sharedPreferences.getBoolean("_FBlogin", false);
                                if (_FBlogin) {
                                    disconnectFromFacebook();
                                    sharedPreferences.edit().putBoolean("_FBlogin", false).commit();
                                }
                                new postSignout().execute(new String[0]);


                            } else {
                                // Logout needs a network. Offline, the user stays logged in and
                                // only a toast is shown.
                                Toast.makeText(getApplicationContext(),"No Network Connection Available !!!", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // restoreClick is false here and on the backup path and true only on
                            // the restore path, so it records which entry led to the login screen.
                            MiddlewareInterface.restoreClick = false;
                            Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
                            startActivity(intent);
                            homeSettingLayout.setVisibility(View.GONE);
                        }

                        // Covers the logout and offline paths, which do not hide the menu
                        // themselves.
                        if (homeSettingLayout.getVisibility() == View.VISIBLE) {
                            homeSettingLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }));
            this.viewProfileTV.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    try {
                        Intent intent = new Intent(HomePageActivity.this, ViewProfile.class);
                        startActivity(intent);
                        if (homeSettingLayout.getVisibility() == View.VISIBLE) {
                            homeSettingLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
            manageTV.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    try {
                        Intent intent = new Intent(HomePageActivity.this, ViewProfile.class);
                        startActivity(intent);
                        if (homeSettingLayout.getVisibility() == View.VISIBLE) {
                            homeSettingLayout.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
            backUpTV.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    boolean isLogin = sharedPreferences.getBoolean("login", false);
                    if (isLogin) {

                        if (MiddlewareInterface.isOnline(getApplicationContext())) {
                            new postBookmarkBackup().execute(new String[]{""});
                        } else {
                            Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        MiddlewareInterface.restoreClick = false;
                        Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    // The menu closes whether the action ran, was refused offline, or went to
                    // login.
                    homeSettingLayout.setVisibility(View.GONE);
                }
            }));
            restoreTV.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    boolean isLogin  = sharedPreferences.getBoolean("login", false);
                    if (isLogin) {

                        if (MiddlewareInterface.isOnline(getApplicationContext())) {
                            new postRestoreValues().execute(new String[]{""});
                        } else {
                            Toast.makeText(getApplicationContext(),"No internet connection...", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        MiddlewareInterface.restoreClick = true;
                        Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    homeSettingLayout.setVisibility(View.GONE);
                }
            }));
            aboutusTV.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    Intent intent = new Intent(HomePageActivity.this, AboutusActivity.class);
                    // Request code 5 is the code the result from AboutusActivity comes back with.
                    startActivityForResult(intent, 5);
                    homeSettingLayout.setVisibility(View.GONE);

                }
            }));
            // The layout and the menu icon toggle the same panel. loginLayout is disabled while
            // the panel is shown and re-enabled when it closes.
            loginLayout1.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    if (homeSettingLayout.getVisibility() == View.VISIBLE) {
                        homeSettingLayout.setVisibility(View.GONE);
                        loginLayout.setEnabled(true);
                    } else {
                        homeSettingLayout.setVisibility(View.VISIBLE);
                        loginLayout.setEnabled(false);
                    }
                }
            }));
            menuicon.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {

                    if (homeSettingLayout.getVisibility() == View.VISIBLE) {
                        homeSettingLayout.setVisibility(View.GONE);
                        loginLayout.setEnabled(true);
                    } else {
                        homeSettingLayout.setVisibility(View.VISIBLE);
                        loginLayout.setEnabled(false);
                    }

                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deleting /me/permissions/ revokes the app's grants on Facebook. The local logOut runs in the
     * callback whatever the response, errors included. With no current token nothing happens.
     */
    public void disconnectFromFacebook() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", (Bundle)null, HttpMethod.DELETE, (GraphRequest.Callback)(new GraphRequest.Callback() {
            public void onCompleted(GraphResponse it) {
                LoginManager.getInstance().logOut();
            }
        }));
        graphRequest.executeAsync();
    }


    /**
     * Shows an update prompt when the stored "versionname" (defaulting to wrnvrs) is lower than
     * MiddlewareInterface.getversion. Both are compared as floats, so "1.10" parses as 1.1 and
     * counts as lower than "1.9". A non-numeric string throws NumberFormatException, which the
     * catch absorbs, and no dialog appears.
     */
    private void VerifyVersion(String wrnvrs) {
        try
        {
            SharedPreferences sharedPreferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
            String versionname=sharedPreferences.getString("versionname", wrnvrs);
            String versionFromLoad=MiddlewareInterface.getversion;
            String versioninfo = MiddlewareInterface.getversioninfo;
            float newversion = Float.parseFloat(versionname);
            float previousversion = Float.parseFloat(MiddlewareInterface.getversion);
            // When the versions are equal or the stored one is higher, no dialog is shown and
            // nothing is written.
            if (newversion < previousversion)
            {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(com.firebase.ui.auth.R.string.app_name))
                        .setMessage(versioninfo)
                        .setCancelable(false)
                        .setNegativeButton("Ignore",new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                dialog.cancel();

                            }



                        })
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                String play = getResources().getString(R.string.playurl);
                                final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                        .parse(play));
                                startActivity(intent);
                                dialog.cancel();
                            }
                        }).setIcon(R.drawable.icon);

                // The new version is stored as soon as the dialog is shown, not when a button is
                // pressed, so Ignore and Update both end the prompt for that version.
                final AlertDialog alert = builder.create();
                alert.show();
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.putString("versionname",versionFromLoad);
                editor.commit();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    private LocationListener locationListener;
    private Geocoder geocoder;
    private LocationManager locationManager;
    private SharedPreferences.Editor editor;
    /**
     * Stores the latest network-provider fix as strings. The latitude goes under "Latitude" and
     * the longitude under "Lagtitude".
     */
    private void getLogAndLang() {

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                MiddlewareInterface.SharedPreferenceUtility.getInstance(HomePageActivity.this).putString("Latitude", String.valueOf(location.getLatitude()));
                MiddlewareInterface.SharedPreferenceUtility.getInstance(HomePageActivity.this).putString("Lagtitude",String.valueOf(location.getLongitude()));

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };

        // Without either location permission the listener is built but never registered, so the
        // stored coordinates keep their earlier values.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Updates are throttled to at least 60000 ms (one minute) apart and 10 metres of movement.
        // Callbacks arrive on the calling thread's looper.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 10, locationListener);
    }

    /**
     * Takes the first geocoder match. An empty result list throws IndexOutOfBoundsException, which
     * the catch absorbs. Concatenating a missing part yields the text "null".
     */
    private void getAddress(Location latlang) {
        try {
            Address location = geocoder.getFromLocation(latlang.getLatitude(), latlang.getLongitude(), 1).get(0);
            String address = location.getAddressLine(0);        // Street
            String Suburb = ", " + location.getSubLocality();   // Sub-Locality
            String City = ", " + location.getLocality();
            String Area = ", " + location.getSubAdminArea();    // Area
            String State = ", " + location.getAdminArea();      // State
            String PinCode = " " + location.getPostalCode();
            String Country = ", " + location.getCountryName();
            String CountryCode = ", " + location.getCountryCode();
        }catch (Exception e){e.printStackTrace();}


    }

    /**
     * Ad-free status takes precedence over the quiz settings. quizEnable and quizPlacement must be
     * non-null. A placement other than "top" or "bottom", in any case, leaves the current adapter
     * unchanged.
     */
    private void showGrid() {

        if(MiddlewareInterface.bAdFree && MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
            if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
                gridView.setAdapter(new HomePageActivity.GridImageAdapter(this, MENU_DESC, MENU_ID_PAID_QUIZ_TOP, MENU_ID_NAME_PAID_QUIZ_TOP));
            } else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                gridView.setAdapter(new HomePageActivity.GridImageAdapter(this, MENU_DESC, MENU_ID_PAID_QUIZ_BOTTOM, MENU_ID_NAME_PAID_QUIZ_BOTTOM));
            }
        }else if (MiddlewareInterface.bAdFree){
            gridView.setAdapter(new HomePageActivity.GridImageAdapter(this, MENU_DESC, MENU_ID_PAID, MENU_ID_NAME_PAID));

        }

        else if(MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
            if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
                gridView.setAdapter(new HomePageActivity.GridImageAdapter(this, MENU_DESC, MENU_ID_QUIZ_TOP, MENU_ID_NAME_QUIZ_TOP));
            } else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                gridView.setAdapter(new HomePageActivity.GridImageAdapter(this, MENU_DESC, MENU_ID_QUIZ_BOTTOM, MENU_ID_NAME_QUIZ_BOTTOM));
            }
        }
        else {
            gridView.setAdapter(new HomePageActivity.GridImageAdapter(this, MENU_DESC, MENU_ID, MENU_ID_NAME));
        }

    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            // Every start sets result code 2 with an empty intent. A caller that started this
            // activity for a result receives 2 unless a later setResult replaces it.
            setResult(2, new Intent());
        } catch (Exception e) {
        }
    }

}
