// Stand-in for the Tencent cloud storage SDK (not served): a fault on this side of a transfer.
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

	public CosXmlClientException(String message) {
		super(message);
	}
}
