/*
 * Holds an error's numeric code, one message and an optional message list, with the single message
 * taken from the list when it is empty.
 */
package com.fenvonix.common.network;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ApiException extends Exception { 

	private int errorCode;
    private String errorMessage;
    private List<String> messages;

    public ApiException() {
    }

    public ApiException(ApiException source) {
        errorCode = source.getErrorCode();
        errorMessage = source.getErrorMessage();
        // The list is copied, so later changes to the source's list do not affect this copy.
        messages = source.getErrorMessages() != null ? new ArrayList<>(source.getErrorMessages()) : null;
    }

    public int getErrorCode() {
		return errorCode;
	}

    public ApiException(int errorCode, String errorMessage) {
        super(errorMessage);
        
		this.errorCode = errorCode;
        this.errorMessage = errorMessage;
	}

    public ApiException(int errorCode, List<String> messages) {
        // The Throwable message is the list's first entry, or an empty string for a null or empty
        // list.
        super(messages == null || messages.size() <= 0 ? "" : messages.get(0));

        this.errorCode = errorCode;
        this.messages = messages;
    }

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

    public String getErrorMessage() {
        // Caches the first list entry, so code 400 with ["Bad input"] and no message returns "Bad
        // input"; the Throwable message set in the constructor is left unchanged.
        if (TextUtils.isEmpty(errorMessage) && messages != null && !messages.isEmpty())
            errorMessage = messages.get(0);

        return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

    public List<String> getErrorMessages() {
        return messages;
    }

    public void setErrorMessages(List<String> errorMessages) {
        this.messages = errorMessages;
    }
}
