package co.fenvonix.consumer.common;

import co.fenvonix.consumer.models.User;

import com.segment.analytics.Properties;

import timber.log.Timber;

/**
 * Records page views and user actions, tagged with the signed-in customer. Events are written to
 * the log; nothing is sent over the network.
 */
public class AnalyticEngine {

    private static AnalyticEngine sInstance;

    private String customerId;

    public static synchronized AnalyticEngine getInstance() {
        if (sInstance == null) {
            sInstance = new AnalyticEngine();
        }
        return sInstance;
    }

    /**
     * Tags the events that follow with this user's customer id.
     */
    public void load(User user) {
        customerId = user == null ? null : String.valueOf(user.getCustomerId());
        Timber.d("analytics identify customer=%s", customerId);
    }

    public void page(String name) {
        page(name, new Properties());
    }

    public void page(String name, Properties properties) {
        Timber.d("analytics page %s %s customer=%s", name, properties, customerId);
    }

    public void action(String name) {
        Timber.d("analytics action %s customer=%s", name, customerId);
    }
}
