package com.talrovo.android.data.services

import co.MultipartBody
import co.RequestBody
import co.ResponseBody
import gj.Single
import vp.Response
import zp.Multipart
import zp.POST
import zp.Part
import zp.PartMap
import zp.Url

interface GoogleCloudStorageService {

    /**
     * The full URL passed per call replaces the base URL. The Response wrapper delivers non-2xx
     * replies as values instead of errors.
     */
    @Multipart
    @POST
    fun sendImage(@Url photoStorageUrl: String,
                  @PartMap data: Map<String, @JvmSuppressWildcards RequestBody>,
                  @Part photo: MultipartBody.Part): Single<Response<ResponseBody>>

}
