// Stand-in for the Tencent cloud storage SDK (not served): a key pair, not checked by the local store.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider implements CredentialProvider {

	public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
	}
}
