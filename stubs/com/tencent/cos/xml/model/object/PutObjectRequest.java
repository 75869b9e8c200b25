// Stand-in for the Tencent cloud storage SDK (not served): puts the file at srcPath as an object.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

public class PutObjectRequest extends CosXmlRequest {

	public PutObjectRequest(String bucket, String cosPath, String srcPath) {
		super(bucket, cosPath, srcPath);
	}
}
