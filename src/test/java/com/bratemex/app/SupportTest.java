/*
 * Robolectric tests for the support side of MainActivity: the resources menu, the guide screens in
 * the main_fragment container, the chat launch and the FAQ carousels. `top` idles the looper and
 * returns the fragment in that container. `screen` gives that fragment's view, or the static view
 * pager when there is none. `click` acts on that screen and returns whatever fragment is on top
 * afterwards. Back goes through the OnBackPressedDispatcher. Event and carousel checks read log
 * lines under the tags "ZeEvents" and "ZeCarousel", so each test starts with an empty log.
 */
package com.bratemex.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bratemex.app.fragments.*;
import com.bratemex.app.prefs.StoreAndGetFromPrefs;
import com.bratemex.app.util.FirebaseConfig;

import org.brarotro.mobile.messaging.chat.InAppChatActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

	/**
	 * Kept so guidesShowStepsAndLinkOn can pause, stop and destroy the activity.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/**
	 * Clears log lines from earlier tests, which could otherwise satisfy the log checks.
	 */
	@Before public void setUp() {
		ShadowLog.clear();
	}

	/**
	 * Can be called again; menuEntriesFollowStoredConfig uses this to get an activity that reads
	 * newly saved config.
	 */
	private void open() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Idling first commits pending fragment transactions, so the container shows the result of the
	 * last click or back.
	 */
	private Fragment top() {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	private View screen() {
		return top() != null ? top().requireView() : MainActivity.viewPager;
	}

	/**
	 * Returns null when the click leaves no fragment in the container.
	 */
	private Fragment click(int id) {
		screen().findViewById(id).performClick();
		return top();
	}

	private void back() {
		activity.getOnBackPressedDispatcher().onBackPressed();
	}

	/**
	 * MENU[i] opens SCREENS[i]; the two arrays must keep the same order and length.
	 */
	private static final int[] MENU = {R.id.btnPhoneUnlock, R.id.btnDeviceStolen, R.id.btnReplacement, R.id.btnReturns,
			R.id.btnRecovery, R.id.btnServiceCenter, R.id.btnCommonIssues};
	private static final Class<?>[] SCREENS = {FragmentPhoneUnlock.class, FragmentDeviceStolen.class,
			FragmentReplacementProcess.class, FragmentReturns.class, FragmentRecoveryProcess.class,
			FragmentServiceCenter.class, FragmentFAQsResources.class};

	// A new user: support page, Phone unlock -> Recovery -> Service centre, Back x3, Common issues, Make payment's slides.
	@Test public void newUserTour() {
		open();
		assertEquals(1, MainActivity.viewPager.getCurrentItem());
		assertTrue(click(R.id.btnPhoneUnlock) instanceof FragmentPhoneUnlock);
		assertTrue(click(R.id.btnRecoveryProcess) instanceof FragmentRecoveryProcess);
		assertTrue(click(R.id.btnServiceCenter) instanceof FragmentServiceCenter);
		back();
		back();
		back();
		// Three backs pop the three screens and empty the container, which shows the pager again.
		assertNull(top());
		assertEquals(View.VISIBLE, MainActivity.viewPager.getVisibility());
		assertTrue(click(R.id.btnCommonIssues) instanceof FragmentFAQsResources);
		click(R.id.btnMakePayment);
		// The Make payment entry of Common issues opens a dialog with the five bundled payment
		// slides.
		assertEquals(Set.of(R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p4, R.drawable.p5), slides());
	}

	// Resources menu: each entry opens its screen and Back returns; the stored support config hides entries.
	@Test public void menuEntriesFollowStoredConfig() throws Exception {
		open();
		for (int i = 0; i < MENU.length; i++) {
			// Visibility is read from each button's parent, which is the view the stored config
			// hides.
			assertEquals(View.VISIBLE, ((View) screen().findViewById(MENU[i]).getParent()).getVisibility());
			assertEquals(SCREENS[i], click(MENU[i]).getClass());
			// While a screen is open the pager is INVISIBLE.
			assertEquals(View.INVISIBLE, MainActivity.viewPager.getVisibility());
			back();
			assertNull(top());
		}
		// Common issues has no key in this config and ends up GONE, like the entries set to false.
		new StoreAndGetFromPrefs(activity).saveSupportPageConfigToPrefs(new JSONObject(
				"{\"phone_unlock\":true,\"device_stolen\":false,\"replacement\":true,\"returns\":false,"
						+ "\"recovery\":true,\"service_center\":true}"));
		open();
		int[] shown = {View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE};
		for (int i = 0; i < MENU.length; i++) {
			assertEquals(shown[i], ((View) screen().findViewById(MENU[i]).getParent()).getVisibility());
		}
	}

	// Guides: bold HTML steps (Returns and Recovery each their own), buttons open the screens they name, Back goes back one and never throws (state saved, no activity).
	@Test public void guidesShowStepsAndLinkOn() {
		open();
		// Each row holds a menu button, then pairs of a link button and the screen class it should
		// open. The Device stolen row has no links.
		Object[][] links = {
				{R.id.btnPhoneUnlock, R.id.btnDeviceStolen, FragmentDeviceStolen.class, R.id.btnRecoveryProcess, FragmentRecoveryProcess.class},
				{R.id.btnDeviceStolen},
				{R.id.btnReplacement, R.id.btnDeviceStolen, FragmentDeviceStolen.class, R.id.btnServiceCenter, FragmentServiceCenter.class},
				{R.id.btnReturns, R.id.btnReplacementProcess, FragmentReplacementProcess.class, R.id.btnServiceCenter, FragmentServiceCenter.class},
				{R.id.btnRecovery, R.id.btnServiceCenter, FragmentServiceCenter.class, R.id.btnReplacementProcess, FragmentReplacementProcess.class},
				{R.id.btnServiceCenter, R.id.btnDeviceBeyondRepair, FragmentDeviceBeyondRepair.class}};
		for (Object[] guide : links) {
			Fragment opened = click((Integer) guide[0]);
			for (int i = 1; i < guide.length; i += 2) {
				Fragment next = click((Integer) guide[i]);
				assertEquals(guide[i + 1], next.getClass());
				assertBoldSteps(next.requireView());
				// Back from a linked screen returns the same instance of the guide that opened it.
				assertSame(opened, click(R.id.btnBack));
			}
			assertBoldSteps(opened.requireView());
			// Returns and Recovery each show their own steps: 6 returns strings and 7 recovery
			// strings.
			if (opened instanceof FragmentReturns) assertSteps(opened.requireView(), "returns_step_", 6);
			if (opened instanceof FragmentRecoveryProcess) assertSteps(opened.requireView(), "recovery_step_", 7);
			// Back from a guide empties the container.
			assertNull(click(R.id.btnBack));
		}
		click(R.id.btnPhoneUnlock);
		View backButton = screen().findViewById(R.id.btnBack);
		// Once the activity is stopped, Back does not pop the guide, and the back stack keeps one
		// entry.
		controller.pause().stop();
		backButton.performClick();
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
		controller.destroy();
		// After destroy, a click on the old button must not throw.
		backButton.performClick();
	}

	/**
	 * Each TextView whose id name starts with "step" must contain a bold StyleSpan, and there must
	 * be at least 4 of them. Views without an id are skipped because looking up a name for NO_ID
	 * fails.
	 */
	private void assertBoldSteps(View view) {
		int steps = 0;
		for (TextView text : texts(view, new ArrayList<>())) {
			if (text.getId() == View.NO_ID || !activity.getResources().getResourceEntryName(text.getId()).startsWith("step")) continue;
			steps++;
			boolean bold = false;
			for (StyleSpan span : ((Spanned) text.getText()).getSpans(0, text.length(), StyleSpan.class)) {
				bold |= span.getStyle() == Typeface.BOLD;
			}
			assertTrue(text.getText().toString(), bold);
		}
		assertTrue(steps >= 4);
	}

	/**
	 * Resolves ids and strings by name: for example, i = 3 with "returns_step_" compares step3Text
	 * with the plain text of returns_step_3 after HTML parsing.
	 */
	private void assertSteps(View view, String strings, int count) {
		for (int i = 1; i <= count; i++) {
			TextView step = view.findViewById(activity.getResources().getIdentifier("step" + i + "Text", "id", activity.getPackageName()));
			String expected = activity.getString(activity.getResources().getIdentifier(strings + i, "string", activity.getPackageName()));
			assertEquals(Html.fromHtml(expected).toString(), step.getText().toString());
		}
	}

	/**
	 * Depth first: adds the view itself if it is a TextView, then recurses into the children,
	 * appending everything to `into`.
	 */
	private static List<TextView> texts(View view, List<TextView> into) {
		if (view instanceof TextView) into.add((TextView) view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
		}
		return into;
	}

	// Chat with us: from the menu and the guides, logs the event and opens the chat screen with its source; it shows its error view and closes.
	@Test public void chatOpensWithSource() {
		open();
		// Each row holds the screen to open (null means the menu page itself), the chat button,
		// the expected "source" extra and the event name. The event is expected in a log line of
		// the form "name:".
		Object[][] chats = {
				{null, R.id.btnChatWithUs, "fragment_resources", "click_chat_with_us_button_resources"},
				{R.id.btnPhoneUnlock, R.id.btnChatWithUs, "fragment_unlock_phone", "click_chat_with_us_button_phone_unlock"},
				{R.id.btnDeviceStolen, R.id.btnChatWithUs, "fragment_device_stolen", "click_chat_with_us_button_device_stolen"},
				{R.id.btnReplacement, R.id.btnChatWithUs, "fragment_replacement_processes", "click_chat_with_us_button_replacement"},
				{R.id.btnReturns, R.id.btnChatWithUs, "fragment_returns", "click_chat_with_us_button_returns"},
				{R.id.btnRecovery, R.id.btnChatWithUs, "fragment_recovery_process", "click_chat_with_us_button_recovery"},
				{R.id.btnServiceCenter, R.id.btnFindSamsungASC, "fragment_service_centre", "click_find_samsung_asc_button_service_centre"}};
		Intent chat = null;
		for (Object[] row : chats) {
			if (row[0] != null) click((Integer) row[0]);
			click((Integer) row[1]);
			chat = shadowOf(activity).getNextStartedActivity();
			assertEquals(InAppChatActivity.class.getName(), chat.getComponent().getClassName());
			assertEquals(row[2], chat.getStringExtra("source"));
			assertTrue(row[3].toString(), ShadowLog.getLogsForTag("ZeEvents").stream().anyMatch(l -> l.msg.startsWith(row[3] + ":")));
			// Back is needed only when a screen was opened for that row.
			if (row[0] != null) back();
		}
		click(R.id.btnServiceCenter);
		click(R.id.btnDeviceBeyondRepair);
		click(R.id.btnChatWithUs);
		// Device beyond repair is only reachable from the service centre screen, so it is checked
		// outside the table.
		assertEquals("fragment_device_beyond_repair", shadowOf(activity).getNextStartedActivity().getStringExtra("source"));

		// `chat` is the intent from the last table row; the chat activity is built from it by
		// hand.
		InAppChatActivity chatScreen = Robolectric.buildActivity(InAppChatActivity.class, chat).setup().get();
		View error = chatScreen.findViewById(R.id.ib_lc_error_view);
		TextView retry = chatScreen.findViewById(R.id.ib_lc_error_view_action_btn);
		// In this environment the chat shows its error view and hides the web view.
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(View.GONE, chatScreen.findViewById(R.id.ib_lc_web_view).getVisibility());
		assertEquals(chatScreen.getString(R.string.ib_chat_retry), retry.getText().toString());
		ViewGroup toolbar = chatScreen.findViewById(R.id.ib_lc_chat_toolbar);
		// Clicks every ImageButton in the toolbar; the assertion then expects the chat to be
		// finishing.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
		}
		assertTrue(chatScreen.isFinishing());
	}

	// FAQs: each dialog shows its five bundled slides; remote rows replace them, falling back per position; tooltip flags stored;
	// a dialog opened again keeps one update listener, and none is left once the screen is gone.
	@Test public void faqCarousels() {
		open();
		// Read directly to check the tooltip flags the page stores.
		SharedPreferences prefs = activity.getSharedPreferences(StoreAndGetFromPrefs.PREFS_NAME, 0);
		click(R.id.btnCommonIssues);
		Object[][] bundled = {{R.id.btnSignup, Set.of(R.drawable.hpl_1, R.drawable.hpl_2, R.drawable.hpl_3, R.drawable.hpl_4, R.drawable.hpl_5)},
				{R.id.btnTemporaryUnlock, Set.of(R.drawable.t1, R.drawable.t2, R.drawable.t3, R.drawable.t4, R.drawable.t5)},
				{R.id.btnMakePayment, Set.of(R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p4, R.drawable.p5)}};
		for (Object[] faq : bundled) {
			click((Integer) faq[0]);
			assertEquals(faq[1], slides());
			Dialog dialog = ShadowDialog.getLatestDialog();
			// The dialog's back button dismisses it.
			dialog.findViewById(R.id.btnBack).performClick();
			assertFalse(dialog.isShowing());
		}

		// The same row goes into each slot: two for "en" and three for "rw". Its image file does
		// not exist, so each position falls back to the bundled slide at that index.
		String rows = "{\"rwanda\":{\"en\":[%s,%s],\"rw\":[%s,%s,%s]}}".replace("%s",
				"{\"title\":\"t\",\"message\":\"m\",\"image\":\"file:///none/a.png\",\"timeout_seconds\":\"5\"}");
		// The dialog is opened first, so the remote update reaches a dialog that is already
		// showing.
		click(R.id.btnMakePayment);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowLog.clear();
		Map<String, String> remote = Map.of("how_to_pay_tooltip_carousel", rows,
				"has_how_to_pay_tooltip", "false", "how_to_temporary_unlock_tooltip_carousel", rows,
				"has_how_to_temporary_unlock_tooltip", "false");
		new FirebaseConfig().getConfigs().setRemoteValues(remote);
		// Two "en" rows map to p1 and p2.
		assertEquals(Set.of(R.drawable.p1, R.drawable.p2), slides());
		assertEquals(2, ShadowLog.getLogsForTag("ZeCarousel").size());
		// The read defaults to true, so false proves the remote flag was stored under
		// "pay_tooltip".
		assertFalse(prefs.getBoolean("pay_tooltip", true));
		ShadowDialog.getLatestDialog().dismiss();

		// commit writes at once, so the next dialog uses the "rw" rows: three rows map to t1, t2
		// and t3.
		prefs.edit().putString("language", "rw").commit();
		click(R.id.btnTemporaryUnlock);
		assertEquals(Set.of(R.drawable.t1, R.drawable.t2, R.drawable.t3), slides());
		assertFalse(prefs.getBoolean("temporary_unlock_tooltip", true));
		ShadowDialog.getLatestDialog().dismiss();
		assertNull(click(R.id.btnBack));
		ShadowLog.clear();
		// The same values are pushed again after the FAQ screen is gone; no ZeCarousel lines means
		// no update listener is left.
		new FirebaseConfig().getConfigs().setRemoteValues(remote);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("ZeCarousel").isEmpty());
	}

	/**
	 * Steps through every page of the dialog's pager without animation, because only nearby pages
	 * have child views. For each page it waits until every attached child has a drawable, then
	 * records the resource id each drawable came from. The set merges pages seen more than once.
	 */
	private Set<Integer> slides() {
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.previewImagesView)).getChildAt(0);
		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i, false);
			TestUtil.idleUntil(() -> {
				for (int c = 0; c < pager.getChildCount(); c++) {
					ImageView image = pager.getChildAt(c).findViewById(R.id.imageView);
					if (image.getDrawable() == null) return false;
					seen.add(shadowOf(image.getDrawable()).getCreatedFromResId());
				}
				return true;
			});
		}
		return seen;
	}
}
