// Stand-in for the Tencent cloud storage SDK (not served): one object of a bucket, and a local file.
package com.tencent.cos.xml.model;

import com.tencent.cos.xml.listener.CosXmlProgressListener;

public class CosXmlRequest {

	public final String bucket;
	public final String cosPath;
	public final String localPath;
	public CosXmlProgressListener progressListener;

	protected CosXmlRequest(String bucket, String cosPath, String localPath) {
		this.bucket = bucket;
		this.cosPath = cosPath;
		this.localPath = localPath;
	}

	public void setProgressListener(CosXmlProgressListener listener) {
		progressListener = listener;
	}
}
