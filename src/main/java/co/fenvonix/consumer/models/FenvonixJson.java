package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The backend's response envelope: the payload under "data" and any texts for the user under
 * "messages". Error bodies carry only "messages".
 */
public class FenvonixJson<T> {

    @SerializedName("data")
    @Expose
    private T data;

    @SerializedName("messages")
    @Expose
    private List<String> messages;

    public T getData() {
        return data;
    }

    public List<String> getMessages() {
        return messages;
    }
}
