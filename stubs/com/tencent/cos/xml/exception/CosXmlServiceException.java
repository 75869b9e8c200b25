// Stand-in for the Tencent cloud storage SDK (not served): a refusal by the storage service.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

	public CosXmlServiceException(String message) {
		super(message);
	}
}
