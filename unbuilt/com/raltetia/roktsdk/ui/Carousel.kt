/*
 * Renders a horizontally paged carousel whose page width, peek-through padding, fling snap
 * distance and spoken page readout all depend on how many items are viewable at the current
 * breakpoint. The pager's page count and starting page come from componentState. A debounced
 * collector reports pages the pager settles on through onEventSent, while a second effect scrolls
 * the pager when componentState.currentIndex changes, but only when at most one item is viewable.
 * Page content comes from the CarouselFeature taken from the SDK provider, and its events are
 * forwarded, with response selections tagged by whether one item is viewable.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import com.raltetia.core.ui.UiEvent
import com.raltetia.roktsdk.di.LocalSdkProvider

import feature.CarouselFeature

import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

import model.CarouselModel
import model.ComponentState
import model.Page
import model.PeekThrough
import model.Wrapper
import model.viewableItemsPageNumber

import styling.getStyleData
import styling.resolveStyle
import styling.styleModifier

import kotlin.math.ceil

@OptIn(ExperimentalFoundationApi::class)
@Suppress("LongMethod")
@Composable
fun Carousel(
    uiModel: CarouselModel,
    windowSize: WindowSize,
    breakpointIndex: Int,
    sdkState: RoktSdkState,
    componentState: ComponentState,
    onEventSent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val features = LocalSdkProvider.current.features
    val partnerAppConfigMode = LocalSdkProvider.current.partnerInfo.partnerAppConfigMode
    // A missing feature throws IllegalStateException here, so the carousel fails loudly instead of
    // rendering empty.
    val carouselFeature = features[CarouselFeature::class.java] as? CarouselFeature ?: error(
        "Unable to find '${CarouselFeature::class.java}' feature.",
    )

    // Fall back to the last defined page style when the breakpoint index is out of range
    val currentStyleIndex =
        when {
            // Example: with three pages and breakpointIndex 5, the first branch fails (5 > 2), so
            // the second picks index 2. With null pages the bound is -1, so index 0 falls through
            // to the else branch.
            breakpointIndex <= (uiModel.pages?.size ?: 0) - 1 -> breakpointIndex
            !uiModel.pages.isNullOrEmpty() -> uiModel.pages?.let { it.size - 1 } ?: 0
            else -> 0
        }

    // pageCount is passed as a function reference, so the pager reads itemCount when it needs it
    // rather than a value captured once.
    val pagerState =
        rememberPagerState(
            initialPage = componentState.currentIndex,
            initialPageOffsetFraction = 0f,
            pageCount = componentState::itemCount,
        )

    val focusRequester = remember { FocusRequester() }

    // Keyed on pagerState, so the collector starts once per pager state. The debounce drops pages
    // passed during a fast swipe and reports only a page held for 300 ms.
    LaunchedEffect(pagerState) {
        snapshotFlow<Int> { pagerState.currentPage }
            .debounce { DEBOUNCE_SWIPEABLE_TIMEOUT }
            .collect {
                onEventSent(UiEvent.PageChanged(it, viewableItemsPageNumber(breakpointIndex, uiModel.viewableItemsList)))
            }
    }

    // Restarts whenever the external index changes. The launched animation runs in sdkState's
    // scope, so a restart of this effect does not cancel a scroll already in progress.
    LaunchedEffect(componentState.currentIndex) {
        if (shouldAllowNavigateToNext(breakpointIndex, uiModel.viewableItemsList)) {
            sdkState.coroutineScope.launch {
                // Skips the scroll and the focus request when the pager already shows the
                // requested page.
                if (componentState.currentIndex != pagerState.currentPage) {
                    pagerState.animateScrollToPage(componentState.currentIndex)
                    focusRequester.requestFocus()
                }
            }
        }
    }

    // Stays 0 until the first measurement, so a percentage peek-through gives zero padding on the
    // first layout.
    var viewWidth by remember { mutableStateOf(0) }

    val styleData =
        getStyleData(
            uiModel.style,
            uiModel.styles,
            windowSize,
            componentState,
            breakpointIndex,
        ).value

    // getOrNull yields a null page style when pages is null or shorter than currentStyleIndex.
    val style =
        resolveStyle(
            styleData,
            uiModel.pages?.getOrNull<Wrapper<Page>>(currentStyleIndex)?.value,
            uiModel.style,
            componentState.styleState,
            uiModel.stylingProperties,
        )

    Box(
        modifier =
            Modifier
                .semantics {
                    // Recomputed on recomposition, so the readout follows
                    // componentState.currentIndex rather than the pager's own current page.
                    contentDescription =
                        getAccessibilityDescription(componentState.currentIndex, breakpointIndex, uiModel, componentState)
                }
                .focusRequester(focusRequester)
                .focusable(),
    ) {
        // onSizeChanged stores the measured width. That triggers a recomposition in which
        // contentPadding is recalculated with the real width.
        HorizontalPager(
            state = pagerState,
            modifier =
                modifier
                    .then(styleModifier(style, componentState.styleState))
                    .onSizeChanged { size ->
                        viewWidth = size.width
                    },
            contentPadding =
                getPeekThroughDimension(
                    breakpointIndex,
                    viewWidth,
                    uiModel.peekThrough,
                    LocalDensity.current,
                    componentState.currentIndex,
                    componentState.itemCount,
                    uiModel.viewableItemsList,
                ),
            pageSize = carouselPageSize(breakpointIndex, uiModel.viewableItemsList),
            verticalAlignment = uiModel.alignments[currentStyleIndex].value,
            pageSpacing = uiModel.sizes?.getOrNull(currentStyleIndex)?.value ?: 0.dp,
            flingBehavior =
                PagerDefaults.flingBehavior(
                    state = pagerState,
                    pagerSnapDistance =
                        PagerSnapDistance.atMost(
                            viewableItemsPageNumber(breakpointIndex, uiModel.viewableItemsList),
                        ),
                ),
            pageContent = { page ->
                carouselFeature.CarouselPage(
                    page,
                    partnerAppConfigMode,
                    { isFocused ->
                        if (isFocused) onEventSent(UiEvent.FocusGained)
                    },
                    { event ->
                        if (event is UiEvent.ResponseSelectionEvent) {
                            // isSingleItemPage is true exactly when the breakpoint shows one item
                            // per page.
                            onEventSent(
                                event.copy(
                                    isSingleItemPage =
                                        viewableItemsPageNumber(breakpointIndex, uiModel.viewableItemsList) == 1,
                                ),
                            )
                        } else {
                            onEventSent(event)
                        }
                    },
                )

                LaunchedEffect(Unit) {
                    // Runs each time a page enters composition, so PageCount can be sent many
                    // times as pages scroll in and out.
                    onEventSent(UiEvent.PageCount(viewableItemsPageNumber(breakpointIndex, uiModel.viewableItemsList)))
                }
            },
        )
    }
}

/**
 * Filled with a 1-based current page and a total page count, both counted in groups of viewable
 * items.
 */
