// Stand-in for Google Play services' AutocompleteFilter (the stand-in Places search does not filter).
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
}
