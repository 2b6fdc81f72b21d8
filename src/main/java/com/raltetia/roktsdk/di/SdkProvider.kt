/*
 * Combines the data and common providers with the partner info of one execution.
 */
package com.raltetia.roktsdk.di

import app.di.CommonProvider
import com.raltetia.roktsdk.PartnerDataInfo
import data.DataProvider

internal interface SdkProvider : DataProvider, CommonProvider {
    val partnerInfo: PartnerDataInfo
}
