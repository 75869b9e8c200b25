// Stand-in for the APICloud engine's web view (the host program): it only hands on its context.
package com.uzmap.pkg.uzcore;

import android.content.Context;

public class UZWebView {

	private final Context mContext;

	public UZWebView(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}
}
