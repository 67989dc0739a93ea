/*
 * Retrofit interface for the registration-info screen; it declares no endpoints.
 */
package com.drarivia.driver.bundles.login.register_info;

public interface RegisterInfoService {

}
