package api

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import greetingcard.GreetingCardService
import com.google.gson.GsonBuilder
import com.talrovo.android.data.services.GoogleCloudStorageService
import com.talrovo.android.legacy.api.EviteAPIHeader
import com.talrovo.android.legacy.api.EviteService
import com.talrovo.android.legacy.api.data.Inserts
import com.talrovo.android.models.PREFERENCES_NAME
import com.talrovo.android.models.SharedPrefsHelper
import n7.GuestService
import n7.PollService
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import registry.RegistryService
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import services.CategoryService
import services.VideoService
import services.WhatToBringService

/**
 * Builds the clients of the app's backend. The base URL is the environment stored under
 * [BASE_URL_KEY] in the app's preferences, the production one when none is stored. Every request
 * carries the app id and, once a user is signed in, the session id.
 */
class ApiManager(context: Context, private val sharedPrefsHelper: SharedPrefsHelper) {

    val baseUrl: String = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        .getString(BASE_URL_KEY, null) ?: DEFAULT_BASE_URL

    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Inserts::class.java, Inserts.InsertsDeserializer())
        .create()

    private val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(Interceptor { chain ->
            val request = chain.request().newBuilder()
                .header(EviteAPIHeader.REQUEST_PROPERTY_LABEL_APP_ID, EviteAPIHeader.REQUEST_PROPERTY_VALUE_APP_ID_ANDROID)
            sharedPrefsHelper.savedUser.sessionId?.let {
                request.header(EviteAPIHeader.REQUEST_PROPERTY_LABEL_SESSION_ID, it)
            }
            chain.proceed(request.build())
        })
        .build()

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        // Enqueued calls answer on the main thread, as Retrofit does on Android whatever VM runs it.
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    val eviteService: EviteService = retrofit.create(EviteService::class.java)

    /** Posts to the signed upload URLs that the backend grants, so it needs no base URL of its own. */
    val googleCloudStorageService: GoogleCloudStorageService = retrofit.create(GoogleCloudStorageService::class.java)

    val pollService: PollService = retrofit.create(PollService::class.java)

    val guestService: GuestService = retrofit.create(GuestService::class.java)

    val whatToBringService: WhatToBringService = retrofit.create(WhatToBringService::class.java)

    val registryService: RegistryService = retrofit.create(RegistryService::class.java)

    val categoryService: CategoryService = retrofit.create(CategoryService::class.java)

    // debug menu
    val callbacksService: j7.CallbacksService = retrofit.create(j7.CallbacksService::class.java)

    val callbackService: o7.CallbackService = retrofit.create(o7.CallbackService::class.java)
    val videoService: VideoService = retrofit.create(VideoService::class.java)
    internal val greetingCardService: GreetingCardService = retrofit.create(GreetingCardService::class.java)

    companion object {
        /** The preference that chooses the backend environment. */
        const val BASE_URL_KEY = "environment_base_url"
        const val DEFAULT_BASE_URL = "https://www.app.example/"
    }
}
