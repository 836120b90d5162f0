/*
 * Feeds a ListView from a list of Help_title items, showing each one as a one-based number and the
 * item's name in a newly inflated list_raw row.
 */
package com.jalrodex.tira.niravtakud;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bhimapp.modiapp.R;
import com.jalrodex.tira.niravtakud.database.Help_title;

import java.util.ArrayList;

public class Listview_adapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<Help_title> data;
	/**
	 * Static, so each new adapter replaces the inflater that every instance uses.
	 */
	private static LayoutInflater inflater = null;
	Context context;
	View rowView;
	SharedPreferences preferences;

	public Listview_adapter(Activity a, ArrayList<Help_title> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * getItem and getItemId give null and 0 for every position; rows are read from data by
	 * position instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is ignored, so no recycled row can
		// show stale text.
		rowView = inflater.inflate(R.layout.list_raw, null);

		preferences = activity.getSharedPreferences("Hindi_story",
				Context.MODE_PRIVATE);

		TextView txtIndex = (TextView) rowView.findViewById(R.id.textView0);
		TextView txtRecord = (TextView) rowView.findViewById(R.id.textView1);

		// Numbers are one-based, so position 0 shows "1.".
		int recordIndex = position + 1;
		txtIndex.setText(recordIndex + ".");
		txtRecord.setText((data.get(position).getName()));

		return rowView;
	}

}
