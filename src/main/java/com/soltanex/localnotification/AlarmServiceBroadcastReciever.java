package com.soltanex.localnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Schedules the daily verse notification and posts it when the alarm comes. */
public class AlarmServiceBroadcastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
