/*
 * Constants: the app package name, used for liveness checks, and a debug flag.
 */
package com.drarivia.driver.backin;

public class Contants {

    public final static String PACKAGE_NAME = "com.drarivia.driver";
    public static final boolean DEBUG   = true;
}
