package com.soltanex.pushnotification;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.soltanex.activity.HomePageActivity;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Registers the device's push id with the app's server. */
public final class ServerUtilities {

    /** Posts the registration id and the device id; on success marks the device registered. */
    public static void register(Context context, String regId) {
        try {
            String deviceId = PreferenceManager.getDefaultSharedPreferences(context).getString("_device_id", "");
            // Form values go unencoded, as the app's other requests send them.
            String body = "regId=" + regId + "&deviceid=" + deviceId;
            HttpURLConnection conn = (HttpURLConnection) new URL(MiddlewareInterface.registerpush).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                GCMRegistrar.setRegisteredOnServer(context, true);
                HomePageActivity.displayMessage(context, context.getString(R.string.server_registered));
            }
            conn.disconnect();
        } catch (Exception e) {
            Log.d("ServerUtilities", "registration failed: " + e);
        }
    }
}
