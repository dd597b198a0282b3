package com.bratemex.app;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bratemex.backend.BackendStandIn;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: running the main looper until the backend's answers have arrived, and the
 * backend stand-in on a free port that GetData's base_url points at.
 */
public final class TestUtil {

	private TestUtil() {
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10_000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out waiting");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The activity's shown fragment of that type. */
	public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return type.cast(f);
		}
		throw new AssertionError(type.getSimpleName() + " is not shown");
	}

	/** Starts the backend stand-in with its data file and points the app at it. */
	public static BackendStandIn startBackend() throws Exception {
		BackendStandIn backend = BackendStandIn.start(0, new File("stubs/backend-data.json"));
		System.setProperty("base_url", "http://127.0.0.1:" + backend.port() + "/");
		return backend;
	}
}
