// Stand-in for the Tencent cloud storage SDK (not served): session credentials, not checked by the
// local store.
package com.tencent.qcloud.core.auth;

public class SessionCredentialProvider implements CredentialProvider {

	public SessionCredentialProvider(String secretId, String secretKey, String appid, String region, String token) {
	}
}
