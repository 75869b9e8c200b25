// Stand-in for the Tencent cloud storage SDK (not served): gets an object into the file at savePath.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

public class GetObjectRequest extends CosXmlRequest {

	public GetObjectRequest(String bucket, String cosPath, String savePath) {
		super(bucket, cosPath, savePath);
	}
}
