package com.bratemex.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bratemex.app.fragments.FragmentPayment;
import com.bratemex.app.fragments.FragmentResources;

import org.brarotro.mobile.messaging.chat.InAppChatActivity;

/**
 * The main screen: a pager with the payment page (0) and the resources page (1), opening on page
 * 1. Topic screens are replaced into R.id.main_fragment, which lies over the pager; the pager is
 * hidden while such a screen is on the back stack.
 */
public class MainActivity extends FragmentHostActivity {

	public static ViewPager viewPager;
	/** Set when the payment page is opened from the home page with a plan in is_source. */
	public static boolean is_from_home_page;
	/** The plan chosen on the home page: "daily", "weekly" or "monthly"; never null. */
	public static String is_source = "";

	/** The running instance, for the static goToChatPage and FragmentUtils. */
	private static MainActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance = this;

		FragmentManager manager = getSupportFragmentManager();
		viewPager = findViewById(R.id.viewPager);
		viewPager.setAdapter(new FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
			@NonNull
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? new FragmentPayment() : new FragmentResources();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		viewPager.setCurrentItem(1);

		manager.addOnBackStackChangedListener(() -> viewPager.setVisibility(
				manager.getBackStackEntryCount() > 0 ? View.INVISIBLE : View.VISIBLE));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * The running MainActivity, or null when there is none.
	 */
	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * Opens the chat screen, telling it which screen asked for it.
	 */
	public static void goToChatPage(String source) {
		Context context = instance != null ? instance : SharedObjects.context;
		Intent intent = new Intent(context, InAppChatActivity.class);
		intent.putExtra("source", source);
		if (instance == null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
