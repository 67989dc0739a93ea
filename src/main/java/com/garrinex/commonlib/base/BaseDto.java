package com.garrinex.commonlib.base;

/**
 * Base of the beans the server sends back.
 */
public class BaseDto {
}
