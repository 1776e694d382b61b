/*
 * Lists the stored friends and opens SaveFriendFragment to add or edit one, reloading the list
 * after each save or delete. onCreate adds a banner ad, shows an interstitial and starts a
 * loadData task. The task shows a progress dialog, fetches all friends from DataManager in the
 * background, then rebuilds the adapter and click listener. The menu action and list taps open the
 * same dialog fragment, told apart only by the friend_id argument, and the fragment reports back
 * through onDialogClick.
 */
package com.Peltanex.OTG.Reader.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.Peltanex.OTG.Reader.R;
import com.Peltanex.OTG.Reader.models.DataManager;
import com.Peltanex.OTG.Reader.models.Myfriend;
import com.Peltanex.OTG.Reader.models.MyfriendListAdapter;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.List;

public class MyfriendsActivity extends FragmentActivity implements SaveFriendFragment.SaveFriendListener{
	private List<Myfriend> friends = new ArrayList<Myfriend>();
	private MyfriendListAdapter adapter;
	private ListView listView;
	private DataManager dataManager;
	private ProgressDialog dialog;
	private Context context;
	private AppLovinInterstitialAdDialog interstitialAd;
	private int adsCounter = 0;
	private int adsNumber = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);
		this.context = this;
		dataManager = new DataManager();
		dialog = new ProgressDialog(this.context);
		
		AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, this);
		
		adView.loadNextAd();
		((LinearLayout) findViewById(R.id.llFriends)).addView(adView);

		// An interstitial is shown once each time the activity is created, apart from the ones
		// tied to dialog callbacks.
		interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
		interstitialAd.show();
		
		listView = (ListView) findViewById(R.id.lvShowFriendElement);
		// A new task instance is created for each load because an AsyncTask can be executed only
		// once.
		new loadData().execute("");
		
	}	

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.friends, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		if (id == R.id.action_add_friend) {
				Bundle args = new Bundle();
				// Id 0 is passed for the add action; SaveFriendFragment uses add mode whenever its
				// lookup for the given id returns null.
				args.putLong("friend_id",0);
				DialogFragment newFragment = new SaveFriendFragment();
			    newFragment.setArguments(args);
			    newFragment.show(getSupportFragmentManager(), "TAG");
			    
				return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	private class loadData extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			// The same ProgressDialog field is reused by every load; both onPostExecute and
			// onCancelled dismiss it.
			dialog.setMessage(getResources()
					.getString(R.string.loading_message));
			dialog.show();
		}

		protected String doInBackground(final String... args) {
			// Replaces the friends reference on the background thread. onPostExecute reads it
			// only after this method returns.
			friends = dataManager.findAllFriends();
			return null;
		}

		@Override
		protected void onCancelled() {
			dialog.dismiss();
		}

		@Override
		protected void onPostExecute(final String content) {
			dialog.dismiss();
			// The adapter and click listener are set for any non-null result, so an empty one
			// clears the list after the last friend is deleted.
			if (friends != null) {
				adapter = new MyfriendListAdapter(context, friends);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						// The item comes from the adapter built over the current friends list, and
						// its id lets the fragment load that friend for editing.
						Myfriend itemValue = (Myfriend) listView.getItemAtPosition(position);
						Bundle args = new Bundle();
						args.putLong("friend_id", itemValue.getId());
						DialogFragment newFragment = new SaveFriendFragment();
					    newFragment.setArguments(args);
					    newFragment.show(getSupportFragmentManager(), "TAG");
						
					}
				});
			}

		}
	}

	@Override
	public void onDialogClick(DialogFragment dialog) {
		// adsCounter starts at 0 and adsNumber is 3, so the 1st, 4th, 7th callback and so on shows
		// an interstitial; the counter is raised after the check.
		if(adsCounter % adsNumber == 0)
			interstitialAd.show();
		
		adsCounter++;
		// Reloads everything from DataManager instead of patching the list, so the fragment's save
		// or delete shows up.
		new loadData().execute("");
	}


}
