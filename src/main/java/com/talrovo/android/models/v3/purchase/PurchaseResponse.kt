/*
 * Purchase reply: a nested PurchaseMessage under "message" plus an integer "status_code".
 */
package com.talrovo.android.models.v3.purchase

import com.google.gson.annotations.SerializedName as c_2

data class PurchaseResponse(
    @c_2("message")
    val message: PurchaseMessage,
    @c_2("status_code")
    val statusCode: Int,
)
