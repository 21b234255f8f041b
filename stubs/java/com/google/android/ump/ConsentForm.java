package com.google.android.ump;

/** Stand-in for the consent SDK's form type. */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
