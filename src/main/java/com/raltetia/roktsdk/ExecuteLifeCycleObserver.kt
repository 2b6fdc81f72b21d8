package com.raltetia.roktsdk

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Follows the lifecycle that hosts an execute's placement (the partner's, when it gave one, else
 * the application's) and drops that execute's lifecycle entry when it is destroyed.
 */
class ExecuteLifeCycleObserver(
    private val context: Context,
    private val applicationStateRepository: ApplicationStateRepository,
    private val partnerInfo: PartnerDataInfo,
    private val lifecycle: Lifecycle,
    private val placementLifecycle: Lifecycle?,
) : DefaultLifecycleObserver {

    fun observe() {
        (placementLifecycle ?: lifecycle).addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        applicationStateRepository.clearExecuteLifecycle(partnerInfo.timeStampedViewName)
    }
}
