/*
 * Keeps friend records in one SQLite table and turns its rows into Myfriend objects. Every read
 * goes through find, which queries the table ordered by id and builds a new list. saveMyFriend
 * inserts or updates depending on whether the id is 0, and deleteMyFriend removes a row by id. The
 * helper opens friends.db with ReaderApplication.context, so that context must be set before a
 * DataManager is used.
 */
package com.Peltanex.OTG.Reader.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the friends in the app's SQLite database.
 */
public class DataManager {
	private final SQLiteOpenHelper helper = new SQLiteOpenHelper(ReaderApplication.context, "friends.db", null, 1) {
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when friends.db does not exist yet. find reads active back as true only
			// when it holds 1.
			db.execSQL("CREATE TABLE myfriend (id INTEGER PRIMARY KEY AUTOINCREMENT, firstname TEXT, lastname TEXT, active INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	};

	public List<Myfriend> findAllFriends() {
		// A null selection with no arguments makes the query return every row.
		return find(null);
	}

	public List<Myfriend> findAllActiveFriends() {
		// active is written from a boolean, so only rows holding 1 match.
		return find("active = ?", "1");
	}

	/**
	 * Returns null when no friend has this id.
	 */
	public Myfriend findMyFriend(Long id) {
		List<Myfriend> found = find("id = ?", String.valueOf(id));
		// id is the primary key, so the list holds at most one friend.
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Inserts a friend with id 0 and gives it its new id; updates a stored one.
	 */
	public void saveMyFriend(Myfriend myfriend) {
		ContentValues values = new ContentValues();
		values.put("firstname", myfriend.firstname);
		values.put("lastname", myfriend.lastname);
		values.put("active", myfriend.active);
		SQLiteDatabase db = helper.getWritableDatabase();
		// db.insert returns the new row id, and storing it on the object makes a later save of the
		// same object update that row; an update whose id matches no row changes nothing.
		if (myfriend.id == 0)
			myfriend.id = db.insert("myfriend", null, values);
		else
			db.update("myfriend", values, "id = ?", new String[] { String.valueOf(myfriend.id) });
	}

	public void deleteMyFriend(Myfriend myfriend) {
		helper.getWritableDatabase().delete("myfriend", "id = ?", new String[] { String.valueOf(myfriend.id) });
	}

	/**
	 * The ? placeholders in selection are filled in order from args. Sorting by id keeps friends
	 * in insertion order, which list positions rely on.
	 */
	private List<Myfriend> find(String selection, String... args) {
		List<Myfriend> friends = new ArrayList<Myfriend>();
		Cursor cursor = helper.getReadableDatabase().query("myfriend",
				new String[] { "id", "firstname", "lastname", "active" }, selection, args, null, null, "id");
		while (cursor.moveToNext()) {
			Myfriend myfriend = new Myfriend();
			// The column indexes follow the projection order: id, firstname, lastname, active.
			myfriend.id = cursor.getLong(0);
			myfriend.firstname = cursor.getString(1);
			myfriend.lastname = cursor.getString(2);
			myfriend.active = cursor.getInt(3) == 1;
			friends.add(myfriend);
		}
		cursor.close();
		return friends;
	}
}
