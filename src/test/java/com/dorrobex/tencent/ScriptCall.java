/*
 * Stands in for a script call. It keeps every success and error payload in arrival order, and
 * await runs the main looper until one of them is not a start or progress event.
 */
package com.dorrobex.tencent;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** A script's call as the host makes it: it keeps each answer, an error as its {"msg":…}. */
public class ScriptCall extends UZModuleContext {

	/**
	 * Background upload and storage threads add entries while await iterates over them, so the
	 * list is copy-on-write.
	 */
	public final List<JSONObject> answers = new CopyOnWriteArrayList<>();

	public ScriptCall(String params) throws JSONException {
		super(new JSONObject(params));
	}

	@Override
	public void success(JSONObject ret, boolean delete) {
		super.success(ret, delete);
		answers.add(ret);
	}

	@Override
	public void error(JSONObject ret, JSONObject err, boolean delete) {
		super.error(ret, err, delete);
		answers.add(err);
	}

	/** Waits up to 10 s for the answer that ends the call (a storage job's onStart may come after it). */
	public JSONObject await() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			// Idling runs the tasks posted to the main thread, such as the record screen's
			// runOnUiThread answer. Without it those answers would never arrive.
			shadowOf(getMainLooper()).idle();
			for (JSONObject answer : answers) {
				// optString gives "" when evenType is absent, and "" matches none of the names, so
				// plain answers such as {"status":true} end the wait.
				if (!answer.optString("evenType").matches("onStart|onProgress|Progress")) {
					return answer;
				}
			}
			Thread.sleep(50);
		}
		return null;
	}
}
