// Stand-in for the AMap location SDK's LocationManagerProxy: Android's GPS and network fixes, each with its address from Android's Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class LocationManagerProxy {
	private static LocationManagerProxy instance;
	private final Context context;
	private final LocationManager manager;
	private final Geocoder geocoder;

	private LocationManagerProxy(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		geocoder = new Geocoder(context);
	}

	// One proxy (and one Geocoder) per application.
	public static synchronized LocationManagerProxy getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new LocationManagerProxy(app);
		}
		return instance;
	}

	// Any provider name (the callers pass "lbs") listens to both GPS and network; a negative minTime means 0.
	// Each fix is looked up on the main thread and handed over there.
	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		for (String p : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			manager.requestLocationUpdates(p, Math.max(0, minTime), minDistance, new LocationListener() {
				public void onLocationChanged(Location fix) {
					listener.onLocationChanged(lookUp(fix));
				}
			}, Looper.getMainLooper());
		}
	}

	// Error code 0 with the address lines joined, 1 with "" when the lookup fails or finds nothing.
	private AMapLocation lookUp(Location fix) {
		try {
			List<Address> found = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (found != null && !found.isEmpty()) {
				Address a = found.get(0);
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
					sb.append(i > 0 ? " " : "").append(a.getAddressLine(i));
				}
				return new AMapLocation(fix, sb.toString(), 0);
			}
		} catch (IOException e) {
		}
		return new AMapLocation(fix, "", 1);
	}
}
