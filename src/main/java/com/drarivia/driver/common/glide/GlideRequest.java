/*
 * Typed RequestBuilder for the app that adds no behaviour of its own; its constructor forwards
 * Glide, the owning RequestManager, the result class and a context to RequestBuilder.
 */
package com.drarivia.driver.common.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The app's request type, made by GlideRequests.as.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only classes in this package, such as GlideRequests, can create it.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
