/*
 * Sets up process-wide services when the application starts. onCreate stores the application
 * context and asks the update repository to check for an update. It then initialises Firebase,
 * records the default uncaught-exception handler and plants crash logging, before starting the
 * startup worker and the offers SDK. Dependencies are Koin lazies, resolved on their first
 * getValue. hasVersionChanged and logToCrashlytics are helpers for callers, and logToCrashlytics
 * reads the signed-in user only when a throwable is passed.
 */
package com.talrovo.android;

import a4.BaseApplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.talrovo.android.models.SharedPrefsHelperKt;
import com.talrovo.android.models.v3.user.User;
import com.talrovo.android.repositories.AppUpdateRepository;
import com.talrovo.android.repositories.IUserRepository;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.leanplum.annotations.Variable;
import com.raltetia.roktsdk.Rokt;

import java.util.Objects;

import k7.StartupWorker;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

import y7.CrashReportLogging;

public class EviteApplication extends BaseApplication {

    /** The setting that points the offers SDK at another environment's URL; production when unset. */
    public static final String OFFERS_BASE_URL_KEY = "offers_environment_url";

    @Variable(name = "androidABTestGallery.androidABTestGalleryPremiumFirstPosition")
    public static int androidABTestGalleryPremiumFirstPosition;
    @Variable(name = "androidABTestGallery.androidABTestGallerySequenceLength")
    public static int androidABTestGallerySequenceLength = 10;
    @Variable(name = "androidABTestGallery.androidABTestGalleryPremiumInterval")
    public static int androidABTestGalleryPremiumInterval = 1;

    /**
     * Set by captureDefaultExceptionHandler during onCreate and exposed by
     * getDefaultExceptionHandler. It is null before onCreate reaches that call.
     */
    private static Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /**
     * Set in onCreate, so it is still null in any code that runs before then.
     */
    public static Context appContext;

    private Lazy<StartupWorker> startupWorker = KoinJavaComponent.inject(StartupWorker.class);
    private Lazy<AppUpdateRepository> appUpdateRepository = KoinJavaComponent.inject(AppUpdateRepository.class);
    private Lazy<IUserRepository> userRepository = KoinJavaComponent.inject(IUserRepository.class);

    /**
     * Compares the versionName last stored under "app_version" with the installed one and writes
     * the installed one back when they differ, so a second call returns false. The default ""
     * makes a first run count as changed: with nothing stored, any installed name gives true and
     * is saved.
     */
    public boolean hasVersionChanged() {
        String currentVersion = null;
        SharedPreferences sharedPref = this.getSharedPreferences("evitePreferences", Context.MODE_PRIVATE);
        String lastVersion = sharedPref.getString("app_version", "");
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Objects.equals treats two nulls as equal and never calls equals on a null.
        boolean isNewVersion = !Objects.equals(lastVersion, currentVersion);
        if (isNewVersion) {
            sharedPref.edit().putString("app_version", currentVersion).apply();
        }
        return isNewVersion;
    }

    public void logToCrashlytics(int priority, String message, Throwable t) {
        // Every priority except VERBOSE and DEBUG is sent to Crashlytics; those two are dropped.
        if (priority != Log.VERBOSE && priority != Log.DEBUG) {
            FirebaseCrashlytics.getInstance().log(message);
            // The user id and premium flag are attached only when an exception is recorded.
            if (t != null) {
                User user = userRepository.getValue().getSignedInUser();
                FirebaseCrashlytics.getInstance().setUserId(user.getUserId());
                FirebaseCrashlytics.getInstance().setCustomKey("isPro", user.getHasPremiumPass());
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        }
    }

    @Override
    public void onCreate() {
        // Calling super first makes the base class's setup run before every step below.
        super.onCreate();

        Timber.d("[startup] EviteApplication startup code starting");

        appContext = getApplicationContext();

        appUpdateRepository.getValue().checkForUpdate();

        FirebaseApp.initializeApp(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Captured before CrashReportLogging.plant runs, so the stored handler is whichever one
        // was installed before that step.
        captureDefaultExceptionHandler();

        CrashReportLogging.plant(this);

        startupWorker.getValue().start();

        new f7.LeanplumStarter().start(null);

        // A saved URL points the offers SDK at a custom environment, and with none saved the
        // environment is left untouched. The environment is set before init so init runs with it.
        String offersUrl = getSharedPreferences(SharedPrefsHelperKt.PREFERENCES_NAME, MODE_PRIVATE).getString(OFFERS_BASE_URL_KEY, null);
        if (offersUrl != null) Rokt.INSTANCE.setEnvironment(new Rokt.Environment.Custom(offersUrl));
        Rokt.INSTANCE.init("YOUR_ROKT_TAG_ID", "18.0.0", this);

        Timber.d("[startup] EviteApplication startup code finished");
    }

    /**
     * Returns null until onCreate has captured the handler.
     */
    public static Thread.UncaughtExceptionHandler getDefaultExceptionHandler() {
        return defaultExceptionHandler;
    }

    private static void captureDefaultExceptionHandler() {
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
}
