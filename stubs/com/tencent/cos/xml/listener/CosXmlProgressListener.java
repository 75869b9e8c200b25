// Stand-in for the Tencent cloud storage SDK (not served).
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
	void onProgress(long progress, long max);
}
