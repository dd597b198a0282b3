/*
 * Binds a list of Country objects to item_country rows, one row per entry and in list order.
 */
package com.bratemex.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bratemex.app.R;
import com.bratemex.app.font.FirmaTextView;
import com.bratemex.app.objects.Country;

import java.util.ArrayList;

/**
 * Rows of the country picker: the flag, the name, and a mark on the selected country.
 */
public class CountriesListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * The caller's list is held by reference, not copied, so changes to it show once
	 * notifyDataSetChanged() is called.
	 */
	private final ArrayList<Country> countries;

	public CountriesListAdapter(Context context, ArrayList<Country> countries) {
		this.context = context;
		this.countries = countries;
	}

	@Override
	public int getCount() {
		return countries.size();
	}

	@Override
	public Object getItem(int position) {
		return countries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than staying with a
		// country.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the list view offers one; otherwise it inflates
		// item_country without attaching it, because the list view adds the row itself.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_country, parent, false);
		Country country = countries.get(position);

		ImageView flag = row.findViewById(R.id.countryFlag);
		FirmaTextView name = row.findViewById(R.id.countryName);
		ImageView selectedMark = row.findViewById(R.id.countrySelected);

		flag.setImageResource(country.getRes());
		name.setText(country.getName());
		// Every bind sets all three views, since a recycled row still shows the previous country's
		// flag, name and mark; INVISIBLE keeps the mark's space in the row.
		selectedMark.setVisibility(country.isSelected() ? View.VISIBLE : View.INVISIBLE);
		return row;
	}
}