private const val ACCESSIBILITY_READOUT_TEXT = "Page %d of %d"
/**
 * Milliseconds the current page must stay unchanged before a PageChanged event is sent.
 */
private const val DEBOUNCE_SWIPEABLE_TIMEOUT = 300L
private const val OFFSCREEN_PAGE_COUNT = 5
private const val SNAP_VELOCITY_THRESHOLD = 20

@Composable
@Suppress("MagicNumber")
private fun getPeekThroughDimension(
    breakpointIndex: Int,
    viewWidth: Int,
    peekThrough: List<PeekThrough>,
    dScope: Density,
    scopeIndex: Int,
    scopeSize: Int,
    viewableItemsList: List<Int>,
): PaddingValues {
    // Get visible items number. i.e. How many items should be visible at the moment
    val viewableItemsNumber = viewableItemsPageNumber(breakpointIndex, viewableItemsList)
    // An empty peek-through list means no padding on either side.
    if (peekThrough.isEmpty()) return PaddingValues(0.dp)
    // If breakpointIndex is larger than defined peekthrough list size, use last entry
    val breakpointIndex =
        breakpointIndex.let { index ->
            if (index > peekThrough.size - 1) peekThrough.size - 1 else index
        }
    // Example: a Percentage of 10 on a 1000 px view gives 100 px, which is converted to dp with
    // the supplied density.
    val padding =
        when (val peek = peekThrough[breakpointIndex]) {
            is PeekThrough.Fixed -> peek.value.dp // Fixed value provided
            is PeekThrough.Percentage -> with(dScope) { (viewWidth * (peek.value / 100f)).toDp() } // Percentage of the view width provided
        }
    // Example with one viewable item: index 0 gets no start padding, while index 2 gets it. With
    // three viewable items, start padding appears only past index 3.
    val startPadding = if (scopeIndex != 0 && (viewableItemsNumber <= 1 || scopeIndex > viewableItemsNumber)) padding else 0.dp
    // Example: with three viewable items and ten in total, index 7 reaches the end (7 + 3 >= 10),
    // so the end padding is 0. With one viewable item and five in total, only index 4 drops the
    // end padding.
    val endPadding = if ((viewableItemsNumber > 1 && scopeIndex + viewableItemsNumber >= scopeSize) || (viewableItemsNumber == 1 && scopeIndex >= scopeSize - 1)) 0.dp else padding

    return PaddingValues(
        start = startPadding,
        end = endPadding,
    )
}

/**
 * Allows programmatic scrolling only when at most one item is viewable. An empty list clamps the
 * index to -1, so getOrNull returns null, the count defaults to 1, and the result is true.
 */
private fun shouldAllowNavigateToNext(
    breakpointIndex: Int,
    viewableItemsList: List<Int>,
): Boolean {
    // If breakpointIndex is larger than defined viewableItemsList size, use last entry
    val breakpointIndex = if (breakpointIndex > viewableItemsList.size - 1) viewableItemsList.size - 1 else breakpointIndex
    val viewableItemsNumber = viewableItemsList.getOrNull(breakpointIndex) ?: 1
    return viewableItemsNumber <= 1
}

@OptIn(ExperimentalFoundationApi::class)
@Suppress("MagicNumber")
private fun carouselPageSize(
    breakpointIndex: Int,
    viewableItemsList: List<Int>,
) = object : PageSize {
    // Each page gets an equal integer share of the available space. Example: 1000 px with three
    // visible items gives 333 px per page, and the leftover pixel goes unused.
    override fun Density.calculateMainAxisPageSize(
        availableSpace: Int,
        pageSpacing: Int,
    ): Int {
        val visibleCount = viewableItemsPageNumber(breakpointIndex, viewableItemsList)
        return availableSpace / visibleCount
    }
}

private fun getAccessibilityDescription(
    index: Int,
    breakpointIndex: Int,
    uiModel: CarouselModel,
    componentState: ComponentState,
): String {
    val viewableItemsNumber = viewableItemsPageNumber(breakpointIndex, uiModel.viewableItemsList)
    // Example: index 3 with two viewable items gives ceil(1.5) + 1 = 3. Five items give ceil(2.5)
    // = 3 total pages, so the readout is "Page 3 of 3".
    val currentPage = ceil(index.toDouble() / viewableItemsNumber).toInt() + 1
    val totalPages = ceil(componentState.itemCount.toDouble() / viewableItemsNumber).toInt()
    // String.format uses the default locale to format the numbers.
    return String.format(ACCESSIBILITY_READOUT_TEXT, currentPage, totalPages)
}
