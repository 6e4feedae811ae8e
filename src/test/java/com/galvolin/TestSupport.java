package com.galvolin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.galvolin.backend.BackendServer;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.service.SuspensionWindowService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the stand-in backend once per JVM and the platform against it, as a game would.
 */
public final class TestSupport {

	/**
	 * Created once and kept for the whole JVM; every test class shares it, so accounts and orders
	 * from earlier tests stay on it.
	 */
	private static BackendServer backend;
	/**
	 * Controllers built through start(), so tearDown() can close every activity a test opened.
	 */
	private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	/**
	 * Synchronized so two callers never start two servers; port 0 lets the system pick a free one.
	 */
	public static synchronized BackendServer backend() {
		if (backend == null)
			backend = BackendServer.start(0);
		return backend;
	}

	/**
	 * The settings file's config, pointed at the stand-in backend.
	 */
	public static GalvolinRunConfig config(Activity game) {
		// Reads the settings file through the game activity, then only the server URL is replaced.
		GalvolinRunConfig cfg = GalvolinRunConfig.initFromXML(game);
		cfg.setServerUrl(backend().getUrl());
		return cfg;
	}

	/**
	 * Robolectric binds no service by itself: hands it the toolbar service's binder.
	 */
	public static void bindToolbarService() {
		// The binder comes from a service built and created here; Robolectric hands it to any
		// bindService for this component name.
		SuspensionWindowService service = Robolectric.buildService(SuspensionWindowService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), SuspensionWindowService.class),
				service.onBind(new Intent()));
	}

	/**
	 * Inits the platform and returns the code its callback got.
	 */
	public static int init(GalvolinRunConfig cfg) {
		bindToolbarService();
		// Integer.MIN_VALUE marks "not answered yet", so the callback must never report that code.
		// A one-element array lets the lambda write the result.
		final int[] result = { Integer.MIN_VALUE };
		GalvolinPlatform.init(cfg, code -> result[0] = code);
		// The callback may come later on the main looper or another thread, so this waits instead
		// of reading at once.
		waitFor(() -> result[0] != Integer.MIN_VALUE);
		return result[0];
	}

	/**
	 * A plain game activity with the platform started against the backend.
	 */
	public static Activity startPlatform() {
		Activity game = start(Robolectric.buildActivity(Activity.class));
		int code = init(config(game));
		if (code != GalvolinPlatform.PlatformInitCompleteCallback.SUCCESS)
			fail("init answered " + code);
		return game;
	}

	/**
	 * Builds the activity that the app last asked to start, with its intent.
	 */
	@SuppressWarnings("unchecked")
	public static <A extends Activity> A nextStartedActivity() {
		// This takes the intent off Robolectric's queue, so a second call sees the next one.
		// fail() throws, so a null intent never reaches getComponent().
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null)
			fail("no activity was started");
		try {
			Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
			return start(Robolectric.buildActivity(cls, intent));
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static <A extends Activity> A start(ActivityController<A> controller) {
		started.add(controller);
		// setup() drives the activity through create, start, resume and visible before returning
		// it.
		return controller.setup().get();
	}

	/**
	 * Runs the main looper until the condition holds; fails after 10 s.
	 */
	public static void waitFor(BooleanSupplier condition) {
		// Real wall-clock time: background threads keep running while the main looper is idled.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// Gives worker threads time between idles instead of spinning.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One more idle after the condition holds, so work queued by the last step has run before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Closes what the test opened and releases the platform; call from @After.
	 */
	public static void tearDown() {
		for (ActivityController<?> controller : started) {
			try {
				// Pause and stop share one try: if pause throws, stop is not tried, but destroy
				// below still is.
				controller.pause().stop();
			} catch (RuntimeException e) {
				// already paused or stopped by the test
			}
			try {
				controller.destroy();
			} catch (RuntimeException e) {
				// already destroyed by the test
			}
		}
		// Cleared so the next test starts with an empty list.
		started.clear();
		// Only releases when an instance exists, e.g. not after a failed init.
		if (GalvolinController.getInstance() != null)
			GalvolinPlatform.release();
	}
}
