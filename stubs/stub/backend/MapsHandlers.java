// Part of the backend stand-in (see Backend): the place API the map screens call through
// GooglePlaceApi (MapUtils.getPlaceApiBaseUrl pointed at this backend), answered in that API's own
// shape, without the envelope. Reverse geocoding names the nearest town of maps.json beside this
// file (within its nearKm), directions run straight from origin to destination.
package stub.backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MapsHandlers {

    /** maps.json's shape. */
    private static final class Gazetteer {
        List<Place> places = new ArrayList<>();
        double nearKm;
    }

    private static final class Place {
        String name;
        double latitude;
        double longitude;
    }

    private final Gazetteer gazetteer;

    private MapsHandlers(Gazetteer gazetteer) {
        this.gazetteer = gazetteer;
    }

    static void register(Router router) {
        MapsHandlers self = new MapsHandlers(load());

        // ?latlng=lat,lng -> {status, results: [{formatted_address}]}: the position and the town it
        // lies in; ZERO_RESULTS away from every town, INVALID_REQUEST for no position
        router.add("GET", "maps/api/geocode/json", false, call -> {
            double[] position = position(call.query.get("latlng"));
            Map<String, Object> answer = new LinkedHashMap<>();
            List<Map<String, Object>> results = new ArrayList<>();
            Place town = position == null ? null : self.nearest(position);
            if (town != null) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("formatted_address", String.format(Locale.US, "%.5f, %.5f, %s, Indonesia",
                        position[0], position[1], town.name));
                results.add(result);
            }
            answer.put("status", position == null ? "INVALID_REQUEST" : town == null ? "ZERO_RESULTS" : "OK");
            answer.put("results", results);
            return new Router.Bare(answer);
        });

        // ?origin=lat,lng&destination=lat,lng -> {status, routes: [{overview_polyline: {points}}]}:
        // one route from origin to destination; ZERO_RESULTS when an end is no position
        router.add("GET", "maps/api/directions/json", false, call -> {
            double[] origin = position(call.query.get("origin"));
            double[] destination = position(call.query.get("destination"));
            Map<String, Object> answer = new LinkedHashMap<>();
            List<Map<String, Object>> routes = new ArrayList<>();
            if (origin != null && destination != null) {
                Map<String, Object> polyline = new LinkedHashMap<>();
                polyline.put("points", encode(Arrays.asList(origin, destination)));
                Map<String, Object> route = new LinkedHashMap<>();
                route.put("overview_polyline", polyline);
                routes.add(route);
            }
            answer.put("status", routes.isEmpty() ? "ZERO_RESULTS" : "OK");
            answer.put("routes", routes);
            return new Router.Bare(answer);
        });
    }

    /** The town nearest to position, null when none is within nearKm. */
    private Place nearest(double[] position) {
        Place nearest = null;
        double best = gazetteer.nearKm;
        for (Place place : gazetteer.places) {
            double km = distanceKm(position[0], position[1], place.latitude, place.longitude);
            if (km <= best) {
                best = km;
                nearest = place;
            }
        }
        return nearest;
    }

    /** Great-circle distance (haversine). */
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** "lat,lng" as numbers, null when it is not a position. */
    private static double[] position(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        if (parts.length != 2) return null;
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180 ? new double[]{latitude, longitude} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The encoded polyline of the points (the form MapUtils.decodePolyPoints reads). */
    private static String encode(List<double[]> points) {
        StringBuilder encoded = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, encoded);
            encodeValue(lng - lastLng, encoded);
            lastLat = lat;
            lastLng = lng;
        }
        return encoded.toString();
    }

    private static void encodeValue(long value, StringBuilder encoded) {
        long rest = value < 0 ? ~(value << 1) : value << 1;
        while (rest >= 0x20) {
            encoded.append((char) ((0x20 | (rest & 0x1f)) + 63));
            rest >>= 5;
        }
        encoded.append((char) (rest + 63));
    }

    private static Gazetteer load() {
        try (InputStream in = MapsHandlers.class.getResourceAsStream("maps.json")) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Gazetteer.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
