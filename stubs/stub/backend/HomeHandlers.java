// Part of the backend stand-in (see Backend): the home screen's banners, summary and products
// (ContestApi). home.json beside this file holds the banners (each names the page it opens: its type
// is a page code as a notification's, its target the contest or program), the product tiles and the
// contest the home card features. The summary puts together what the other areas answer for the
// signed-in user: the scorecard (QuestionHandlers), the featured contest ("contests/{id}") and the
// current loan ("loans/summary").
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeHandlers {

    /** home.json's shape. */
    private static final class Home {
        String contestId;
        List<Banner> banners = new ArrayList<>();
        List<Product> products = new ArrayList<>();
    }

    /** The app's Banner fields. */
    private static final class Banner {
        Long bannerId;
        String description;
        String image;
        String type;
        Long target;
    }

    /** The app's HomeProduct fields. */
    private static final class Product {
        long productId;
        String title;
        String productCode;
        Boolean isAvailable;
        Boolean hasUpdate;
    }

    static void register(Router router) {
        Home home;
        try (InputStream in = HomeHandlers.class.getResourceAsStream("home.json")) {
            home = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Home.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Gson gson = new Gson();

        // -> the banners
        router.add("GET", "banners", true, call -> home.banners);

        // -> HomeSummary {scorecard, contest, currentLoan}; an area that answers nothing leaves its
        // part null
        router.add("GET", "home/summary", true, call -> {
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("scorecard", QuestionHandlers.of(call.store).cashback(call.user));
            summary.put("contest", router.payload("GET", "contests/" + home.contestId, call));
            Object loans = router.payload("GET", "loans/summary", call);
            JsonElement currentLoan = loans == null ? null : gson.toJsonTree(loans).getAsJsonObject().get("currentApplication");
            summary.put("currentLoan", currentLoan == null || currentLoan.isJsonNull() ? null : currentLoan.getAsJsonObject());
            return summary;
        });

        // -> the product tiles
        router.add("GET", "home/products", true, call -> home.products);
    }
}
