/*
 * Plays a timed pretend scan over the active friends from DataManager. onCreate starts looping
 * scanner-bar and text animations and a looping sound. It gives each friend random details and
 * starts one CountDownTimer per friend with a random delay of 1 to 10 seconds. All timers start
 * together, so each dot appears after its own delay. A last timer runs for the sum of the delays,
 * ends the scan and shows the new-search button. Tapping a dot opens ResultFragment. Every timer
 * goes into one list so back and destroy can cancel them.
 */
package com.Peltanex.OTG.Reader.activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Peltanex.OTG.Reader.R;
import com.Peltanex.OTG.Reader.models.DataManager;
import com.Peltanex.OTG.Reader.models.Myfriend;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScannerActivity extends FragmentActivity {
	private RelativeLayout rlGlobal, scannerBarHor, scannerBarVer;
	private Animation animationLineHor, animationLineVer;
	private DataManager dataManager;
	private TextView tvScanningStatus;
	private Button btnNewSearch;
	private MediaPlayer mediaPlayer;
	private Context context;
	private int width, height;
	private long fullTime = 0;
	/**
	 * Holds every timer this activity starts, so onBackPressed and onDestroy can cancel them;
	 * finished timers are not removed.
	 */
	private List<CountDownTimer> allCountDownTimer;
	private AppLovinInterstitialAdDialog interstitialAd;
	private int adsCounter = 0;
	private int adsNumber = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanner_activity);
		this.context = this;
		
		dataManager = new DataManager();
		allCountDownTimer = new ArrayList<CountDownTimer>();

		
		interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

		Display display = getWindowManager().getDefaultDisplay();
		height = display.getHeight();
		width = display.getWidth();

		rlGlobal = (RelativeLayout) findViewById(R.id.rlScanner);
		tvScanningStatus = (TextView) findViewById(R.id.tvScanningStatus);
		btnNewSearch = (Button) findViewById(R.id.btnNewSearch);

		btnNewSearch.setVisibility(Button.INVISIBLE);

		Animation scanningmsgAnimation = new AlphaAnimation(0.0f, 1.0f);
		scanningmsgAnimation.setDuration(2000);
		scanningmsgAnimation.setRepeatCount(Animation.INFINITE);

		tvScanningStatus.setAnimation(scanningmsgAnimation);

		mediaPlayer = MediaPlayer.create(this, R.raw.scanner);
		mediaPlayer.setLooping(true);

		// Moves the horizontal bar from half the screen height below its place to half above over
		// 2 seconds, then back, since the mode is REVERSE. Example: on a 1920-pixel-high display
		// it travels from +960 to -960 pixels.
		animationLineHor = new TranslateAnimation(Animation.ABSOLUTE,
				0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,
				height / 2, Animation.ABSOLUTE, -height / 2);

		animationLineHor.setDuration(2000);
		animationLineHor.setRepeatCount(Animation.INFINITE);
		animationLineHor.setRepeatMode(Animation.REVERSE);

		// The vertical bar sweeps the same way across the width.
		animationLineVer = new TranslateAnimation(Animation.ABSOLUTE,
				width / 2, Animation.ABSOLUTE, -width / 2,
				Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);

		animationLineVer.setDuration(2000);
		animationLineVer.setRepeatCount(Animation.INFINITE);
		animationLineVer.setRepeatMode(Animation.REVERSE);

		scannerBarHor = (RelativeLayout) findViewById(R.id.llScannerBarHor);
		scannerBarHor.setAnimation(animationLineHor);

		scannerBarVer = (RelativeLayout) findViewById(R.id.llScannerBarVer);
		scannerBarVer.setAnimation(animationLineVer);

		List<Myfriend> datas = dataManager.findAllActiveFriends();

		// With no active friends no timer starts and the sound does not play, so the scan never
		// ends and the new-search button stays hidden.
		if (datas != null && !datas.isEmpty()) {
			fullTime = 0;
			for (Myfriend myfriend : datas) {
				// Example: three friends with delays of 3, 7 and 2 seconds get dots at 2, 3 and 7
				// seconds, and fullTime is 12 seconds, so the end message comes 5 seconds after
				// the last dot. A sum of all delays is never shorter than the longest one.
				long time = random1to10() * 1000;
				fullTime += time;
				addAfterTime(time, completeInfo(myfriend));
			}

			mediaPlayer.start();
			tvScanningStatus.setText(getResources().getString(
					R.string.looking_for_terrorist));

			showScanningMessage();
		}

		btnNewSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Restarts the scan by relaunching this activity with its own intent; the new
				// instance rolls new delays, details and positions.
				Intent intent = getIntent();
				finish();
				startActivity(intent);
			}
		});

	}

	/**
	 * Overwrites the details on the given friend object itself and returns it; it runs for every
	 * friend at each scan start, so each scan gives new values.
	 */
	private Myfriend completeInfo(Myfriend myfriend) {
		String yes = getResources().getString(R.string.terrorist_popup_yes);
		String no = getResources().getString(R.string.terrorist_popup_no);

		// random1to10 returns 1..10, and integer halving gives 0..5. For example, 7 becomes "3/5".
		myfriend.setViolence((random1to10() / 2) + "/5");
		// The values 1 to 10 hold five even numbers, so yes and no are equally likely, and bomb
		// and kill use separate rolls.
		myfriend.setBomb(random1to10() % 2 == 0 ? yes : no);
		myfriend.setKill(random1to10() % 2 == 0 ? yes : no);

		return myfriend;
	}

	private void showScanningMessage() {
		// The 250 ms tick interval does nothing because onTick is empty; only onFinish matters.
		CountDownTimer timerScaning = new CountDownTimer(fullTime, 250) {

			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				animationLineHor.cancel();
				animationLineVer.cancel();
				mediaPlayer.stop();
				tvScanningStatus.setText(getResources().getString(
						R.string.all_terrorist_found));
				tvScanningStatus.setAnimation(null);
				btnNewSearch.setVisibility(Button.VISIBLE);
				playSound(R.raw.result);

			}
		};

		timerScaning.start();
		allCountDownTimer.add(timerScaning);
	}

	private void addAfterTime(long time, final Myfriend myfriend) {
		CountDownTimer timerScaning = new CountDownTimer(time, 250) {

			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// Each dot is added when its own timer ends, at a random spot inside rlGlobal.
				playSound(R.raw.found);

				rlGlobal.addView(
						generatePoint(context, myfriend),
						randomPosition(width, height));
				tvScanningStatus.setText(getResources().getString(
						R.string.a_terrorist_found));
			}
		};

		timerScaning.start();
		allCountDownTimer.add(timerScaning);
		tvScanningStatus.setText(getResources().getString(
				R.string.looking_for_terrorist));
	}

	/**
	 * Margins come from the full display size, so a dot's top-left corner lands between 1/11 and
	 * 1/2 of the width and of the height.
	 */
	public RelativeLayout.LayoutParams randomPosition(int width, int height) {
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.leftMargin = findAWidth(width);
		lParams.topMargin = findAHeight(height);
		return lParams;
	}

	/**
	 * nextInt(10) gives 0 to 9, so the divisor is 2 to 11. Example: a width of 1080 gives margins
	 * from 1080/11 = 98 to 1080/2 = 540 pixels, using integer division.
	 */
	public int findAWidth(int width) {
		Random generator = new Random();
		int num = generator.nextInt(10);
		return width / (num + 2);
	}

	/**
	 * Same rule as findAWidth, applied to the height.
	 */
	public int findAHeight(int height) {
		Random generator = new Random();
		int num = generator.nextInt(10);
		return height / (num + 2);
	}

	@Override
	public void onBackPressed() {
		// Stops and releases the looping sound and cancels every timer, so no onFinish runs after
		// leaving. Rotation and new search end in onDestroy, which does the same.
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
		for (CountDownTimer countDownTimer : allCountDownTimer) {
			countDownTimer.cancel();
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// The player is null here when onBackPressed already released it, so this check keeps it
		// from being released a second time.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		for (CountDownTimer countDownTimer : allCountDownTimer) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Builds a tappable dot, a green image in a wrapper layout that fades in over a random 1 to 10
	 * seconds and repeats forever, so dots blink at different rates.
	 */
	private RelativeLayout generatePoint(Context context, final Myfriend myfriend) {
		RelativeLayout ll = new RelativeLayout(context);
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.green_point);
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(lParams);
		ll.addView(iv);

		Animation pointAnimation = new AlphaAnimation(0.0f, 1.0f);
		pointAnimation.setDuration(random1to10() * 1000);
		pointAnimation.setRepeatCount(Animation.INFINITE);

		ll.setAnimation(pointAnimation);

		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				displayFriend(myfriend);
			}
		});

		return ll;
	}

	/**
	 * nextInt(10) is 0 to 9, so adding 1 gives 1 to 10; a new Random is made on each call.
	 */
	private int random1to10() {
		Random gen = new Random();
		int num = gen.nextInt(10);
		num += 1;

		return num;
	}

	public void displayFriend(Myfriend myfriend) {
		Bundle args = new Bundle();
		// The friend goes into the bundle as a Serializable, so ResultFragment shows the details
		// completeInfo set on it.
		args.putSerializable("myfriend",myfriend);
		DialogFragment dialogFragment  = new ResultFragment();
		dialogFragment.setArguments(args);
		dialogFragment.show(getSupportFragmentManager(), "RESULT");
		
		// adsCounter starts at 0, so the 1st, 4th, 7th tap and so on also shows an interstitial.
		if(adsCounter % adsNumber == 0)
			interstitialAd.show();
		
		adsCounter++;
	}
	
	private void playSound(int idRessouces)
	{
		// Each sound gets its own player that releases itself on completion, so found and result
		// sounds can overlap the looping scanner sound.
		MediaPlayer player = MediaPlayer.create(context, idRessouces);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
	    player.start();
	}
    
}
