/*
 * Feeds a ListView from a list of Help_title items, drawing each one as a numbered text row,
 * except an entry whose name is "Load more record", which is drawn as a button. Tapping the button
 * calls loadmore on the listener given to the constructor. The button's label comes from the
 * constructor, and the button is hidden when the constructor's flag is false.
 */
package com.jalrodex.tira.niravtakud;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bhimapp.modiapp.R;
import com.jalrodex.tira.niravtakud.database.Help_title;

import java.util.ArrayList;

public class Listview_adapter_LoadMore extends BaseAdapter {
	private Activity activity;
	private ArrayList<Help_title> data;
	private static LayoutInflater inflater = null;
	Context context;
	View rowView;
	SharedPreferences preferences;
	/**
	 * Receives the button tap; the adapter itself adds no rows and only calls loadmore.
	 */
	loadmoreinterface _loadmoreinterface;
	String loadmoreText;
	boolean isLoadMoreButtonEnabled;

	public Listview_adapter_LoadMore(Activity a, ArrayList<Help_title> d,
			loadmoreinterface loadMoreListener, String loadMoreText, boolean _isLoadMoreButtonEnabled) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_loadmoreinterface = loadMoreListener;
		this.loadmoreText = loadMoreText;
		this.isLoadMoreButtonEnabled = _isLoadMoreButtonEnabled;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// Only an entry whose name equals "Load more record" exactly, case included, becomes the
		// button row; every other entry becomes a text row.
		if (data.get(position).getName().equals("Load more record")) {
			
			// Inflated fresh on every call, ignoring convertView, so a button row and a text row
			// never share a recycled view.
			rowView = inflater.inflate(R.layout.load_more_row, null);
			Button btn_load_more = (Button) rowView.findViewById(R.id.btn_load_more);
			btn_load_more.setText(loadmoreText);
			btn_load_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					_loadmoreinterface.loadmore();
				}
			});
			
			// With the flag false, the marker entry stays in the list and still takes a position,
			// but its button is GONE.
			if(!this.isLoadMoreButtonEnabled)
			{
				btn_load_more.setVisibility(View.GONE);
			}
			

		} else {
			
			rowView = inflater.inflate(R.layout.list_raw, null);

			preferences = activity.getSharedPreferences("Hindi_story",
					Context.MODE_PRIVATE);
			
			TextView txtIndex = (TextView) rowView.findViewById(R.id.textView0);
			TextView txtRecord = (TextView) rowView.findViewById(R.id.textView1);

			// Numbering follows position, so the marker entry counts too; position 4 shows "5.".
			int recordIndex = position + 1;
			txtIndex.setText(recordIndex + ".");
			txtRecord.setText((data.get(position).getName()));

		}

		return rowView;
	}

}
