// Stand-in for the AMap location SDK's AMapLocation: an Android fix with its looked-up address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private final String address;
	private final AMapException exception;

	AMapLocation(Location fix, String address, int errorCode) {
		super(fix);
		this.address = address;
		this.exception = new AMapException(errorCode);
	}

	public String getAddress() {
		return address;
	}

	public AMapException getAMapException() {
		return exception;
	}
}
