package com.bumptech.glide;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

/**
 * The module Glide looks up by this name at start-up, as Glide's annotation processor would
 * write it for the app: it makes Glide build the app's GlideRequests.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
