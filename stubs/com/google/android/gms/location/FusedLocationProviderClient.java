// Stand-in for Google Play services' FusedLocationProviderClient: each request reports the set position
// (LocationServices.currentLocation) once, on the request's looper, unless removed before.
package com.google.android.gms.location;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FusedLocationProviderClient {
    private final Set<LocationCallback> pending = new HashSet<>();

    FusedLocationProviderClient() {
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        pending.add(callback);
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(() -> {
            if (pending.remove(callback)) {
                callback.onLocationResult(new LocationResult(
                        Collections.singletonList(LocationServices.currentLocation())));
            }
        });
        // The real client completes this task asynchronously; here it is already successful.
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        pending.remove(callback);
        return Tasks.forResult(null);
    }
}
