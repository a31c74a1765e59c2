// Part of the backend stand-in (see Backend): the lists the disbursement, payment and answer screens
// pick from (TransferFundApi's banks, bank regions and companies) and the agents where a loan is
// collected or paid (AgentApi), all from loans.json beside this file.
package stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class PaymentHandlers {

    private static final double EARTH_RADIUS_KM = 6371.0;

    static void register(Router router) {
        // -> BankEntity[] {id, code, name}
        router.add("GET", "banks", true, call -> LoanHandlers.DATA.banks);

        // -> BankRegions[] {code, name}
        router.add("GET", "banks/regions", true, call -> LoanHandlers.DATA.regions);

        // -> CompanyEntity[] {id, code, name}
        router.add("GET", "companies", true, call -> LoanHandlers.DATA.companies);

        // ?latitude&longitude&keyword&limit -> Agent[] nearest first, each with its distance in km
        // from that position; a keyword keeps the agents whose name or address holds it.
        router.add("GET", "agents", true, call -> {
            double latitude = coordinate(call.query.get("latitude"), "latitude", 90);
            double longitude = coordinate(call.query.get("longitude"), "longitude", 180);
            String keyword = call.query.get("keyword") == null ? "" : call.query.get("keyword").trim().toLowerCase(Locale.ROOT);
            int limit;
            try {
                limit = call.query.get("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(call.query.get("limit"));
            } catch (NumberFormatException e) {
                throw new Router.ApiError(400, "limit must be a number");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject agent : LoanHandlers.DATA.agents) {
                String text = (agent.get("fullName").getAsString() + " " + agent.get("address").getAsString()).toLowerCase(Locale.ROOT);
                if (!text.contains(keyword)) continue;
                JsonObject copy = agent.deepCopy();
                double km = distance(latitude, longitude, agent.get("latitude").getAsDouble(), agent.get("longitude").getAsDouble());
                copy.addProperty("distance", Math.round(km * 100) / 100.0);
                list.add(copy);
            }
            list.sort(Comparator.comparingDouble(agent -> agent.get("distance").getAsDouble()));
            return new ArrayList<>(list.subList(0, Math.max(0, Math.min(limit, list.size()))));
        });
    }

    private static double coordinate(String text, String name, double max) {
        try {
            double value = Double.parseDouble(text);
            if (Math.abs(value) <= max) return value;
        } catch (NullPointerException | NumberFormatException e) {
            // not a coordinate
        }
        throw new Router.ApiError(400, name + " must be a coordinate");
    }

    /** Great-circle (haversine) distance in km. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }
}
