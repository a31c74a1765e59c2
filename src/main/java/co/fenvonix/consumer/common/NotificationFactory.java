package co.fenvonix.consumer.common;

import android.support.annotation.ColorRes;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.NotificationEvent;

/**
 * Maps a notification's code to the page it opens. A code belongs to the page whose name it
 * starts with, the longest name winning, e.g. "PAYMENT_HISTORY_UPDATED" gives PAYMENT_HISTORY,
 * "PAYMENT_DUE" gives PAYMENT and "CONTEST_RESULT_WIN" gives CONTEST. The chat requests
 * "REQUEST_CHAT" and "REQUEST_CHAT_VIDEO" give SUPPORT_CHAT and VIDEO_CALL.
 */
public class NotificationFactory {

    public enum NotificationPage {
        LOAN,
        PROGRAM,
        PAYMENT,
        PAYMENT_HISTORY,
        CREDIT_RECOMMENDED,
        CREDIT_CATEGORY,
        CREDIT_FAVORITES,
        CREDIT_NETWORK,
        DOCUMENT,
        HOME,
        SUPPORT,
        SUPPORT_CHAT,
        VIDEO_CALL,
        CONTEST,
        UNKNOWN
    }

    public static NotificationPage pageFrom(NotificationEvent event) {
        return pageFrom(event.getEventCode());
    }

    /**
     * UNKNOWN for a null code or one that matches no page.
     */
    public static NotificationPage pageFrom(String code) {
        if (code == null) {
            return NotificationPage.UNKNOWN;
        }
        if (code.equals("REQUEST_CHAT")) {
            return NotificationPage.SUPPORT_CHAT;
        }
        if (code.equals("REQUEST_CHAT_VIDEO")) {
            return NotificationPage.VIDEO_CALL;
        }
        NotificationPage page = NotificationPage.UNKNOWN;
        for (NotificationPage candidate : NotificationPage.values()) {
            if ((code.equals(candidate.name()) || code.startsWith(candidate.name() + "_"))
                    && (page == NotificationPage.UNKNOWN || candidate.name().length() > page.name().length())) {
                page = candidate;
            }
        }
        return page;
    }

    /**
     * Background colour resource of the in-app alert for the event's page.
     */
    @ColorRes
    public static int colorFrom(NotificationEvent event) {
        switch (pageFrom(event)) {
            case PAYMENT:
            case PAYMENT_HISTORY:
                return R.color.fenvonixColorRed;
            case CONTEST:
                return R.color.fenvonixColorYellow;
            default:
                return R.color.fenvonixColorTurquoise;
        }
    }

    /**
     * The page whose unread marker the home screen shows for this code (its name() is the
     * preference key), or null when the code leaves no marker: unknown codes and the live
     * chat and video call requests.
     */
    public static NotificationPage toHomeUnread(String code) {
        NotificationPage page = pageFrom(code);
        switch (page) {
            case UNKNOWN:
            case SUPPORT_CHAT:
            case VIDEO_CALL:
                return null;
            default:
                return page;
        }
    }
}
