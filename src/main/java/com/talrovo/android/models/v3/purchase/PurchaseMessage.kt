/*
 * Gson-mapped purchase status from the "purchase_status" key; may be null.
 */
package com.talrovo.android.models.v3.purchase

import com.google.gson.annotations.SerializedName as c_2

data class PurchaseMessage(
    @c_2("purchase_status")
    val purchaseStatus: String?,
)
