// Stand-in for the Tencent video SDK (native, not served): logging settings have nothing to set here.
package com.tencent.rtmp;

public class TXLiveBase {

	public static void setConsoleEnabled(boolean enabled) {
	}

	public static void setLogLevel(int level) {
	}
}
