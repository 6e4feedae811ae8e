/*
 * Runs the app under Robolectric from its splash screen and prints to standard output the visible
 * text and images of the splash screen and the next two screens it starts. Screens are found in
 * the order the shadow application records them as started. Each one is dumped by the recursive
 * view printer below.
 */
package com.lorvovia.Iron;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvolin.TestSupport;
import com.galvolin.ui.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher would, against the backend the settings file names, and prints
 * each screen that opens: mvn test -Dtest=AppRun (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

	@Test
	public void run() {
		Application app = RuntimeEnvironment.getApplication();
		TestSupport.bindToolbarService();
		print(Robolectric.buildActivity(SplashActivity.class).setup().get());
		// Advances the Robolectric main looper by three seconds so delayed tasks due in that span
		// run before the loop looks for started screens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Expects two more screens after the splash screen.
		for (int i = 0; i < 2; i++) {
			TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
			Activity screen = TestSupport.nextStartedActivity();
			TestSupport.waitFor(() -> true);
			print(screen);
		}
	}

	/**
	 * Starts at the decor view rather than the content view, so views the window adds around the
	 * layout, such as an action bar, are printed too.
	 */
	static void print(Activity screen) {
		System.out.println("== screen opened: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView(), "  ");
	}

	/**
	 * Depth-first walk that prints only leaves with something to show. The visibility check comes
	 * before the descent, so a hidden or gone view skips its whole subtree. The indent is the same
	 * at every depth, so the output is a flat list.
	 */
	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Real text wins over the hint. For example, an empty EditText with hint "Phone"
			// prints "EditText: (hint) Phone", and a TextView with neither is skipped.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() == null ? "" : "(hint) " + text.getHint();
			if (shown.length() > 0)
				System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// Names only the drawable's class, such as BitmapDrawable, since the image itself
			// can't be printed.
			System.out.println(indent + "ImageView: " + ((ImageView) view).getDrawable().getClass().getSimpleName());
		} else if (view instanceof ViewGroup) {
			// An ImageView without a drawable also reaches this branch, but it is not a ViewGroup,
			// so it prints nothing.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
		}
	}
}
