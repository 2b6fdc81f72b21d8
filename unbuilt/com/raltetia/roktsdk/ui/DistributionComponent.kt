/*
 * Composable that picks how a distribution model is laid out. It passes the window size,
 * breakpoint index, SDK state, component state, event callback and modifier unchanged to the
 * OneByOne, Carousel or Grouped renderer that matches the model's runtime type.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize

import com.raltetia.core.ui.UiEvent

import uimodel.CarouselModel
import uimodel.ComponentState
import uimodel.GroupedModel
import uimodel.OneByOneModel
import uimodel.UiModel

@Composable
fun DistributionComponent(
    uiModel: UiModel,
    windowSize: DpSize,
    breakpointIndex: Int,
    sdkState: RoktSdkState,
    componentState: ComponentState,
    onEventSent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Any other UiModel subtype falls to the empty else branch and renders nothing, so a new
    // distribution model needs its own branch here.
    when (uiModel) {
        is OneByOneModel -> {
            OneByOne(
                uiModel,
                windowSize,
                breakpointIndex,
                sdkState,
                componentState,
                onEventSent,
                modifier
            )
        }
        is CarouselModel -> {
            Carousel(
                uiModel,
                windowSize,
                breakpointIndex,
                sdkState,
                componentState,
                onEventSent,
                modifier
            )
        }
        is GroupedModel -> {
            Grouped(
                uiModel,
                windowSize,
                breakpointIndex,
                sdkState,
                componentState,
                onEventSent,
                modifier
            )
        }
        else -> {}
    }
}
