/*
 * Launches the app as the launcher would, against a local StubServer, and prints the screen shown
 * after the splash. start() finds the launcher activity in the manifest and builds it, then lets
 * the looper run two seconds so the splash can start its next activity. It builds that one from
 * the recorded intent and prints both screens. texts() walks the view tree depth-first, printing
 * visible views that carry an app resource id or non-empty text.
 */
package com.quanovex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.base.APPConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app the way Android does, from the launcher intent of its manifest, against
 * the server stand-in, and prints the screen that opens after the splash: its views and their texts.
 * Run with: mvn -q test -Dtest=RunApp (left out of the plain test run by its name).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer("app", "secret", 701, "7.0.1", "新版本", new byte[] { 1, 2, 3 });
		server.start();
		APPConfig.ROOTURL = server.baseUrl();
		Application app = RuntimeEnvironment.getApplication();
		// Android grants a target-22 app's manifest permissions at install.
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(permissions);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// The launch intent is restricted to this package, so only this app's activities match;
		// get(0) takes the first, and an empty list would throw.
		ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		// An explicit class name is what the local start() needs to load the activity type by
		// name.
		launch.setClassName(app, info.activityInfo.name);
		Activity splash = start(launch);
		print(splash);
		// Two seconds of looper time let the splash's delayed work run and record the activity it
		// starts; getNextStartedActivity returns null if none was started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Activity next = start(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		print(next);
		server.stop();
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws ClassNotFoundException {
		// The class name is read from the intent's component, so the intent must be explicit.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		texts(activity.getWindow().getDecorView());
	}

	private static void texts(View view) {
		// An invisible or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Only ids whose top byte is 0x7f are printed by name, since Android gives that byte to
		// the app's own resources. Views with framework ids or no id fall through to the text-only
		// branch.
		if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
			System.out.println("   " + view.getResources().getResourceEntryName(view.getId()) + " ("
					+ view.getClass().getSimpleName() + ")" + text);
		} else if (text.length() > 3) {
			System.out.println("   " + view.getClass().getSimpleName() + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
