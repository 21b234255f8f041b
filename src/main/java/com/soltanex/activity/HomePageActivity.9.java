package com.soltanex.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import com.google.android.gcm.GCMRegistrar;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.BibleApplication;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.pushnotification.ServerUtilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomePageActivity extends BaseActivity{
    
	static boolean isFirstLoad= false;
	AsyncTask<Void, Void, Void> mRegisterTask;
	boolean permission_post_notificatiion=false;
	private DataBaseHelper db;
	public static MusicService musicService;
	public Intent playIntent;
	public boolean musicBound = false;
	private ServiceConnection serviceConnection;
	String backupBookmark, getNotesBackup, requestChapterBackup, getBackupChapter;
	String strVersion, getBookmarkBackup;
	 String deviceType,requestNotesbackup, devideId, OS;		 
	 private SharedPreferences.Editor editor;
	private ProgressBar progressBar;
	private Cursor gcursor;
	TextView viewProfileTV,loginTV;
	View homeSettingLayout;
	String[] permissioins=new String[]{
			Manifest.permission.POST_NOTIFICATIONS,
	};
	private ActivityResultLauncher<String> requestPermissionLauncherNotification;
	ProgressDialog progressinapp;

	Context context;
	@Override
	protected void onStop()
	{
		// Dismiss and drop the dialog once the activity is no longer visible.
		if(progressinapp!=null)
		{
			progressinapp.dismiss();
			progressinapp=null;
		}
		super.onStop();


	}
	
	//when the activity is destroyed, unbind from the music service
	@Override
	protected void onDestroy() {
		//on Android O and later also stop speech, the foreground service and its notifications
		if (musicBound && musicService!=null && serviceConnection!=null) {
			unbindService(serviceConnection);
			// On Android O and later, speech, foreground state and notifications are also stopped
			// here.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
			{
				if (MusicService.tts.isSpeaking()){
					MusicService.tts.stop();
				}
				musicService.stopForeground(true);
				if(MusicService.notificationManager != null){
					MusicService.notificationManager.cancelAll();
				}
			}
			musicBound = false;
		}
		super.onDestroy();
	}
	
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString(
					getString(R.string.server_receiver));
		}
	};
	
	
	private void PushNotificatioinTask() {

		try {

			// These checks run before the receiver is registered, so if either throws, nothing
			// below runs and the exception is only logged.
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			registerReceiver(mHandleMessageReceiver,
					new IntentFilter("com.pushnotification.DISPLAY_MESSAGE"));

			final String regId = GCMRegistrar.getRegistrationId(this);
			Log.d("Device Id", regId);

			//Device iD
			String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("_device_id", android_id);
			editor.commit();

			// An empty ID means the device has no registration yet. Registration is started and
			// the "notification" preference is set to true.
			if (regId.equals("")) {
				// Automatically registers application on startup.
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

				SharedPreferences settings4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor4 = settings4.edit();

				editor4.putBoolean("notification", true);
				editor4.commit();

				Boolean token = settings4.getBoolean("notification", false);
				Log.d("NotificationCheck", token + "");

			} else {
				// Device is already registered on GCM, check server.
				if (GCMRegistrar.isRegisteredOnServer(this)) {
					// Skips registration.
					runOnUiThread(new Runnable() {
						public void run() {

						}
					});
				} else {
					// Try to register again, but not on the UI thread.
					final Context context = this;
					// Server registration does network I/O, so it runs in an AsyncTask; the
					// reference is cleared when it finishes.
					mRegisterTask = new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							ServerUtilities.register(
									context, regId);
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							mRegisterTask = null;

						}

					};

					mRegisterTask.execute(null, null, null);

				}
			}

		} catch (Exception ex) {
			Log.d("GCM Exception ex", ex.toString());
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		try
		{
			if(homeSettingLayout != null)
				homeSettingLayout.setVisibility(View.GONE);
			
			if(homeSettingLayout != null)
				homeSettingLayout.setVisibility(View.GONE);
			if (loginTV!=null){
				SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Boolean value = setting.getBoolean("login", false);
				if(value){
					viewProfileTV.setVisibility(View.VISIBLE);
					loginTV.setText("Logout");
				}else{
					viewProfileTV.setVisibility(View.GONE);
					loginTV.setText("Login");
				}
			}


			// isFirstLoad is static, so the ad is attempted once per process, not once per
			// activity instance, and never in the ad-free mode.
			if(isFirstLoad==false && !MiddlewareInterface.bAdFree)
			{
				((BibleApplication) this.getApplication()).showAdIfAvailable(HomePageActivity.this, new BibleApplication.OnShowAdCompleteListener() {
					@Override
					public void onShowAdComplete() {
						// Handle the next action after the ad is closed, if needed
					}
				});

				isFirstLoad=true;
			}

			super.onResume();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	
	//binds to and starts the music service
	private void startControlService() {
        playIntent = new Intent(this.getApplicationContext(), MusicService.class);
        // Binding and also starting means the service keeps running after unbind until it is
        // stopped.
        bindService(playIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        this.startService(playIntent);
    }
	
	 public static void displayMessage(Context context, String message) {
		 try{
    	// The registered message sets "bfirstrun" to the string "true" and not a boolean; the
    	// message is then broadcast with action "Message". A null message throws and is only
    	// printed.
    	if(message.equalsIgnoreCase(context.getString(R.string.server_registered)))
    	{
        	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putString("bfirstrun","true");
    		editor.commit();
    	}
        Intent intent = new Intent("Message");
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
		 }catch (Exception e)
		 {
			 e.printStackTrace();
		 }
    }
	 
	 public class postSignout extends AsyncTask<String, Void, String> {
			@Override
			protected void onPreExecute() {
				try {
					progressBar.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			protected void onPostExecute(String result) {
				try {
					if(progressBar != null)
						progressBar.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			protected String doInBackground(String... params) {
				String Url="";
				try {
					Map<String, String> map = new HashMap<String, String>();
					String userid = MiddlewareInterface.SharedPreferenceUtility.getInstance(HomePageActivity.this.getApplicationContext()).getString(MiddlewareInterface.responseUserid);
					map.put("userid", userid);
					map.put("devicetype", deviceType);
					map.put("deviceid", devideId);
					map.put("deviceos", OS);
					map.put("osversion", strVersion);
					try {
						Url=post(MiddlewareInterface.usersignout, map);
					} catch (IOException e) {

						e.printStackTrace();
					}
					Log.d("responseSignout",Url);
					// An empty response, from an IOException or a non-200 status, skips all
					// parsing.
					if(!Url.equalsIgnoreCase("")){
						SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("responseSignout",Url);
						editor.commit();
						String responseSignout = settings.getString("responseSignout",Url);
						JSONObject jsonObj = new JSONObject(responseSignout);
						String status = "";
						if (jsonObj.has("userid")) {				     
							String userid2 = jsonObj.getString("userid");
							MiddlewareInterface.SharedPreferenceUtility.getInstance(HomePageActivity.this).putString(MiddlewareInterface.responseUserid, userid2);
						}
						if (jsonObj.has("status")) {
							status = jsonObj.getString("status");

							// A non-numeric status throws NumberFormatException, which the outer
							// catch swallows, so "info" is then not shown.
							int nStatus=Integer.parseInt(status);
							if(1 == nStatus)
							{
								SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
								setting.edit().putBoolean("login", false).commit();
								Boolean value = setting.getBoolean("login", false);
								// doInBackground runs off the main thread, so view changes are
								// posted to the UI thread.
								runOnUiThread(new Runnable() {
									public void run() {
										if(!value){
											loginTV.setText("Login");
										}
										viewProfileTV.setVisibility(View.GONE);
									}
								});
							}
						}
						if (jsonObj.has("info")) {
							String info = jsonObj.getString("info");
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Always returns null, so onPostExecute only hides the progress bar.
				return null;
			}
		}
	 
	 
	 public String post(String url,Map<String,String> params) throws IOException {
			URL _objUrlObj = null;
			String response = "";

			try {
				_objUrlObj = new URL(url);
			} catch (MalformedURLException e2) {
				// A bad URL surfaces as an unchecked IllegalArgumentException, not as the declared
				// IOException.
				throw new IllegalArgumentException("invalid url: " + url);
			}

			StringBuilder bodyBuilder = new StringBuilder();
			Iterator<Map.Entry<String, String>> iterator = params.entrySet()
					.iterator();

			// constructs the POST body using the parameters
			while (iterator.hasNext()) {
				Map.Entry<String, String> param = iterator.next();
				// Keys and values are joined without encoding, so values must not contain '&' or
				// '='. HashMap gives no order, e.g. "userid=5&deviceos=android" or the reverse.
				bodyBuilder.append(param.getKey()).append('=')
						.append(param.getValue());
				if (iterator.hasNext()) {
					bodyBuilder.append('&');
				}
			}

			String body = bodyBuilder.toString();
			Log.v("ServerUtillis", "Posting '" + body + "' to " + _objUrlObj);
			byte[] bytes = body.getBytes();

			HttpURLConnection conn = null;
			try {
				Log.e("URL", "> " + _objUrlObj);
				
				conn = (HttpURLConnection) _objUrlObj.openConnection();
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				// The fixed length must equal the bytes actually written, and it has to be set
				// before getOutputStream connects.
				conn.setFixedLengthStreamingMode(bytes.length);
				conn.setRequestMethod("POST");

				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=UTF-8");

				// post the request
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();

				// handle the response; anything but 200 gives an empty response
				int status = conn.getResponseCode();

				// Any status other than 200 returns "" without reading the body.
				if (status == 200) {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(conn.getInputStream()));
					StringBuffer responseBuffer = new StringBuffer();

					String data = "";
					while (true) {
						data = in.readLine();

						if (null != data)
							responseBuffer.append(data);
						else
							break;

					}
					in.close();
					response = responseBuffer.toString();
				}
				Log.d("statusss", "" + status);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}

			return response;
		}
	 
	 
	    private void getBookMarkAndNotes()
	    {
	    	try 
	    	{
				// Runs the three backups in order. An exception in one skips the ones after it.
				getBookmark();
				requestNotesbackup=db.getNotesForBackup();
				requestChapterBackup=db.getChapterForBackup();
			} catch (Exception e) 
	    	{
				try 
				{
					e.printStackTrace();
				} catch (Exception e1) 
				{
					e1.printStackTrace();
				}
			}

	    }





	    private void getBookmark()
		{
			Cursor cursor = null;
			int noOfBooks=0;
			backupBookmark=null;
			List<Cursor> cursorBookList=null;

			try
			{
				// If fetching fails, noOfBooks stays 0 and the loop below does nothing, leaving
				// backupBookmark null.
				cursorBookList = db.getBookMarks();
				noOfBooks=cursorBookList.size();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				ArrayList<String> commentlist=new ArrayList<>();
				ArrayList<String> datelist=new ArrayList<>();
				ArrayList<String> versionlist=new ArrayList<>();
				for(int i=0;i<noOfBooks;i++)
				{
					cursor=cursorBookList.get(i);
					try{
						if (cursor.moveToFirst()) {
							do {
								String _strNkj= cursor.getString(cursor.getColumnIndex("NKJ"));
								_strNkj.replace("<br>", "");
								commentlist.add(_strNkj);

								String _strVersion= cursor.getString(cursor.getColumnIndex("Version"));
								_strVersion.replace("<br>", "");
								versionlist.add(_strVersion);

								// backup entry as book:chapter:version
								String book = cursor.getShort(cursor.getColumnIndex("Book"))+":"+
										cursor.getShort(cursor.getColumnIndex("Chapter"))+":"+
										cursor.getShort(cursor.getColumnIndex("Version"));
								// Entries from every cursor but the last get a trailing '^'. For
								// example, two cursors with one row each give "1:2:3^4:5:6".
								if(noOfBooks==i+1)
									backupBookmark+=book;
								else
									backupBookmark+=book+'^';
								// backupBookmark starts as null, so the first concatenation yields
								// a leading "null". This strips it, which only works because the
								// entries hold nothing but digits, ':' and '^'.
								backupBookmark=backupBookmark.replace("null", "");

							} while(cursor.moveToNext());
						}
					} catch (Exception e) {

						e.printStackTrace();
					}

				}

				Cursor cal_date_t=db.getdate();
				if (cal_date_t.moveToFirst()) {
					do{
						String _strDate= cal_date_t.getString(cal_date_t.getColumnIndex("Date"));
						datelist.add(_strDate);
					}while (cal_date_t.moveToNext());
				}

				// Keeps the last cursor from the book list, or null when there were none.
				gcursor=cursor;
			}
			catch (Exception e) {
				Log.d("SSSSS","111="+e.toString());
			}
	    }




	    
	    private void restoreBookmark()
		{
			int i;
			String items[];
			try {
				items= getBookmarkBackup.split("^");
				ArrayList<String> items2= new ArrayList<String>();
				for(i=0;i<items.length;i++)
				{
					try {
						String val=items[i];
						if(!val.equalsIgnoreCase(""))
					    items2.add(val);
					} catch (Exception e)
					{
						e.printStackTrace();
					}
	              }
				int count =items2.size();
				String[] result =new String[count];
				for (i=0;i<items2.size();i++)
				{
					result[i]=items2.get(i);
				}
				    int noOfbookmarks=count;
					for(i=0;i<noOfbookmarks;i++)
					{
						String bookmarks=result[i];
						if(!bookmarks.equalsIgnoreCase(""))
						{
						    // Each item is split again on a literal '^'. Every non-empty part must
						    // be "book:chapter:verse", e.g. "3:16:2" becomes setBookMark(3, 16, 2,
						    // 0). A part with fewer fields or non-numbers throws to the outer
						    // catch, and no later bookmarks are restored.
						    String[] chapterVerse=bookmarks.split("\\^");
						    for(int j=0;j<chapterVerse.length;j++)
							{
							    String[] chapterverse=chapterVerse[j].split(":");
							    if(!chapterVerse[j].equalsIgnoreCase(""))
								{
								   int bookRestore=Integer.parseInt(chapterverse[0]);
							    	int chapterRestore=Integer.parseInt(chapterverse[1]);
								    int verseRestore=Integer.parseInt(chapterverse[2]);
								    db.setBookMark(bookRestore, chapterRestore,verseRestore, 0);
								}
							}
						  }
					}


			} catch (Exception e) {
				e.printStackTrace();
			}

	    }




/*
 * Notes Restore part
 */
	    private void restoreNotes()
		{
			try {

				String items[]= getNotesBackup.split("\\^");
				for(int i=0;i<items.length;i++)
				{
					// Items have the form "chapterverse~date". An item without '~' throws out of
					// the loop, so the notes after it are skipped.
					String date_chapterverse[]=items[i].split("~");
					String chapterverse=date_chapterverse[0];
					String date=date_chapterverse[1];
					// Only a status of -1 leads to an insert, so other values leave the stored
					// note untouched.
					int count=db.getNotestStatus(date,chapterverse);
                     if(count == -1)
                     {
                     db.setResoreNotes(chapterverse,date);
                      }
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }


	private void restoreChapter()
	{
		try {
			String items[]=getBackupChapter.split("\\^");

			for(int i=0;i<items.length;i++)
			{
				// Items have the form "book~chapter", both integers. The first malformed item ends
				// the whole restore.
				String book_chapter[]=items[i].split("~");
				String book=book_chapter[0];
				String chaptr=book_chapter[1];
				int intbook=Integer.parseInt(book);

				int intchaptr=Integer.parseInt(chaptr);
				db.setChpaterBookmark(intbook, intchaptr, 0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}




	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

		switch (requestCode) {

			case 101:
				// An empty grantResults, as when the request is cancelled, is treated like a
				// denial and nothing is opened.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Intent intent_online = new Intent(HomePageActivity.this, AudioBibleActivity.class);
					Bundle onlinebundle = new Bundle();
					onlinebundle.putBoolean("condition", false);
					intent_online.putExtras(onlinebundle);
					startActivity(intent_online);


				}

		}
	}


	private void initializeMobileAdsSdk() {

	}


	public void requestPermissionNotificatiion()
	{
		// Only the first entry of permissioins is checked. The flag is set only when it is already
		// granted, not from the launcher's result.
		if(ContextCompat.checkSelfPermission(this, permissioins[0])== PackageManager.PERMISSION_GRANTED)
			permission_post_notificatiion=true;
		else
			requestPermissionLauncherNotification.launch(permissioins[0]);

	}




}
