package com.talrovo.android.viewmodels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import deeplink.DeepLink
import deeplink.DeepLinkType
import util.OneTimeEvent

/** A deep link's resolution: the link, or whether its answer is still to come. */
data class DeepLinkState(val waiting: Boolean, val deepLink: DeepLink? = null)

/**
 * Resolves the links that open the app: an event page (/event/<id>, its guest link id in the gid
 * query) and a template category (/invitations/<category>). Any other link of ours goes to the
 * browser.
 */
class SplashViewModel : ViewModel() {
    private val result = MutableLiveData<DeepLink>()
    private val browser = MutableLiveData<OneTimeEvent<String>>()

    val deepLinkResult: LiveData<DeepLink> = result
    val browserUrl: LiveData<OneTimeEvent<String>> = browser

    fun resolveDeepLink(uri: Uri?): DeepLinkState {
        val segments = uri?.pathSegments.orEmpty()
        val link = when {
            uri == null -> return DeepLinkState(false)
            segments.size >= 2 && segments[0] == "event" ->
                DeepLink(DeepLinkType.VIEW_EVENT, uri.toString(), eventId = segments[1], id = uri.getQueryParameter("gid"))
            segments.size >= 2 && segments[0] == "invitations" ->
                DeepLink(DeepLinkType.VIEW_TEMPLATE_CATEGORY, uri.toString(), category = segments[1], groupId = uri.getQueryParameter("group"))
            else -> null
        }
        if (link == null) {
            browser.value = OneTimeEvent(uri.toString())
            return DeepLinkState(true)
        }
        result.value = link
        return DeepLinkState(false, link)
    }
}
