/*
 * Retrofit service interface for the settings screen; it declares no endpoints.
 */
package com.drarivia.driver.bundles.user.user_set;

public interface UserSetService {
}
