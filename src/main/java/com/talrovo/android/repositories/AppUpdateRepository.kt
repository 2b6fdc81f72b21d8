/*
 * Decides whether the app may be updated and broadcasts which kind of update the UI should ask
 * for. checkForUpdate must run first: it fills appCanBeUpdated asynchronously, and until its
 * listener fires the flag stays null, so forceAppUpdate and recommendAppUpdate do nothing and
 * canAppBeUpdated reports false.
 */
package com.talrovo.android.repositories

import android.content.Context
import android.content.Intent
import android.net.Uri
import io.reactivex.Observable
import com.jakewharton.rxrelay2.PublishRelay
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import o7.ForceUpdatePreference

private const val PATH_TO_PLAY_STORE = "https://play.google.com/store/apps/details?id="

open class AppUpdateRepository(
    private val appContext: Context,
    private val forceUpdatePreference: ForceUpdatePreference
) {

    /**
     * A PublishRelay replays nothing, so subscribers that attach after an emission miss it and
     * must read updateType instead.
     */
    private val appUpdateSubject: PublishRelay<RequiredUpdate> = PublishRelay.create()
    open var appCanBeUpdated: Boolean? = null
    open val appUpdateObservable: Observable<RequiredUpdate> = appUpdateSubject
    open var updateType: RequiredUpdate = RequiredUpdate.NONE

    open fun checkForUpdate() {

        // Creates instance of the manager.
        val appUpdateManager = AppUpdateManagerFactory.create(appContext)

        // Requests the current update info.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Marks the app as updatable when an update is forced or available.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->

            appCanBeUpdated = if (forceUpdatePreference.isForceUpdateEnabled()) {
                // The forced-update preference wins even when Play reports no update.
                true
            } else {
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            }
        }
    }

    open fun forceAppUpdate() {
        if (appCanBeUpdated == true) {
            RequiredUpdate.FORCE_UPDATE.also {
                // Emitted before updateType is assigned, so a subscriber that reads updateType
                // inside its callback still sees the previous value.
                appUpdateSubject.accept(it)
                updateType = it
            }
        }
    }

    open fun recommendAppUpdate() {
        if (appCanBeUpdated == true) {
            RequiredUpdate.RECOMMEND_UPDATE.also {
                appUpdateSubject.accept(it)
                updateType = it
            }
        }
    }

    open fun updateViaPlayStore() {
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("$PATH_TO_PLAY_STORE${appContext.packageName}")
            setPackage("com.android.vending")
            // Needed because an application Context, not an Activity, starts this activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also {
            appContext.startActivity(it)
        }
    }

    open fun canAppBeUpdated(): Boolean = appCanBeUpdated ?: false
}
