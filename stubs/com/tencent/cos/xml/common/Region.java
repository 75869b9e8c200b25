// Stand-in for the Tencent cloud storage SDK (not served): a few of the service's region ids.
package com.tencent.cos.xml.common;

public enum Region {
	AP_Beijing("ap-beijing"),
	AP_Shanghai("ap-shanghai"),
	AP_Guangzhou("ap-guangzhou");

	private final String mRegion;

	Region(String region) {
		mRegion = region;
	}

	public String getRegion() {
		return mRegion;
	}
}
