/*
 * Hosts a placement inside a partner's layout, either by handing itself to the legacy engine or by
 * composing the layout through RoktViewModel. In the compose path, addViewV2 builds a dependency
 * component for the execute, gets the view model keyed by execute and plugin, and triggers the XML
 * initial load once. It renders whenever the view state is Success and feeds UI, platform and
 * view-state events back to the view model. View model effects either empty this widget, closing
 * the placement, or open URLs. The file also holds dp/px conversions, a margin helper and a
 * colour-mode default.
 */
package com.raltetia.roktsdk

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import app.di.ProvideViewModelFactory
import app.di.daggerViewModel
import app.raltetia.widget.openUrl
import app.state.Success
import com.raltetia.roktsdk.di.DaggerRoktSdkComponent
import ha.PartnerAppConfigMode
import ha.PartnerCacheConfig
import keys.getViewModelKey
import kotlin.math.roundToInt
import renderer.RenderExperience
import style.ColumnStyle
import style.ImageHandlingStrategy
import theme.StyleResolver
import ha.ColorMode

/**
 * The partner's placeholder for an embedded placement: execute shows the layouts whose target
 * element is this widget's key in the placeholders map.
 */
class Widget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Created together with the widget, so getWidget always returns the same instance.
     */
    private val widgetLegacy = WidgetLegacy(context)

    /**
     * The view the legacy engine fills.
     */
    fun getWidget(): WidgetLegacy = widgetLegacy

    /**
     * Hands this placeholder to the legacy engine.
     */
    fun addView() {
        // Clearing first removes any compose content and avoids adding a child that already has
        // this parent on a repeat call.
        removeAllViews()
        addView(widgetLegacy)
    }

    /**
     * Shows the layout of [pluginId] from the execute [executeId] in this placeholder, until it
     * closes.
     */
    @Suppress("LongParameterList")
    fun addViewV2(
        viewName: String,
        executeId: String,
        pluginId: String,
        targetElementSelector: String,
        attributes: Map<String, String>,
        timeStampedViewName: String?,
        partnerAppConfigMode: PartnerAppConfigMode?,
        partnerCacheConfig: PartnerCacheConfig?,
    ) {
        val partnerDataInfo =
            PartnerDataInfo(viewName, executeId, attributes, timeStampedViewName, partnerCacheConfig, partnerAppConfigMode)
        val appProvider = Rokt.roktImplementation.appProvider
        // A new component is built on each call, bound to this execute and to its temporary
        // lifecycle, which is looked up by the timestamped view name.
        val component = DaggerRoktSdkComponent.factory().create(
            appProvider,
            partnerDataInfo,
            pluginId,
            executeId,
            appProvider.applicationStateRepository.getTempExecuteLifecycle(timeStampedViewName ?: ""),
        )
        removeAllViews()
        addView(
            ComposeView(context).apply {
                setContent {
                    ProvideViewModelFactory(component.viewModelFactory) {
                        // Keyed by both executeId and pluginId.
                        val viewModel = daggerViewModel<RoktViewModel>(getViewModelKey(executeId, pluginId))
                        // Runs once when this content enters composition, so recompositions do not
                        // reload.
                        LaunchedEffect(Unit) {
                            viewModel.setEvent(RoktSdkContract.Event.XmlInitialLoad)
                        }
                        // CloseLayout removes the compose view and so detaches this composition;
                        // OpenUrl reports success or failure back with the link id.
                        LaunchedEffect(viewModel.effect) {
                            viewModel.effect.collect {
                                when (it) {
                                    is RoktSdkContract.Effect.CloseLayout -> this@Widget.removeAllViews()
                                    is RoktSdkContract.Effect.OpenUrlExternal -> context.openUrl(
                                        it.openLink.selectedUrl,
                                        { it.openLink.onSuccess(it.openLink.id) },
                                        { throwable -> it.openLink.onFailure(it.openLink.id, throwable) },
                                    )
                                    else -> {}
                                }
                            }
                        }
                        // Nothing renders until the state is Success, and the cast expects its
                        // value to be an SdkViewState.
                        val viewState by viewModel.viewState.collectAsState()
                        (viewState as? Success<*>)?.let { success ->
                            val state = success.value as RoktSdkContract.SdkViewState
                            // ColumnStyle reports each view state change back, so it gets saved
                            // and later restored with the experience.
                            RenderExperience(
                                state.experienceResponse,
                                targetElementSelector,
                                styleResolver = StyleResolver(
                                    viewModel.fontFamilyStore.loadFonts(context),
                                    ImageHandlingStrategy(9),
                                    transformColorMode(partnerAppConfigMode?.colorMode),
                                    ColumnStyle(state.viewState) { viewState ->
                                        viewModel.setEvent(RoktSdkContract.Event.ViewStateChanged(viewState))
                                    },
                                ),
                                onEvent = { uxEvent -> viewModel.setEvent(RoktSdkContract.Event.UxEventSelected(uxEvent)) },
                                onPlatformEvent = { platformEvent ->
                                    viewModel.setEvent(RoktSdkContract.Event.PlatformEventSelected(platformEvent.data))
                                },
                            )
                        }
                    }
                }
            },
        )
    }
}

/**
 * Converts with the context's display metrics and rounds; for example, at density 2.625, 16 dp
 * becomes 42 px.
 */
private fun Int.dpToPx(context: Context): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        context.resources.displayMetrics
    ).roundToInt()

/**
 * Measures the view again with its current width fixed and its height unconstrained,
 * then lays it out at its current bounds.
 */
internal fun View.measureUnspecifiedAndLayout() {
    measure(
        View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.UNSPECIFIED)
    )
    // The bounds stay as they were, so a new measured height only takes effect when the parent
    // lays the view out again.
    layout(left, top, right, bottom)
}

/**
 * Uses the system display density and truncates; for example, 43 px at density 2.625 is 16.38,
 * giving 16 dp.
 */
internal fun Int.pxToDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

fun View.setMarginDp(start: Int, top: Int, end: Int, bottom: Int) {
    layoutParams.apply {
        // Views whose layout params carry no margins are left unchanged.
        val params = (this as? ViewGroup.MarginLayoutParams) ?: return
        val context = context
        params.marginStart = start.dpToPx(context)
        params.topMargin = top.dpToPx(context)
        params.marginEnd = end.dpToPx(context)
        params.bottomMargin = bottom.dpToPx(context)
        // Assigning the params back makes the view request a new layout with the new margins.
        layoutParams = params
    }
}

/**
 * Only an explicit light or dark mode passes through; null and any other mode fall back to SYSTEM.
 */
fun transformColorMode(colorMode: ColorMode?): ColorMode {
    return when (colorMode) {
        ColorMode.LIGHT -> ColorMode.LIGHT
        ColorMode.DARK -> ColorMode.DARK
        else -> ColorMode.SYSTEM
    }
}
