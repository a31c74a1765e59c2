// Part of the backend stand-in (see Backend): the customers' notifications (NotificationApi). They are
// seeded from notifications.json (fired some minutes before the backend started) and added by the
// backend's own events (e.g. ContestHandlers' draws and tickets); the app lists them newest first.
package stub.backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

final class NotificationHandlers {

    /**
     * A notification of one customer, with the fields of the app's Notification model; the ids
     * (contestId ...) name what its page opens. minutesAgo is only read from the seed file.
     */
    static final class Item {
        Integer id;
        String customerId;
        String title;
        String message;
        String code;
        long fireTimestamp;
        Long minutesAgo;
        String contestId;
        String channelId;
        String dynamicKey;
        String productId;
        String programId;
        String loanApplicationId;

        Map<String, Object> json() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", id);
            json.put("title", title);
            json.put("message", message);
            json.put("code", code);
            // The app shows the part before the last space (the date).
            json.put("fireDate", new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US).format(new Date(fireTimestamp)));
            json.put("fireTimestamp", fireTimestamp);
            json.put("contestId", contestId);
            json.put("channelId", channelId);
            json.put("dynamicKey", dynamicKey);
            json.put("productId", productId);
            json.put("programId", programId);
            json.put("loanApplicationId", loanApplicationId);
            return json;
        }
    }

    /** The seed file's shape. */
    private static final class Seed {
        List<Item> notifications = new ArrayList<>();
    }

    private static final Map<Store, NotificationHandlers> instances = new WeakHashMap<>();

    private final List<Item> items = new ArrayList<>();

    private NotificationHandlers(Seed seed) {
        long now = System.currentTimeMillis();
        for (Item item : seed.notifications) {
            item.fireTimestamp = now - item.minutesAgo * 60_000L;
            item.minutesAgo = null;
            item.id = items.size() + 1;
            items.add(item);
        }
    }

    /**
     * The notifications of store's customers, for the handlers whose events notify a customer.
     */
    static synchronized NotificationHandlers of(Store store) {
        return instances.computeIfAbsent(store, s -> {
            try (InputStream in = NotificationHandlers.class.getResourceAsStream("notifications.json")) {
                return new NotificationHandlers(
                        new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    static void register(Router router) {
        // ?offset&limit -> the signed-in user's notifications, newest first
        router.add("GET", "notifications", true, call -> {
            int offset = number(call, "offset");
            int limit = number(call, "limit");
            List<Item> own = new ArrayList<>();
            for (Item item : of(call.store).items) {
                if (item.customerId.equals(call.user.customerId)) own.add(item);
            }
            own.sort((a, b) -> a.fireTimestamp != b.fireTimestamp
                    ? Long.compare(b.fireTimestamp, a.fireTimestamp) : Integer.compare(b.id, a.id));
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = offset; i < own.size() && i < offset + limit; i++) {
                page.add(own.get(i).json());
            }
            return page;
        });
    }

    /**
     * Adds a notification for a customer, fired at firedAt; the caller fills in what it names.
     */
    Item add(String customerId, String code, String title, String message, long firedAt) {
        Item item = new Item();
        item.id = items.size() + 1;
        item.customerId = customerId;
        item.code = code;
        item.title = title;
        item.message = message;
        item.fireTimestamp = firedAt;
        items.add(item);
        return item;
    }

    private static int number(Router.Call call, String name) {
        try {
            int value = Integer.parseInt(call.query.get(name));
            if (value < 0) throw new NumberFormatException();
            return value;
        } catch (NumberFormatException e) {
            throw new Router.ApiError(400, name + " must be a number of 0 or more");
        }
    }
}
