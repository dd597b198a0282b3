/*
 * Lets the user pick a country before signing in. onCreateView fills a list from getListData,
 * which also stores the first country in preferences as the default. Each tap stores that
 * country's name and code and moves the selection mark to it, and Continue checks
 * isCountrySelected before opening the sign-in activity. The activity, context and preferences
 * helper sit in static fields that are reassigned on every view creation; getListData needs
 * storageObject to be set first.
 */
package com.bratemex.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bratemex.app.R;
import com.bratemex.app.SelectCountryActivity;
import com.bratemex.app.SignInActivity;
import com.bratemex.app.adapters.CountriesListAdapter;
import com.bratemex.app.constant.IWhereMyLocationConstants;
import com.bratemex.app.objects.Country;
import com.bratemex.app.prefs.StoreAndGetFromPrefs;
import com.ypyproductions.utils.DirectionUtils;

import java.util.ArrayList;

public class FragmentSelectCountry extends Fragment implements
		IWhereMyLocationConstants {

	private View parentView;

	public static SelectCountryActivity parentActivity;
	static Context mContext;
	private static StoreAndGetFromPrefs storageObject;

	ListView listView;
	CountriesListAdapter mAdapter;
	RelativeLayout btnContinue;

	/**
	 * Starts true because getListData preselects and stores the first country, so Continue works
	 * without any tap.
	 */
	boolean isCountrySelected = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		parentView = inflater.inflate(
				R.layout.fragment_select_country, container, false);

		parentActivity = (SelectCountryActivity) getActivity();
		mContext = parentActivity.getApplicationContext();
		storageObject = new StoreAndGetFromPrefs(mContext);

		btnContinue = (RelativeLayout) parentView
				.findViewById(R.id.btnContinue);
		listView = (ListView) parentView.findViewById(R.id.listView);
		
		// getListData is called here, after storageObject has been created, because it writes to
		// preferences.
		mAdapter = new CountriesListAdapter(parentActivity, getListData());
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Country selectedCountry = (Country) mAdapter
						.getItem(position);
	
				// Name and code are saved together, so the stored pair always describes the same
				// country.
				storageObject.saveUserCountryToPrefs(selectedCountry.getName());
				storageObject.saveUserCountryCodeToPrefs(selectedCountry.getCode());
	
				// Clears every mark, then marks only the tapped item, so at most one country is
				// shown as selected.
				deselectAllItems();
				selectedCountry.setSelected(true);
	
				isCountrySelected = true;
	
			}
		});
		
		btnContinue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the selectcountry string as a short toast and stays on this screen.
				if (!isCountrySelected) {
					String messg = mContext.getResources().getString(
							R.string.selectcountry);
					Toast.makeText(mContext, messg, Toast.LENGTH_SHORT).show();
					return;
				}
				goToSignInPage();
			}
		});
		
		return parentView;
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		isVisible();
	}

	/**
	 * Builds the list of selectable countries; the first one is preselected
	 * and stored as the user's country.
	 */
	public ArrayList<Country> getListData() {

		ArrayList<Country> data = new ArrayList<Country>();

		Country drc = new Country();
		drc.setName("drc");
		drc.setCode("CD");
		drc.setRes(R.drawable.ics_country_kenya);
		drc.setSelected(true);
		// Because the default is saved here, every call, including each time the view is
		// recreated, resets the stored country to drc/CD and replaces an earlier tap.
		storageObject.saveUserCountryToPrefs("drc");
		storageObject.saveUserCountryCodeToPrefs("CD");

		Country uganda = new Country();
		uganda.setName("Uganda");
		uganda.setCode("UG");
		uganda.setRes(R.drawable.ics_country_uganda);

		Country rwanda = new Country();
		rwanda.setName("Rwanda");
		rwanda.setCode("RW");
		rwanda.setRes(R.drawable.ics_country_rwanda);

		// Insertion order fixes the positions (drc 0, Uganda 1, Rwanda 2) that onItemClick's
		// position argument reads back through the adapter.
		data.add(drc);
		data.add(uganda);
		data.add(rwanda);

		return data;

	}

	/**
	 * Starts SignInActivity with start_from set to "signin"; DirectionUtils.changeActivity
	 * receives the right-to-left slide animations and false.
	 */
	public void goToSignInPage() {
		Intent i = new Intent(parentActivity, SignInActivity.class);
		i.putExtra("start_from", "signin");
		DirectionUtils.changeActivity(parentActivity, R.anim.slide_in_from_right,
				R.anim.slide_out_to_left, false, i);
	}
	
	/**
	 * Walks every adapter position clearing its mark, then calls notifyDataSetChanged once so the
	 * list redraws with no item selected.
	 */
	public void deselectAllItems(){
		for (int i = 0; i < mAdapter.getCount(); i++) {
			Country selectedCountry = (Country) mAdapter.getItem(i);
			selectedCountry.setSelected(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
