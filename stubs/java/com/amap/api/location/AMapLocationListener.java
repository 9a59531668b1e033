// Stand-in for the AMap location SDK's AMapLocationListener: also a plain Android LocationListener.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
