package in.gov.sydanex.sydanex.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Follows the device position through the GPS and network providers that are enabled. The
 * latest fix (or the last known one, until an update arrives) gives the coordinates; with no fix
 * they are 0.
 */
public class LocationFinder implements LocationListener {
    private static final long MIN_TIME_MS = 10000;
    private static final float MIN_DISTANCE_M = 10;

    private LocationManager locationManager;
    private Location location;
    private boolean canGetLocation = false;

    public LocationFinder(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            String[] providers = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
            for (String provider : providers) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
                    canGetLocation = true;
                    Location lastKnown = locationManager.getLastKnownLocation(provider);
                    // GPS comes last, so its fix wins over the network one.
                    if (lastKnown != null) {
                        location = lastKnown;
                    }
                }
            }
        } catch (SecurityException e) {
            // Location permission not granted: no updates, canGetLocation() stays false.
            e.printStackTrace();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    // The three below have no default body before API 30.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
