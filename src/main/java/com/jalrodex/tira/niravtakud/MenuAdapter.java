package com.jalrodex.tira.niravtakud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bhimapp.modiapp.R;
import com.jalrodex.tira.niravtakud.database.ItemObject;

import java.util.List;

/**
 * Drawer rows, each an icon and a name.
 */
public class MenuAdapter extends BaseAdapter {
	private Context context;
	private List<ItemObject> listViewItems;

	public MenuAdapter(Context context, List<ItemObject> listViewItems) {
		this.context = context;
		this.listViewItems = listViewItems;
	}

	public int getCount() {
		return listViewItems.size();
	}

	public Object getItem(int position) {
		return listViewItems.get(position);
	}

	public long getItemId(int position) {
		// The id is the position, so the same item gets a new id when rows before it change.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call. Passing parent with attachToRoot false gives the
		// row the parent's layout params without adding it; the list adds it itself.
		View rowView = LayoutInflater.from(context).inflate(R.layout.drawer_row, parent, false);
		ImageView icon = (ImageView) rowView.findViewById(R.id.imageView1);
		TextView name = (TextView) rowView.findViewById(R.id.textView1);
		// Reading a position outside the list throws IndexOutOfBoundsException.
		icon.setImageResource(listViewItems.get(position).getImageId());
		name.setText(listViewItems.get(position).getName());
		return rowView;
	}
}
