/*
 * Holds an ordered list of base URLs and, on creation, logs a message naming its own runtime class
 * and then throws. The activity therefore cannot finish starting. The same message text goes to
 * both the log and the exception, so each report matches the other.
 */
package com.talrovo.android.developer;

import base.BaseActivity;
import logging.AppLogger;

import android.os.Bundle;

public class EnvironmentsActivity extends BaseActivity {
    /**
     * Resolved with getClass() at runtime, so a subclass would report its own name rather than
     * this one.
     */
    private final String className = getClass().getName();

    /**
     * Base URLs, each ending in a slash. All entries use https except the last, which uses plain
     * http.
     */
    private final String[] baseUrls = {
            "https://www.app.example/",
            "https://release.labs.example/",
            "https://adops.labs.example/",
            "https://testapns.labs.example/",
            "https://q-beta-dot-services-prod.example/",
            "https://test.labs.example/",
            "https://test1.labs.example/",
            "https://test2.labs.example/",
            "https://test3.labs.example/",
            "https://test4.labs.example/",
            "https://test5.labs.example/",
            "https://test6.labs.example/",
            "https://test7.labs.example/",
            "https://test8.labs.example/",
            "https://test9.labs.example/",
            "https://test10.labs.example/",
            "https://test11.labs.example/",
            "https://test12.labs.example/",
            "https://test13.labs.example/",
            "https://test14.labs.example/",
            "https://test15.labs.example/",
            "https://test16.labs.example/",
            "https://test17.labs.example/",
            "https://test18.labs.example/",
            "https://test19.labs.example/",
            "https://test20.labs.example/",
            "https://test21.labs.example/",
            "https://test22.labs.example/",
            "https://test23.labs.example/",
            "https://test24.labs.example/",
            "https://test25.labs.example/",
            "https://test26.labs.example/",
            "https://test27.labs.example/",
            "https://test28.labs.example/",
            "https://test29.labs.example/",
            "https://test30.labs.example/",
            "https://test31.labs.example/",
            "https://test32.labs.example/",
            "https://test33.labs.example/",
            "https://test34.labs.example/",
            "https://test35.labs.example/",
            "https://test36.labs.example/",
            "https://test37.labs.example/",
            "https://test38.labs.example/",
            "https://test39.labs.example/",
            "https://test40.labs.example/",
            "https://test41.labs.example/",
            "https://test42.labs.example/",
            "https://test43.labs.example/",
            "https://test44.labs.example/",
            "https://test45.labs.example/",
            "https://test46.labs.example/",
            "https://test47.labs.example/",
            "https://test48.labs.example/",
            "https://test49.labs.example/",
            "https://test50.labs.example/",
            "https://test51.labs.example/",
            "https://test52.labs.example/",
            "https://test53.labs.example/",
            "https://test54.labs.example/",
            "https://test55.labs.example/",
            "https://test56.labs.example/",
            "https://test57.labs.example/",
            "http://local.labs.example/",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built once, before logging, so AppLogger and the exception carry identical text.
        final String msg = "Attempted to use a feature intended exclusively for developers in a production build: " + className;
        AppLogger.log(msg);
        // Thrown before onCreate returns, so super.onCreate is never reached and the exception
        // propagates to whatever is creating the activity.
        throw new RuntimeException(msg);
    }

}
