// Stand-in for the Tencent cloud storage SDK (not served): where the service is.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

	final String appid;
	final String region;

	private CosXmlServiceConfig(Builder builder) {
		appid = builder.mAppid;
		region = builder.mRegion;
	}

	public static class Builder {
		private String mAppid;
		private String mRegion;

		/**
		 * The flag is ignored here. The real builder chooses https with it.
		 */
		public Builder isHttps(boolean isHttps) {
			return this;
		}

		public Builder setAppidAndRegion(String appid, String region) {
			mAppid = appid;
			mRegion = region;
			return this;
		}

		public Builder setDebuggable(boolean debuggable) {
			return this;
		}

		public CosXmlServiceConfig builder() {
			return new CosXmlServiceConfig(this);
		}
	}
}
