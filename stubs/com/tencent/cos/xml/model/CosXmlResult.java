// Stand-in for the Tencent cloud storage SDK (not served).
package com.tencent.cos.xml.model;

public class CosXmlResult {
	public String accessUrl;
}
