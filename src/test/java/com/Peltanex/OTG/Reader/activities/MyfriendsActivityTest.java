/*
 * Drives MyfriendsActivity under Robolectric against a database seeded with Ann Lee (active) and
 * Bob Ray (inactive). AsyncTasks go to a paused executor, so every action that starts one is
 * followed by settle before anything is asserted. Helpers open the add or edit dialog, found by
 * the tag "TAG", fill its fields and click its buttons. Each test then checks both the shown list
 * and what DataManager reads back.
 */
package com.Peltanex.OTG.Reader.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Peltanex.OTG.Reader.R;
import com.Peltanex.OTG.Reader.models.DataManager;
import com.Peltanex.OTG.Reader.models.Myfriend;
import com.Peltanex.OTG.Reader.models.ReaderApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MyfriendsActivityTest {
	private final PausedExecutorService background = new PausedExecutorService();
	private MyfriendsActivity activity;
	private ListView listView;

	@Before
	public void storeFriends() {
		// AsyncTasks started by the activity run only when settle drains this executor, so no
		// assertion races a background load.
		ShadowPausedAsyncTask.overrideExecutor(background);
		// Stored in this order, Ann gets the lower id and is row 0 and Bob is row 1 in the
		// id-ordered list.
		store("Ann", "Lee", true);
		store("Bob", "Ray", false);
	}

	/**
	 * Static so ScannerActivityTest can seed its friends with it; the id stays 0, so saveMyFriend
	 * inserts.
	 */
	static void store(String firstname, String lastname, boolean active) {
		Myfriend myfriend = new Myfriend();
		myfriend.firstname = firstname;
		myfriend.lastname = lastname;
		myfriend.active = active;
		new DataManager().saveMyFriend(myfriend);
	}

	private void settle() {
		// Repeats until the queue is empty, since a task run here may queue another. Only then is
		// the main looper idled, so results posted back to it are delivered.
		while (background.hasQueuedTasks())
			background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void start() {
		// setup takes the activity through create, start and resume, and settle then finishes the
		// first list load.
		activity = Robolectric.buildActivity(MyfriendsActivity.class).setup().get();
		settle();
		listView = (ListView) activity.findViewById(R.id.lvShowFriendElement);
	}

	private String row(int position) {
		// Asks the adapter for a fresh row with no convertView, so the text comes from its getView
		// even when the list has not laid out rows.
		return ((TextView) listView.getAdapter().getView(position, null, listView)).getText().toString();
	}

	private SaveFriendFragment openRow(int position) {
		shadowOf(listView).performItemClick(position);
		settle();
		return form();
	}

	private SaveFriendFragment openAddForm() {
		start();
		shadowOf(activity).clickMenuItem(R.id.action_add_friend);
		settle();
		return form();
	}

	private SaveFriendFragment form() {
		// A null result means the dialog was dismissed.
		return (SaveFriendFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG");
	}

	private EditText field(SaveFriendFragment form, int id) {
		return (EditText) form.getView().findViewById(id);
	}

	private void click(SaveFriendFragment form, int id) {
		form.getView().findViewById(id).performClick();
		settle();
	}

	@Test
	public void listsStoredFriendsByFullName() {
		start();
		// Checks that the manifest's application class ran, which is what gives DataManager its
		// context.
		assertTrue(RuntimeEnvironment.getApplication() instanceof ReaderApplication);
		assertEquals(2, listView.getAdapter().getCount());
		assertEquals("Ann Lee", row(0));
		assertEquals("Bob Ray", row(1));
	}

	@Test
	public void addsFriendFromMenu() {
		SaveFriendFragment form = openAddForm();
		assertEquals(activity.getString(R.string.form_add_friend_title), shadowOf(form.getDialog()).getTitle());
		// The add form hides the delete button, since a new friend has nothing to delete.
		assertEquals(View.INVISIBLE, form.getView().findViewById(R.id.btnDelete).getVisibility());

		field(form, R.id.etFirstname).setText("Cy");
		field(form, R.id.etLastname).setText("Doe");
		((CheckBox) form.getView().findViewById(R.id.cbActivated)).setChecked(true);
		click(form, R.id.btnSave);

		// A valid save dismisses the dialog and reloads the list. The new friend is at position 2
		// because its id is the highest.
		assertNull(form());
		assertEquals(3, listView.getAdapter().getCount());
		assertEquals("Cy Doe", row(2));
		Myfriend stored = new DataManager().findAllFriends().get(2);
		assertEquals("Cy Doe", stored.fullName());
		assertTrue(stored.active);
	}

	@Test
	public void saveWithEmptyNamesMarksEachField() {
		SaveFriendFragment form = openAddForm();
		// Both name fields are left empty here.
		click(form, R.id.btnSave);

		String invalid = activity.getString(R.string.invalid_name);
		assertEquals(invalid, field(form, R.id.etFirstname).getError().toString());
		assertEquals(invalid, field(form, R.id.etLastname).getError().toString());
		// The form stays open and nothing is stored: the count is still the two seeded friends.
		assertEquals(form, form());
		assertEquals(2, new DataManager().findAllFriends().size());
	}

	@Test
	public void editsTappedFriendOnSameId() {
		start();
		// The id is read before editing so the test can later prove that the same row was updated.
		long id = ((Myfriend) listView.getItemAtPosition(1)).getId();
		SaveFriendFragment form = openRow(1);
		assertEquals(activity.getString(R.string.form_update_friend_title), shadowOf(form.getDialog()).getTitle());
		assertEquals("Bob", field(form, R.id.etFirstname).getText().toString());

		field(form, R.id.etFirstname).setText("Rob");
		click(form, R.id.btnSave);

		assertEquals("Rob Ray", new DataManager().findMyFriend(id).fullName());
		// The count stays 2, so the save updated Bob's row instead of inserting a new one.
		assertEquals(2, new DataManager().findAllFriends().size());
		assertEquals("Rob Ray", row(1));
	}

	@Test
	public void deletesFriendsDownToEmptyList() {
		start();
		click(openRow(0), R.id.btnDelete);
		assertEquals(1, listView.getAdapter().getCount());
		// After the first delete Bob moves up to position 0, so the same row is opened again.
		click(openRow(0), R.id.btnDelete);

		assertEquals(0, listView.getAdapter().getCount());
		assertTrue(new DataManager().findAllFriends().isEmpty());
	}
}
