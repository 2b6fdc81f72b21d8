/*
 * Renders a group of offers as a navigation graph inside a styled Box, showing the group that
 * holds the current offer index. A LaunchedEffect keyed on componentState.offerIndex drives
 * onNextOffer. That function replaces the top back-stack entry with the route for the group's
 * first offer, sends OfferChanged and records that start index in currentOfferShown. When both
 * entry and exit animations are FadeInOutWithTween, the work is split: the effect only sets the
 * Hide state, and the alpha animation's finishedListener navigates and then sets Show. The page
 * size for the breakpoint sets both the group size and the counts in the events sent.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.DpSize
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import com.raltetia.core.ui.UiEvent
import com.raltetia.roktsdk.di.LocalSdkProvider
import navfeature.NavigationFeature
import uimodel.AnimationType
import uimodel.ComponentState
import uimodel.UiModel
import uimodel.pageSize
import uistyle.conditionalModifier
import uistyle.rememberOfferState
import uistyle.styleModifier

@Composable
fun Grouped(
    uiModel: UiModel,
    windowSize: DpSize,
    breakpointIndex: Int,
    sdkState: RoktSdkState,
    componentState: ComponentState,
    onEventSent: (event: UiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    val di = LocalSdkProvider.current
    val features = di.features
    // Looks the feature up by its Java class in the features map; a missing entry, or an entry of
    // another type, makes the composable throw instead of rendering.
    val featureOne = features[NavigationFeature::class.java] as? NavigationFeature ?: run {
        throw IllegalStateException("Unable to find '${NavigationFeature::class.java}' feature.")
    }
    val partnerAppConfigMode = di.partnerInfo.partnerAppConfigMode

    // position
    val pageIndex = when {
        // Clamps the breakpoint to the last page. With 3 pages and breakpointIndex 5, this test is
        // 5 <= 2, which is false, so the next branch yields 2. With no pages the bound is 0, and
        // with an empty list it is -1; a breakpoint above the bound falls through to 0.
        breakpointIndex <= (uiModel.pages?.size?.minus(1) ?: 0) -> breakpointIndex
        uiModel.pages.isNullOrEmpty().not() -> {
            uiModel.pages?.size?.minus(1) ?: 0
        }
        else -> 0
    }
    // Start index of the group now on screen. It starts at 0, so the first effect run navigates
    // only when the current offer lies in a later group.
    val currentOfferShown = remember {
        mutableStateOf(0)
    }
    var animationState by remember {
        mutableStateOf(AnimationState.Show)
    }
    // Separates the first effect run, which navigates only when needed, from later runs, which
    // always fade or navigate.
    val firstCompose = remember {
        mutableStateOf(true)
    }

    // Keyed on offerIndex, so the effect reruns on each offer change. With the tween fade, every
    // change after the first only starts the fade out, and the finishedListener below does the
    // navigation; without it, the next offer is navigated to at once.
    LaunchedEffect(componentState.offerIndex) {
        if (!firstCompose.value) {
            if (uiModel.animation.type == AnimationType.FadeInOutWithTween &&
                uiModel.animation.exitType == AnimationType.FadeInOutWithTween) {
                // the next offer is shown once the fade out has finished
                animationState = AnimationState.Hide
            } else {
                onNextOffer(
                    breakpointIndex,
                    uiModel,
                    sdkState,
                    componentState,
                    featureOne,
                    onEventSent,
                    currentOfferShown
                )
            }
        } else {
            val defaultViewSize = pageSize(breakpointIndex, uiModel.breakpoints)

            // Rounds the offer index down to its group start. With page size 2 and offerIndex 3,
            // this gives 3 - 1 = 2, which differs from 0, so the group starting at 2 is loaded.
            if (componentState.offerIndex - (componentState.offerIndex % defaultViewSize) != currentOfferShown.value) {
                onNextOffer(
                    breakpointIndex,
                    uiModel,
                    sdkState,
                    componentState,
                    featureOne,
                    onEventSent,
                    currentOfferShown
                )
            }
            firstCompose.value = false
        }
    }

    // animation
    val contentModifier = when (uiModel.animation.type == AnimationType.FadeInOutWithTween &&
        uiModel.animation.exitType == AnimationType.FadeInOutWithTween) {
        true -> {
            // Composed only when both fades are tweens; the duration comes from the model and the
            // easing is linear.
            val hideAlpha by animateFloatAsState(
                targetValue = when (animationState) {
                    AnimationState.Hide -> 0f
                    AnimationState.Show -> 1f
                },
                animationSpec = tween(durationMillis = uiModel.animation.duration, easing = LinearEasing),
                label = "",
                finishedListener = {
                    when (animationState) {
                        // Reached when the fade to 0 ends. It navigates while the content is
                        // invisible, then sets Show so the new content fades back to 1.
                        AnimationState.Hide -> {
                            onNextOffer(
                                breakpointIndex,
                                uiModel,
                                sdkState,
                                componentState,
                                featureOne,
                                onEventSent,
                                currentOfferShown
                            )
                            animationState = AnimationState.Show
                        }
                        // Ending the fade-in does nothing, so reaching full alpha does not start
                        // another navigation.
                        AnimationState.Show -> { }
                    }
                }
            )
            Modifier.then(Modifier.graphicsLayer(alpha = hideAlpha))
        }
        else -> Modifier
    }

    // data
    val layoutType = uiModel.layout
    val items by rememberOfferState(layoutType, uiModel.items, windowSize, componentState, breakpointIndex)
    // The style is optional per page and becomes null when absent, while the alignment list is
    // indexed directly by pageIndex.
    val pageStyle = uiModel.pageStyles?.getOrNull(pageIndex)?.value
    val rootAlignment = uiModel.pageList[pageIndex].value
    Box(
        modifier = modifier.then(
            conditionalModifier(
                styleModifier(
                    items,
                    pageStyle,
                    uiModel.layout,
                    componentState.conditionState,
                    uiModel.styleOverrides
                ),
                componentState.conditionState
            )
        ),
        contentAlignment = rootAlignment,
        propagateMinConstraints = false
    ) {
        // NavHost needs a ViewModelStoreOwner in the composition
        if (LocalViewModelStoreOwner.current != null) {
            NavHost(
                navController = sdkState.navController,
                startDestination = featureOne.startDestination(),
                modifier = contentModifier
            ) {
                featureOne.registerGraph(
                    builder = this,
                    navController = sdkState.navController,
                    features = features,
                    appConfigMode = partnerAppConfigMode,
                    pageCount = pageSize(breakpointIndex, uiModel.breakpoints),
                    onDismissRequest = { dismissed ->
                        if (dismissed) {
                            onEventSent(UiEvent.Dismissed)
                        }
                    },
                    event = {
                        when (it) {
                            is UiEvent.ResponseSelectionEvent -> {
                                // Marks the selection as selected only when one offer is shown per
                                // page; with larger pages the flag is false.
                                onEventSent(it.copy(selected = pageSize(breakpointIndex, uiModel.breakpoints) == 1))
                            }
                            else -> onEventSent(it)
                        }
                    }
                )
            }
        }

    }
    // Keyed on Unit, so PageChanged is sent once each time Grouped enters the composition, not on
    // each offer change.
    LaunchedEffect(Unit) {
        onEventSent(UiEvent.PageChanged(count = pageSize(breakpointIndex, uiModel.breakpoints)))
    }
}

/**
 * Navigates to the group holding componentState.offerIndex. The remainder needs a nonzero page
 * size, because zero throws ArithmeticException.
 */
private fun onNextOffer(
    breakpointIndex: Int,
    uiModel: UiModel,
    sdkState: RoktSdkState,
    componentState: ComponentState,
    featureOne: NavigationFeature,
    onEventSent: (event: UiEvent) -> Unit,
    currentOfferShown: MutableState<Int>
) {
    val defaultViewSize = pageSize(breakpointIndex, uiModel.breakpoints)
    val mod = componentState.offerIndex % defaultViewSize
    val currentIndex = componentState.offerIndex - mod

    // Popping before navigating keeps the back-stack depth unchanged, so each offer change
    // replaces the shown destination instead of stacking a new one.
    sdkState.navController.popBackStack()
    sdkState.navController.navigate(featureOne.route(currentIndex))
    onEventSent(UiEvent.OfferChanged(index = currentIndex, count = defaultViewSize))
    // Records the group start, which the first-run check in Grouped compares against.
    currentOfferShown.value = currentIndex
}
