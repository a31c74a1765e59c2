package co.fenvonix.consumer.common;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions type that {@link GlideRequests} stores.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull RequestOptions requestOptions) {
        // The superclass returns this same object (or its clone, which is also a GlideOptions).
        return (GlideOptions) super.apply(requestOptions);
    }
}
