/*
 * A Robolectric test replays a file of module calls against a local video service and prints each
 * call, the screens it starts and the toasts after clicks. Calls that start a screen build it and
 * keep it for later click lines. Other calls wait until their ending answer arrives.
 */
package com.dorrobex.tencent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vod.VodServer;

/**
 * The example host: runs each line "<name> <json>" of the file in -Dcalls as the script's call of
 * jsmethod_<name>; "clean" calls onClean() and "click <view id>" clicks a view of the open screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleExample {

	@Test
	public void run() throws Exception {
		// The property must be set before any publish, because TXUGCPublish reads it for every
		// POST.
		System.setProperty("vod.url", VodServer.start());
		Application app = RuntimeEnvironment.getApplication();
		TencentCameraRecordModule module = new TencentCameraRecordModule(new UZWebView(app));
		Activity screen = null;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")))) {
			// The line is split at the first space only, so the JSON may contain spaces.
			String[] call = line.trim().split(" ", 2);
			if (call[0].isEmpty() || call[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			if (call[0].equals("clean")) {
				module.onClean();
			} else if (call[0].equals("click")) {
				// The id name is looked up at run time. A click line before any screen has started
				// throws NullPointerException, because screen is still null.
				screen.findViewById(app.getResources().getIdentifier(call[1], "id", app.getPackageName())).performClick();
				System.out.println("toast " + ShadowToast.getTextOfLatestToast());
			} else {
				ScriptCall context = new ScriptCall(call.length > 1 ? call[1] : "{}");
				// A name without a matching jsmethod_ method throws NoSuchMethodException and
				// fails the run.
				TencentCameraRecordModule.class.getMethod("jsmethod_" + call[0], UZModuleContext.class).invoke(module, context);
				// getNextStartedActivity removes the intent it returns, so each started screen is
				// built only once.
				Intent started = shadowOf(app).getNextStartedActivity();
				if (started != null) {
					Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
					screen = Robolectric.buildActivity(type, started).setup().get();
					System.out.println("started " + type.getName());
				} else {
					// This only holds the loop for up to 10 s. The answer itself is not printed.
					context.await();
				}
			}
		}
	}
}
