/*
 * Retrofit API that posts a multipart image upload to a full URL given on each call, sending extra
 * form parts from a map plus the photo part.
 */
package com.talrovo.android.data.services

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url

interface GoogleCloudStorageService {

    @Multipart
    @POST
    fun sendImage(@Url photoStorageUrl: String,
                  @PartMap data: Map<String, @JvmSuppressWildcards RequestBody>,
                  @Part photo: MultipartBody.Part): Single<Response<ResponseBody>>

}
