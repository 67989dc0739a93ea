// Stand-in for versionchecklib's VersionParams: where to ask for the update information, which
// service reads it and which activity shows the update dialog.
package com.allenliu.versionchecklib.core;

import java.io.Serializable;

/**
 * Travels to the service as an Intent extra. Nothing is downloaded here, so setForceRedownload
 * has no effect.
 */
public class VersionParams implements Serializable {
    private String requestUrl;
    private Class<? extends AVersionService> service;
    private Class<? extends VersionDialogActivity> customDownloadActivityClass;

    public String getRequestUrl() {
        return requestUrl;
    }

    public Class<? extends AVersionService> getService() {
        return service;
    }

    public Class<? extends VersionDialogActivity> getCustomDownloadActivityClass() {
        return customDownloadActivityClass;
    }

    public static class Builder {
        private final VersionParams params = new VersionParams();

        public Builder setRequestUrl(String requestUrl) {
            params.requestUrl = requestUrl;
            return this;
        }

        public Builder setService(Class<? extends AVersionService> service) {
            params.service = service;
            return this;
        }

        public Builder setCustomDownloadActivityClass(Class<? extends VersionDialogActivity> activityClass) {
            params.customDownloadActivityClass = activityClass;
            return this;
        }

        public Builder setForceRedownload(boolean forceRedownload) {
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
