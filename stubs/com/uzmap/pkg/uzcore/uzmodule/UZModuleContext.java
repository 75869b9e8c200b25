// Stand-in for the APICloud engine's script call (the host program): the script's parameters, and
// answers printed as one line each on standard output.
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONArray;
import org.json.JSONObject;

public class UZModuleContext {

	private final JSONObject mParams;

	public UZModuleContext(JSONObject params) {
		mParams = params;
	}

	public String optString(String name) {
		return mParams.optString(name);
	}

	public String optString(String name, String defaultValue) {
		return mParams.optString(name, defaultValue);
	}

	public int optInt(String name, int defaultValue) {
		return mParams.optInt(name, defaultValue);
	}

	public boolean optBoolean(String name, boolean defaultValue) {
		return mParams.optBoolean(name, defaultValue);
	}

	public double optDouble(String name, double defaultValue) {
		return mParams.optDouble(name, defaultValue);
	}

	public JSONArray optJSONArray(String name) {
		return mParams.optJSONArray(name);
	}

	/**
	 * Prints rather than calling the script back, and ignores delete, which in APICloud frees the
	 * callback.
	 */
	public void success(JSONObject ret, boolean delete) {
		System.out.println("success " + ret);
	}

	public void error(JSONObject ret, JSONObject err, boolean delete) {
		System.out.println("error " + ret + " " + err);
	}
}
