/*
 * Runs ScannerActivity under Robolectric with three stored friends, two of them active, and
 * advances the main looper's clock instead of waiting in real time. Setup pauses the choreographer
 * and registers the three sound resources with ShadowMediaPlayer. After 21 simulated seconds, a
 * full scan is expected to have added one point view per active friend after rlScanner's own
 * children. The tests then tap a point, start a new search, or stop the scan early by back press
 * or destroy, and check that no point appears and the player reached END.
 */
package com.Peltanex.OTG.Reader.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Peltanex.OTG.Reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {
	/** The layout's own children of rlScanner; points come after them. */
	private static final int LAYOUT_CHILDREN = 4;
	private ActivityController<ScannerActivity> controller;
	private ScannerActivity activity;
	private RelativeLayout scanner;

	@Before
	public void storeFriends() {
		// Frame callbacks then run only when the looper clock passes a frame delay, which
		// nextFrame provides.
		ShadowChoreographer.setPaused(true);
		// Each sound is registered under its android.resource URI with a 500 ms duration and no
		// preparation delay.
		for (int sound : new int[] { R.raw.scanner, R.raw.found, R.raw.result })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.Peltanex.OTG.Reader/" + sound),
					new ShadowMediaPlayer.MediaInfo(500, 0));
		MyfriendsActivityTest.store("Ann", "Lee", true);
		MyfriendsActivityTest.store("Bob", "Ray", false);
		// Only Ann and Cy are active, so a full scan should place two points.
		MyfriendsActivityTest.store("Cy", "Doe", true);
		// Right after setup the activity is already scanning, as the status check in the first
		// test shows.
		controller = Robolectric.buildActivity(ScannerActivity.class).setup();
		activity = controller.get();
		scanner = (RelativeLayout) activity.findViewById(R.id.rlScanner);
	}

	private void waitSeconds(int seconds) {
		// Moves the main looper's clock forward and runs every task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private void nextFrame() {
		shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
	}

	private String status() {
		return ((TextView) activity.findViewById(R.id.tvScanningStatus)).getText().toString();
	}

	@Test
	public void scanFindsEachActiveFriend() {
		assertEquals(activity.getString(R.string.looking_for_terrorist), status());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnNewSearch).getVisibility());
		waitSeconds(21);

		// Two points were added after the layout's own children, one for each active friend.
		assertEquals(LAYOUT_CHILDREN + 2, scanner.getChildCount());
		assertEquals(activity.getString(R.string.all_terrorist_found), status());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNewSearch).getVisibility());
	}

	@Test
	public void tappedPointShowsFriendResult() {
		waitSeconds(21);
		((RelativeLayout) scanner.getChildAt(LAYOUT_CHILDREN)).getChildAt(0).performClick();
		nextFrame();
		ResultFragment result = (ResultFragment) activity.getSupportFragmentManager().findFragmentByTag("RESULT");
		View view = result.getView();
		String name = ((TextView) view.findViewById(R.id.tvFriendName)).getText().toString();
		// Which active friend the first point stands for is not fixed, so either name is accepted.
		assertTrue(name.equals("Ann Lee") || name.equals("Cy Doe"));
		assertEquals(activity.getString(R.string.a_terrorist_found) + " : " + name,
				shadowOf(result.getDialog()).getTitle());
		// Only the format of these values is checked: violence is a count out of 5, and bomb and
		// kill are the yes or no strings.
		assertTrue(((TextView) view.findViewById(R.id.tvFriendViolence)).getText().toString().matches("[0-5]/5"));
		String yesOrNo = activity.getString(R.string.terrorist_popup_yes) + "|" + activity.getString(R.string.terrorist_popup_no);
		assertTrue(((TextView) view.findViewById(R.id.tvFriendBomb)).getText().toString().matches(yesOrNo));
		assertTrue(((TextView) view.findViewById(R.id.tvFriendKill)).getText().toString().matches(yesOrNo));

		view.findViewById(R.id.btnOK).performClick();
		nextFrame();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("RESULT"));
	}

	@Test
	public void newSearchRestartsWithSameIntent() {
		waitSeconds(21);
		activity.findViewById(R.id.btnNewSearch).performClick();

		assertTrue(activity.isFinishing());
		// A new search finishes this activity and starts its own intent again.
		assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backPressStopsTheScan() {
		// The private player is read by reflection before stopping, so its final state can still
		// be checked afterwards.
		MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
		activity.onBackPressed();
		waitSeconds(21);

		// Still only the layout's own children: no point was added after the stop.
		assertEquals(LAYOUT_CHILDREN, scanner.getChildCount());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void destroyEndsTheScan() {
		MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
		// Takes the activity through its full teardown while the scan is still running.
		controller.pause().stop().destroy();
		waitSeconds(21);

		assertEquals(LAYOUT_CHILDREN, scanner.getChildCount());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
