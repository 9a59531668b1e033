// Stand-in for the AMap location SDK's AMapException: the error code of a fix (0 = fix with its address).
package com.amap.api.location;

public class AMapException {
	private final int errorCode;

	AMapException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
