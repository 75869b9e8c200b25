// Stand-in for the APICloud engine's module base class (the host program).
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

public class UZModule {

	protected Context mContext;

	public UZModule(UZWebView webView) {
		mContext = webView.getContext();
	}

	public Context getContext() {
		return mContext;
	}

	public void startActivity(Intent intent) {
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(intent);
	}

	/** fs://x is x in the app's files folder, cache://x in its cache folder; other paths stay. */
	public String makeRealPath(String path) {
		if (path.startsWith("fs://")) {
			return new File(mContext.getFilesDir(), path.substring(5)).getPath();
		}
		if (path.startsWith("cache://")) {
			return new File(mContext.getCacheDir(), path.substring(8)).getPath();
		}
		return path;
	}

	protected void onClean() {
	}
}
