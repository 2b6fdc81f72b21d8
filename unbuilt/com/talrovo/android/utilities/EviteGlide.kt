/*
 * Glide module that sends Glide's URL image loads through a custom OkHttp client. The first
 * application interceptor adds headers to each request through GlideHeaders, and the logging
 * interceptor added after it sees those headers. The network interceptor passes each response
 * received from the network through GlideHeaders.processResponse before Glide gets it.
 */
package com.talrovo.android.utilities

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import headers.GlideHeaders
import java.io.InputStream
import logging.LoggingInterceptorFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

@GlideModule
class EviteGlide : AppGlideModule() {
  override fun registerComponents(context: Context, glide: Glide, registry: Registry) {

    val client = OkHttpClient.Builder()
        .addInterceptor(RequestHeaderInterceptor())
        .addNetworkInterceptor(ResponseInterceptor())
        .addInterceptor(LoggingInterceptorFactory.create(tag = "Glide-OkHttp"))
        .build()

    // replace removes Glide's existing GlideUrl-to-InputStream loaders, so every URL load uses
    // this client.
    registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
  }

  class RequestHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
      return chain.proceed(GlideHeaders.addHeaders(chain.request()))
    }
  }

  /**
   * Added as a network interceptor, so it runs on responses from the network and not on responses
   * served from OkHttp's cache.
   */
  class ResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
      return GlideHeaders.processResponse(chain.proceed(chain.request()))
    }
  }
}
