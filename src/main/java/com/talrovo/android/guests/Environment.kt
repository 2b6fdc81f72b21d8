package com.talrovo.android.guests

import api.ApiManager
import org.koin.java.KoinJavaComponent

/** The server the app talks to; its web pages are served from the same host as its API. */
class Environment(private val baseUrl: String) {
    fun webBaseUrl(): String = baseUrl
}

fun environment(): Environment = Environment(KoinJavaComponent.get(ApiManager::class.java).baseUrl)
