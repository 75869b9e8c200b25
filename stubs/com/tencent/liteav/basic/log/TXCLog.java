// Stand-in for the Tencent video SDK's log (native, not served): there is no native log to start.
package com.tencent.liteav.basic.log;

public class TXCLog {

	public static void init() {
	}
}
