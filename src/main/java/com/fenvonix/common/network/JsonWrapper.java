/*
 * Gson fills data and messages from the envelope; getMessage returns the whole list, null when the
 * key is absent.
 */
package com.fenvonix.common.network;

import java.util.List;

/**
 * Response envelope {"data": ..., "messages": [...]}.
 */
public class JsonWrapper<T> {
    private T data;
    private List<String> messages;

    public T getData() {
        return data;
    }

    public List<String> getMessage() {
        return messages;
    }
}
