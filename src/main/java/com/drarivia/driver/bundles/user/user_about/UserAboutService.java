/*
 * Retrofit service interface for the about screen; it declares no endpoints.
 */
package com.drarivia.driver.bundles.user.user_about;

public interface UserAboutService {


}
