// Stand-in for Google Play services' Task: the stand-in APIs finish their work at once, so a task is
// complete when it is handed out and listeners run as they are added.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    // A stand-in task is finished when it is handed out, so it is never cancelled.
    public boolean isCanceled() {
        return false;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation) {
        try {
            Task<TContinuationResult> next = continuation.then(this);
            return next != null ? next : Tasks.forException(new NullPointerException("Continuation returned null"));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
