/*
 * Turns either a Notification or a raw code, message and key-value map into an event. The event
 * carries the message, the code, a string map of related ids and a NOTY_TYPE telling whether to
 * show an alert or forward directly. Events built from a Notification are marked FORWARD_DIRECTLY;
 * those built from the three values keep the SHOW_ALERT default.
 */
package co.fenvonix.consumer.models;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class NotificationEvent {
    private Map<String, String> map;
    private String message;
    private String eventCode;
    private NOTY_TYPE notyType = NOTY_TYPE.SHOW_ALERT;

    public NotificationEvent(Notification notification){
        message = notification.getMessage();
        eventCode = notification.getCode();

        // map has no initializer, so inside this constructor it is always null here and every
        // isEmpty check below passes. Each key is therefore stored, with a null value when the
        // notification lacks that id.
        if (map == null){
            map = new HashMap<>();
        }
        if (TextUtils.isEmpty(map.get("contestId"))){
            map.put("contestId",notification.getContestId());
        }
        if (TextUtils.isEmpty(map.get("channelId"))){
            map.put("channelId",notification.getChannelId());
        }
        if (TextUtils.isEmpty(map.get("dynamicKey"))){
            map.put("dynamicKey",notification.getDynamicKey());
        }
        if (TextUtils.isEmpty(map.get("productId"))){
            map.put("productId",notification.getProductId());
        }
        if (TextUtils.isEmpty(map.get("programId"))){
            map.put("programId",notification.getProgramId());
        }
        if (TextUtils.isEmpty(map.get("loanApplicationId"))){
            map.put("loanApplicationId",notification.getLoanApplicationId());
        }
        notyType = NOTY_TYPE.FORWARD_DIRECTLY;
    }

    /**
     * The map is stored as passed and may be null, which getProgramId handles.
     */
    public NotificationEvent(String eventCode, String message, Map<String, String> map) {
        this.eventCode = eventCode;
        this.message = message;
        this.map = map;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public NOTY_TYPE getNotyType() {
        return notyType;
    }

    public void setNotyType(NOTY_TYPE notyType) {
        this.notyType = notyType;
    }


    /**
     * Falls back to "1" only when the map itself is null; a map without a programId key yields
     * null. Example: an event built with a null map returns "1".
     */
    public String getProgramId(){
        if (getMap() == null){
            return String.valueOf(1L);
        }
        return getMap().get("programId");
    }

    public enum NOTY_TYPE{
        SHOW_ALERT,
        FORWARD_DIRECTLY
    }
}
