package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.List;

/**
 * Stand-in for Play services' LocationServices: Play services is a device service this host does not have, so its
 * settings client answers a location settings check from Android's LocationManager. The settings are met while
 * location is on and the GPS or the network provider is enabled; otherwise the check fails with
 * SETTINGS_CHANGE_UNAVAILABLE (no dialog can turn them on). Compiled with the tests, ahead of
 * play-services-location on the test and run class path; the main code compiles against the real library.
 * Only the members the app calls: getSettingsClient.
 */
public class LocationServices {

    public static SettingsClient getSettingsClient(Activity activity) {
        return getSettingsClient((Context) activity);
    }

    public static SettingsClient getSettingsClient(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return new SettingsClient() {
            @Override
            public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
                boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                List<String> providers = manager.getAllProviders();
                LocationSettingsStates states = new LocationSettingsStates(gps, network, false,
                        providers.contains(LocationManager.GPS_PROVIDER), providers.contains(LocationManager.NETWORK_PROVIDER), false);
                if (manager.isLocationEnabled() && (gps || network)) {
                    return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, states)));
                }
                return Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
            }

            /** No Play services API stands behind this client. */
            @Override
            public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
                return null;
            }
        };
    }
}
