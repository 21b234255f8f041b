package com.soltanex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.soltanex.BaseActivity;
import com.soltanex.ReadingPlans.ReadingPlan;
import com.soltanex.Reminder.activities.MainActivity;
import com.soltanex.login.LoginActivitys;
import com.soltanex.middleware.MiddlewareInterface;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HomePageActivity extends BaseActivity {
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    TextView verseofday_txt, verseofday_txt_book;
    private ProgressBar progressBar;
    private SharedPreferences.Editor editor;

    // Opens the home menu entry at the given position; the positions shift with the quiz item's placement.
    private void quizImp(int path)
    {
        // Only "top" and "bottom" are handled, compared ignoring case. Any other quizPlacement
        // value opens nothing. A null value throws here, and the outer catch swallows it, so the
        // tap is ignored.
        try {
            // In the "top" layout the quiz sits at position 3, so every entry from 3 to 22 is one
            // higher than in "bottom". For example, callContinue is 4 here and 3 below, and the
            // quiz moves to 22 in "bottom". Positions 0 to 2 and 23 to 25 are the same in both
            // layouts. When an entry is added or moved, keep both branches in step with the menu
            // order.
            if(MiddlewareInterface.quizPlacement.equalsIgnoreCase("top"))
            {
                // Positions 0 and 1 both open callListView(0). Only position 2 passes 1.
                if(path==0)
                {
                    callListView(0);
                    // verseofday_txt_book is hidden only when verseofday_txt is visible. The two
                    // views are treated as a pair, and the book line follows the verse line's
                    // state.
                    if(verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==1)
                {
                    callListView(0);
                    if(verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==2)
                {
                    callListView(1);
                    if(verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==3)
                {
                    // The quiz receives its own menu position, so in "bottom" it gets 22 rather
                    // than 3.
                    showQurekaQuiz(path);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==4) {

                    callContinue();
                    if(verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==5)
                {
                    callQuickBible();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }

                else if(path==6) {

                    verseOftheHistory();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==7) {

                    // The bar is shown before the delayed call, and ReadingPlan hides it again
                    // when it finishes.
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    // new Handler() binds to the Looper of the calling thread. The 500 ms delay
                    // lets the progress bar draw before ReadingPlan runs on that same thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This catch is separate from the method's catch, because the Runnable
                            // runs later, outside the enclosing try block.
                            try {

                                ReadingPlan();
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500); // delay in milliseconds
                    // The verse texts are hidden right away and do not wait for the delayed
                    // ReadingPlan call.
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==8)
                {
                    Audioplay();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==9)
                {

                    playList();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==10)
                {
                    quiz();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==11)
                {
                    // Each branch from here on has its own try, so a failure in one menu action is
                    // logged without reaching the outer catch.
                    try {

                        showSearch();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==12)
                {
                    try {

                        searchWords(1);
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==13)
                {
                    try {
                        searchWords(2);
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==14)
                {
                    try {

                        wallpaper();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==15)
                {
                    try {

                        chatCall();
                        // Only the chat entry null-checks the verse views before reading their
                        // visibility.
                        if (verseofday_txt != null && verseofday_txt_book != null)
                            if (verseofday_txt.getVisibility() == View.VISIBLE) {
                                verseofday_txt.setVisibility(View.GONE);
                                verseofday_txt_book.setVisibility(View.GONE);
                            }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==16)
                {
                    try {
                        // When offline, only a toast is shown and the forum is not opened. The
                        // verse texts are still hidden below in either case.
                        if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                            Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                        } else {
                            callForum(1);
                        }
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else if(path==17)
                {
                    try {
                        Reminder();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==18)
                {
                    try {

                        showNotes();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==19)
                {
                    try {

                        showBookmark();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==20) {

                    // Highlights are the only entry that leaves the verse-of-the-day texts
                    // visible.
                    showHighlight();
                }
                else if(path==21)
                {
                    try {

                        showSettings();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==22) {

                    try {

                        showSupport();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==23) {
                    // The website entry needs a connection. Offline it shows the same toast as the
                    // forum entries.
                    if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    } else {

                        // The URI comes from MiddlewareInterface.ourwebsite. ACTION_VIEW leaves
                        // the choice of handler to the system.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(MiddlewareInterface.ourwebsite)));
                    }
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==24) {
                    if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    } else {
                        // The forum entry at 16 passes 1 and this entry passes 3. Both require a
                        // connection first.
                        callForum(3);
                    }
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if (path==25)
                {
                    // Position 25 is the last entry in both layouts. A path above 25 or below 0
                    // opens nothing.
                    callInApp();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
            }
            else if(MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom"))
            {
                // Same actions as the "top" branch, shifted down by one from position 3, with the
                // quiz moved to 22.
                if(path==0)
                {
                    callListView(0);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==1)
                {
                    callListView(0);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==2)
                {
                    callListView(1);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }

                else if(path==3) {

                    callContinue();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==4)
                {
                    callQuickBible();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }

                else if(path==5) {

                    verseOftheHistory();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==6) {

                    // Same delayed reading-plan start as position 7 in the "top" layout.
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                ReadingPlan();
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500); // delay in milliseconds

                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==7)
                {
                    Audioplay();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if(path==8)
                {

                    playList();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==9)
                {
                    quiz();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==10)
                {
                    try {

                        showSearch();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==11)
                {
                    try {

                        searchWords(1);
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==12)
                {
                    try {

                        searchWords(2);
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==13)
                {
                    try {

                        wallpaper();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==14)
                {
                    try {

                        chatCall();
                        // The null check mirrors the chat entry in the "top" branch.
                        if (verseofday_txt != null && verseofday_txt_book != null) {
                            if (verseofday_txt.getVisibility() == View.VISIBLE) {
                                verseofday_txt.setVisibility(View.GONE);
                                verseofday_txt_book.setVisibility(View.GONE);
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==15)
                {
                    try {
                        if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                            Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                        } else {
                            callForum(1);
                        }
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else if(path==16)
                {
                    try {
                        Reminder();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==17)
                {
                    try {

                        showNotes();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==18)
                {
                    try {

                        showBookmark();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==19) {

                    // As in the "top" layout, highlights do not hide the verse texts.
                    showHighlight();
                }
                else if(path==20)
                {
                    try {

                        showSettings();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==21) {

                    try {

                        showSupport();
                        if (verseofday_txt.getVisibility() == View.VISIBLE) {
                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(path==22) {
                    // In this layout the quiz is passed position 22.
                    showQurekaQuiz(path);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==23) {
                    if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    } else {

                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(MiddlewareInterface.ourwebsite)));
                    }
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==24) {
                    if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    } else {
                        callForum(3);
                    }
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
                else if(path==25){
                    callInApp();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception from a branch without its own try is only printed, and the menu tap
            // then does nothing further.
            e.printStackTrace();
        }
    }

    /**
     * Opens LoginActivitys. A failure to start it is printed rather than propagated to quizImp.
     */
    public void chatCall(){
        try{

            startActivity(new Intent(this,LoginActivitys.class));
        }catch (Exception e){

            e.printStackTrace();
        }

    }

    /**
     * Opens the reminder screen first and then, if enabled, loads an interstitial ad, so ad
     * failures cannot block the screen.
     */
    public void Reminder(){
        try{
            startActivity(new Intent(this, MainActivity.class));
            // The "ReminderAd" counter is compared with the configured present count to decide
            // whether an ad is loaded.
            int reminderAd = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("ReminderAd");

            // Ads are considered only when interstitialAdEnable is exactly "1", compared ignoring
            // case.
            if(MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
                // The configured count is a string. If it does not parse as an int, the
                // NumberFormatException is caught below and no ad loads, although the reminder
                // screen is already open.
                if (reminderAd < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                    // serviceProvider "1" selects the Google ad. Any other value uses the Facebook
                    // ad.
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "ReminderAd");
                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "ReminderAd");
                    }
                } else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When a plan is running, this records today's date and loads that plan's data. Otherwise it
     * opens the plan picker. Either way it hides the progress bar shown by quizImp.
     */
    private void ReadingPlan(){
        try{
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // "planstart" defaults to false, so a user with no saved plan always gets the
            // ReadingPlan picker.
            if(defaultSharedPreferences.getBoolean("planstart",false)) {
                Date date = new Date();
                // The pattern uses no zero padding, so day and month take one or two digits.
                // Anything that reads "lastdayofappopen" must parse with the same "d/M/yyyy"
                // pattern.
                SimpleDateFormat formatter = new SimpleDateFormat("d/M/yyyy");
                String dateString = formatter.format(date);

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putString("lastdayofappopen", dateString);
                // commit writes synchronously, so the date is stored before getReadingPlanData
                // runs.
                editor.commit();
                defaultSharedPreferences.getString("planduration", null);
                // If "plantypes" was never saved, this is null and is passed on as-is.
                final String plantypes = defaultSharedPreferences.getString("plantypes",null);
                getReadingPlanData(plantypes);
            }else {

                Intent intent = new Intent(this, ReadingPlan.class);
                startActivity(intent);
            }

            // The bar is hidden only if no exception occurred earlier in the try, because the
            // catch does not hide it.
            if(progressBar !=null)
                progressBar.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
