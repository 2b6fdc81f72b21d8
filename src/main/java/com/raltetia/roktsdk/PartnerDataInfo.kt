package com.raltetia.roktsdk

import android.os.Parcelable
import ha.PartnerAppConfigMode
import ha.PartnerCacheConfig
import kotlinx.parcelize.Parcelize

/**
 * What one execute asked for, handed to the screen or widget that shows its layout.
 */
@Parcelize
data class PartnerDataInfo(
    val viewName: String,
    val executeId: String,
    val attributes: Map<String, String>,
    val timeStampedViewName: String?,
    val partnerCacheConfig: PartnerCacheConfig?,
    val partnerAppConfigMode: PartnerAppConfigMode? = null,
) : Parcelable
