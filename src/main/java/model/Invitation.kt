package model

import com.talrovo.android.models.v3.gallery.TemplateCountdown

/** Where a custom logo sits on the template, in percents of the template's size. */
data class ImagePlacement(
    val widthPercent: Double,
    val heightPercent: Double? = null,
    val xPercent: Double,
    val yPercent: Double,
)

/** What EviteInvitationView draws: the template, the host's photo or logo, the countdown and the texts. */
data class Invitation(
    val templateUrl: String,
    val hasUyoImage: Boolean = false,
    val uyoImage: String? = null,
    val imageType: String? = null,
    val logoUrl: String? = null,
    val imagePlacement: ImagePlacement? = null,
    val countdownStyle: TemplateCountdown? = null,
    val startDate: String? = null,
    val hideText: Boolean = false,
)
