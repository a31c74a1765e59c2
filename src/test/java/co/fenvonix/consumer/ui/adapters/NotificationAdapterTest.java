/*
 * Checks that setNotifications orders the list it is given, in place, newest fire timestamp first.
 * Equal timestamps are both kept, and the caller's list object is read back after the call.
 */
package co.fenvonix.consumer.ui.adapters;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import co.fenvonix.consumer.models.Notification;

@RunWith(RobolectricTestRunner.class)
public class NotificationAdapterTest {

    @Test
    public void notificationsInAnyOrderAreShownNewestFirst() {
        // The test keeps its own reference to this list and reads it after the call, so it checks
        // the order the adapter left in the same list object.
        List<Notification> list = new ArrayList<>(Arrays.asList(at(2000), at(3000), at(1000), at(3000), at(2500)));
        new NotificationAdapter(RuntimeEnvironment.getApplication()).setNotifications(list);
        List<Long> times = new ArrayList<>();
        for (Notification notification : list) {
            times.add(notification.getFireTimestamp());
        }
        // Input 2000, 3000, 1000, 3000, 2500 becomes 3000, 3000, 2500, 2000, 1000, so the
        // duplicate 3000 appears twice.
        assertEquals(Arrays.asList(3000L, 3000L, 2500L, 2000L, 1000L), times);
    }

    /**
     * Builds a notification whose only set field is its fire timestamp, which is the only value
     * the ordering reads here.
     */
    private static Notification at(long time) {
        Notification notification = new Notification();
        notification.setFireTimestamp(time);
        return notification;
    }
}
