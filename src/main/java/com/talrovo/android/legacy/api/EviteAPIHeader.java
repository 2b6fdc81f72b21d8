/*
 * String constants for HTTP request header names and an Android app id value, used when building
 * API requests.
 */
package com.talrovo.android.legacy.api;

public class EviteAPIHeader {
    // Request headers
    public static final String REQUEST_PROPERTY_LABEL_AUTHORIZATION = "Authorization";
    public static final String REQUEST_PROPERTY_LABEL_APP_ID = "x-evite-app-id";
    public static final String REQUEST_PROPERTY_LABEL_SESSION_ID = "x-evite-session-id";
    public static final String REQUEST_PROPERTY_VALUE_APP_ID_ANDROID = "YOUR_APP_ID";
}
