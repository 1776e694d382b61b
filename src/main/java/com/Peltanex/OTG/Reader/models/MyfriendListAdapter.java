package com.Peltanex.OTG.Reader.models;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Holds the Myfriend items of the friends list and shows each one's full name.
 */
public class MyfriendListAdapter extends ArrayAdapter<Myfriend> {

	public MyfriendListAdapter(Context context, List<Myfriend> friends) {
		super(context, android.R.layout.simple_list_item_1, friends);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because simple_list_item_1 is a single TextView. Its default toString
		// text is replaced by the full name.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).fullName());
		return row;
	}
}
