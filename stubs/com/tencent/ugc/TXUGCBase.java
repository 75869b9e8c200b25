// Stand-in for the Tencent video SDK's licence entry (native, not served). Its licence server always
// refuses: no licence is ever verified, so there is no licence information.
package com.tencent.ugc;

import android.content.Context;

public class TXUGCBase {

	private static final TXUGCBase sInstance = new TXUGCBase();

	public static TXUGCBase getInstance() {
		return sInstance;
	}

	/**
	 * Ignored here; the SDK registers this licence.
	 */
	public void setLicence(Context context, String url, String key) {
	}

	public String getLicenceInfo(Context context) {
		return "";
	}
}
