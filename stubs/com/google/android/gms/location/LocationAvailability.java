// Stand-in for Google Play services' LocationAvailability (the app only passes it on to super).
package com.google.android.gms.location;

public final class LocationAvailability {
}
