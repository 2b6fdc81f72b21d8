/*
 * A four-argument callback with two modes, fixed by the constructor used. Type 0 renders one pager
 * page. It copies offerState with the page number and offerIndex, wraps onEventSent in a
 * PagerEventLambda tied to the pager state, and passes an empty CustomModel to the OfferRenderer2
 * factory. Type 1 renders one progress indicator. It picks an IndicatorStyle from the item's
 * position relative to the current page and hands the item's text to KeyedList.renderItem. The
 * source, target and items fields hold different objects per type, and each branch casts them to
 * what its own constructor stored.
 */
package app.offers.ui

import app.pager.PagerEventLambda
import app.style.CustomModel
import app.style.IndicatorStyle
import app.style.ProgressIndicatorModel
import kotlin.jvm.internal.Lambda
import offer.ui.OfferState

class PagerItemRenderer : Lambda<Any?>, ac.m_2 {
    val type: Int
    val offerIndex: Int
    val offerState: OfferState
    /**
     * Type 0 holds the OfferRenderer2, modifier and pager state here; type 1 holds the
     * ProgressIndicatorModel, KeyedList and text list.
     */
    val source: Any?
    val target: Any?
    val items: Any?
    val isOfferEnabled: Boolean
    val isPositiveInteraction: Boolean
    val instanceId: Int
    val onEventSent: (Any?) -> Unit
    /**
     * Despite its name, this value is only used as a flags word, masked or shifted before it is
     * forwarded.
     */
    val containerSize: Int

    constructor(
        offerIndex: Int,
        offerState: OfferState,
        model: ProgressIndicatorModel,
        indicatorRenderer: KeyedList,
        items: List<*>,
        isOfferEnabled: Boolean,
        isPositiveInteraction: Boolean,
        instanceId: Int,
        onEventSent: (Any?) -> Unit,
        containerSize: Int
    ) : super(4) {
        type = 1
        this.offerIndex = offerIndex
        this.offerState = offerState
        source = model
        target = indicatorRenderer
        this.items = items
        this.isOfferEnabled = isOfferEnabled
        this.isPositiveInteraction = isPositiveInteraction
        this.instanceId = instanceId
        this.onEventSent = onEventSent
        this.containerSize = containerSize
    }

    constructor(
        offerRenderer: OfferRenderer2,
        modifier: d0.n,
        isOfferEnabled: Boolean,
        offerState: OfferState,
        offerIndex: Int,
        isPositiveInteraction: Boolean,
        instanceId: Int,
        containerSize: Int,
        pagerState: zd.A_2,
        onEventSent: (Any?) -> Unit
    ) : super(4) {
        type = 0
        source = offerRenderer
        target = modifier
        this.isOfferEnabled = isOfferEnabled
        this.offerState = offerState
        this.offerIndex = offerIndex
        this.isPositiveInteraction = isPositiveInteraction
        this.instanceId = instanceId
        this.containerSize = containerSize
        items = pagerState
        this.onEventSent = onEventSent
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (type) {
            0 -> {
                p1 as I.v
                val page = (p2 as Number).toInt()
                val composer = p3 as R.m_2
                (p4 as Number).toInt()
                val factory = (source as OfferRenderer2).factory
                val model = CustomModel(null, null, null)
                val modifier = target as d0.n
                val pageState = OfferState.copyDefault(offerState, page, offerIndex, 0, null, null, 250)
                val scope = items as zd.A_2
                val onEvent = onEventSent
                val index = offerIndex
                val eventHandler = PagerEventLambda(scope, index, 1, onEvent)
                // 0x7e3f0 keeps bits 4–9 and 13–18 of the flags word for the factory call.
                val flags = containerSize and 0x7e3f0
                factory.createComponent(
                    model, modifier, isOfferEnabled, pageState, isPositiveInteraction, instanceId, eventHandler,
                    composer, flags
                )
                return Unit
            }

            else -> {
                p1 as G.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as R.m_2
                val changed = (p4 as Number).toInt()
                val model = source as ProgressIndicatorModel
                // The page index owns bits 4–6. When the caller leaves them at zero, they become
                // 32 or 16 from a composer check.
                val dirty = if ((changed and 0x70) == 0) {
                    changed or (if ((composer as R.t_2).d(index)) 32 else 16)
                } else {
                    changed
                }
                // 0x2d1 keeps bits 0, 4, 6, 7 and 9. The body is skipped only when those bits
                // equal 144 (bits 4 and 7) and B() returns true.
                if ((dirty and 0x2d1) == 144 && (composer as R.t_2).B()) {
                    (composer as R.t_2).S()
                } else {
                    // Example: currentOffer 5 and viewableItems 2 give current page 2. Positions 0
                    // and 1 use the seen style, position 2 the active one, and 3 onward the plain
                    // indicator. Missing seen or active styles fall back down that chain.
                    val position = index + offerIndex
                    val state = offerState
                    val currentOffer = state.currentOffer
                    val viewableItems = state.viewableItems
                    // Pages before the current one are "seen", the current page is "active".
                    val style: IndicatorStyle? = if (position < Math.floor(currentOffer.toDouble() / viewableItems)) {
                        model.seenIndicator ?: model.indicator
                    } else if (position == Math.floor(state.currentOffer.toDouble() / viewableItems).toInt()) {
                        model.activeIndicator ?: model.seenIndicator ?: model.indicator
                    } else {
                        model.indicator
                    }
                    val renderer = target as KeyedList
                    val defaultStyle = model.indicator
                    // The text list is indexed by position, not index, so position must be within
                    // the list and the entry must be a String.
                    val text = (items as List<*>)[position] as String
                    val flags = containerSize
                    val shifted = flags shl 3
                    // Slots of the flags word are moved to renderItem's parameter positions. Bits
                    // 7–9 move to 10–12, 10–12 to 19–21, 19–21 to 22–24 and 22–24 to 25–27, while
                    // bits 13–18 pass through unchanged.
                    KeyedList.renderItem(
                        renderer, style, defaultStyle, text, isOfferEnabled, isPositiveInteraction, instanceId,
                        offerState, onEventSent, composer,
                        ((flags shl 9) and 0x380000) or
                            ((shifted and 0x1c00) or (0xe000 and flags) or (0x70000 and flags)) or
                            (0x1c00000 and shifted) or
                            (shifted and 0xe000000)
                    )
                }
                return Unit
            }
        }
    }
}
