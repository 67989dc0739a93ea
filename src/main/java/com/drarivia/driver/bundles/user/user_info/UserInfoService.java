/*
 * Retrofit interface for the profile screen; it declares no endpoints.
 */
package com.drarivia.driver.bundles.user.user_info;

public interface UserInfoService {
}
