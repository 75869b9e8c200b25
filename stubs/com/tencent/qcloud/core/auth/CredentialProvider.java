// Stand-in for the Tencent cloud storage SDK (not served): what signs requests. The local store has no
// accounts, so credentials are taken and not checked.
package com.tencent.qcloud.core.auth;

public interface CredentialProvider {
}
