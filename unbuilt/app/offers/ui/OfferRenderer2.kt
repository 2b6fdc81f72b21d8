/*
 * Draws one kind of layout component per instance, with render sending the model to one of twelve
 * drawing methods chosen by kind. Every drawing method first folds a per-parameter change check
 * into one int, then either calls composerImpl.S() or builds its content, and it always finishes
 * by storing a RestartRender with its own tag so it can be run again with the same arguments.
 * Container kinds start from the modifier returned by modifierFactory.renderBoxContent and call
 * factory.render for each non-null child. They pass the same enabled, offerState, selected, index
 * and onEventSent down, so a whole tree shares one NavigationState and one event sink. Button-like
 * kinds build a click callback and hand it, with factory and modifierFactory, to
 * android.support.v4.media.session.e_2.a.
 */
package app.offers.ui

import A.J0_2
import A0.K0_2
import A0.n0_2
import F.U_2
import R.V0_2
import R.f0_2
import R.k0_2
import actions.PagerStateFactory
import actions.PositiveNegativeClick
import actions.ProgressionClick
import actions.SemanticsBlocks
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import app.style.ButtonRowModel
import app.style.CarouselModel
import app.style.ChildModel
import app.style.ChildrenFlagModel
import app.style.CustomStateModel
import app.style.FixedPeek
import app.style.LayoutModel
import app.style.PageContent
import app.style.PercentagePeek
import app.style.PositiveNegativeModel
import app.style.ProgressionModel
import app.style.SourceLinksModel
import app.style.TextBlockModel
import app.style.TransitionModel
import app.style.ViewableItemsTransitionModel
import com.raltetia.roktux.component.ModifierFactory
import kotlin.coroutines.EmptyCoroutineContext
import state.NavigationState
import state.ViewableItemsEvent
import typed.TypedKey
import util.LayoutModels
import util.Pagination
import visibility.VisibilityState

// Renders one kind of layout component; [kind] selects which one this instance draws.
class LayoutRenderer(
    factory: ComponentFactory,
    modifierFactory: ModifierFactory,
    kind: Int,
) : ComponentRenderer {
    /**
     * Picks the drawing method in render: 0 through 10 each map to one method, and any other
     * value, including negatives, falls through to RenderSubmitButton.
     */
    @JvmField
    val kind: Int = kind

    /**
     * Used for every child of the container kinds, so a child whose model is another layout kind
     * comes back through whichever renderer the factory returns for it.
     */
    @JvmField
    val factory: ComponentFactory = factory

    /**
     * Builds the base modifier for each container from the model's collection and styles, and is
     * also handed to the shared button helper by the button-like kinds.
     */
    @JvmField
    val modifierFactory: ModifierFactory = modifierFactory

    /**
     * Passes every argument through unchanged, including changed. The model cast in each branch
     * throws ClassCastException if kind and the model's type do not agree.
     */
    override fun render(
        model: LayoutModel,
        modifier: d0.n,
        enabled: Boolean,
        offerState: NavigationState,
        selected: Boolean,
        index: Int,
        onEventSent: Function1<Any?, Unit>,
        composer: R.m_2,
        changed: Int,
    ) {
        // Example: an instance built with kind 3 casts the model to ViewableItemsTransitionModel
        // and calls RenderPageIndicator. The caller must pair each kind with the matching model
        // type.
        when (kind) {
            0 -> RenderTextBlock(model as TextBlockModel, modifier, enabled, offerState, selected, index, onEventSent, composer, changed)
            1 -> RenderCarousel(model as CarouselModel, modifier, enabled, offerState, selected, index, onEventSent, composer, changed)
            2 -> RenderWeightedRow(model as PageContent, modifier, enabled, offerState, selected, index, onEventSent, composer, changed)
            3 -> RenderPageIndicator(model as ViewableItemsTransitionModel, modifier, enabled, offerState, selected, index, onEventSent, composer, changed)
            4 -> RenderAnimatedPages(model as TransitionModel, modifier, enabled, offerState, selected, index, onEventSent, composer, changed)
            5 -> RenderDialog(model as ChildModel, modifier, enabled, offerState, selected, index, onEventSent, composer, changed)
            6 -> RenderVerticalColumn(model as ChildrenFlagModel, modifier, enabled, offerState, selected, index, onEventSent, composer, changed)
            7 -> RenderButtonRow(model as ButtonRowModel, modifier, enabled, offerState, selected, index, onEventSent, composer, changed)
            8 -> RenderPositiveNegativeButton(model as PositiveNegativeModel, modifier, enabled, offerState, selected, index, onEventSent, composer, changed)
            9 -> RenderPagerGrid(model as ProgressionModel, modifier, enabled, offerState, selected, index, onEventSent, composer, changed)
            10 -> RenderCloseButton(model as SourceLinksModel, modifier, enabled, offerState, selected, index, onEventSent, composer, changed)
            else -> RenderSubmitButton(model as CustomStateModel, modifier, enabled, offerState, selected, index, onEventSent, composer, changed)
        }
    }

    /**
     * Draws the non-null children of model.content inside one container node. The node's alignment
     * comes from the model's style, and each child may add its own alignment from its alignSelf.
     */
    fun RenderTextBlock(model: TextBlockModel, modifier: d0.n, enabled: Boolean, offerState: NavigationState, selected: Boolean, index: Int, onEventSent: Function1<Any?, Unit>, composer: R.m_2, changed: Int) {
        val composerImpl = composer as R.t_2
        composerImpl.a0(-416235025)
        var dirty: Int
        // changed gives each parameter a three-bit slot: model uses 0xe, modifier 0x70, enabled
        // 0x380, offerState 0x1c00, selected 0xe000, index 0x70000, onEventSent 0x380000, and this
        // 0x1c00000. When the caller left a slot at zero, the method fills it with the higher
        // value if composerImpl.f, g or d reports a change and the lower one otherwise. Example:
        // changed = 0 with an unchanged model gives dirty = 2.
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.f(model)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.g(enabled)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.f(offerState)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.g(selected)) 16384 else 8192)
        }
        if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 131072 else 65536)
        }
        if ((0x380000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.h(onEventSent)) 1048576 else 524288)
        }
        // The receiver gets the last slot: 8388608 when f(this) reports a change and 4194304 when
        // it does not.
        val flags = if ((0x1c00000 and changed) == 0) dirty or (if (composerImpl.f(this)) 8388608 else 4194304) else dirty
        // 4793490 is the sum of the lower "unchanged" values of all eight slots:
        // 2+16+128+1024+8192+65536+524288+4194304. The mask keeps bit 0 and two bits of each slot,
        // so the body is skipped only when every slot reads unchanged, bit 0 is clear and
        // composerImpl.B() is true.
        if ((flags and 0x16db6db) == 4793490 && composerImpl.B()) {
            composerImpl.S()
        } else {
            val style = ModifierFactory.rememberTransitionStyle(model.style, index, enabled, null, composerImpl, 8)
            val collection = model.collection
            val styles = model.styles
            // The changed value for renderBoxContent is repacked so that slots follow its own
            // parameter order. (flags shr 9) and 0x380 moves index from 0x70000 into slot 2,
            // (flags shl 3) and 0x1c00 moves enabled into slot 3, selected stays at 0xe000, and
            // (flags shl 6) and 0x70000 moves offerState into slot 5. The caller's modifier is
            // appended after the box content with f.
            val contentModifier = modifierFactory.renderBoxContent(collection, styles, index, enabled, selected, offerState, null, composerImpl,
                (flags and 0xe000) or (((flags shr 9) and 0x380) or ((flags shl 3) and 0x1c00)) or ((flags shl 6) and 0x70000), 64).f(modifier)
            // The node's measure policy is built from the pair of main and cross alignments in the
            // resolved style.
            val measurePolicy = F.n.e(d0.e_2(style.mainAlignment, style.crossAlignment), false)
            // layout node of the container
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = de.c_2.M(composerImpl, contentModifier)
            val nodeFactory = z0.i_2.b
            composerImpl.c0()
            if (composerImpl.S_3) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.m0()
            }
            R.B_2.A(composerImpl, measurePolicy, z0.i_2.f)
            R.B_2.A(composerImpl, localMap, z0.i_2.e)
            val setCompositeKeyHash = z0.i_2.i
            // The hash is written again when S_3 is set, or when the value returned by M() differs
            // from compositeKeyHash, so an unchanged node skips that write.
            if (composerImpl.S_3 || composerImpl.M() != compositeKeyHash) {
                u4.k_2.p(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            R.B_2.A(composerImpl, materialized, z0.i_2.c)
            composerImpl.Z(77121962)
            // Null entries are skipped and draw nothing. Every child gets the parent's index, not
            // its position in the list.
            for (child in model.content) {
                if (child == null) {
                    continue
                }
                // Only alignSelf is taken from the child's resolved style. Its other fields are
                // left to the child's own renderer.
                val alignSelf = ModifierFactory.rememberTransitionStyle(LayoutModels.of(child).style(), index, enabled, null, composerImpl, 8).alignSelf
                var childModifier: d0.n = d0.k_2.a
                if (alignSelf != null) {
                    // The same bias is used for both axes. Example: alignSelf 0.5 gives
                    // d0.e_2(0.5, 0.5), and a null alignSelf leaves the child with the empty
                    // d0.k_2.a modifier.
                    val bias = alignSelf.toFloat()
                    val alignment = d0.e_2(bias, bias)
                    childModifier = androidx.compose.foundation.layout.a_2.a.a(childModifier, alignment)
                }
                // 0x3fff80 keeps bits 7 to 21, which are the enabled, offerState, selected, index
                // and onEventSent slots. It drops the model, modifier and receiver slots, because
                // the child gets a different model and modifier. factory.render takes those five
                // values in the same positions, so no shifting is needed.
                val childChanged = flags and 0x3fff80
                factory.render(child, childModifier, enabled, offerState, selected, index, onEventSent, composerImpl, childChanged)
            }
            // Both q calls run only on the path that called Z(77121962) and c0(), and they close
            // in the reverse order of opening.
            composerImpl.q(false)
            composerImpl.q(true)
        }
        // When s() returns null, no restart is registered. Otherwise the original changed, not
        // flags, is stored with tag 1, so a rerun repeats the change checks from the start.
        val scope = composerImpl.s() ?: return
        scope.d = RestartRender(this, model, modifier, enabled, offerState, selected, index, onEventSent, changed, 1)
    }

    /**
     * Draws the model's items as a horizontal pager inside a focusable box. It reports the number
     * of viewable items through onEventSent and runs effects tied to the pager state and to
     * offerState.navigationKey. Each page is drawn by CarouselPage.
     */
    fun RenderCarousel(model: CarouselModel, modifier: d0.n, enabled: Boolean, offerState: NavigationState, selected: Boolean, index: Int, onEventSent: Function1<Any?, Unit>, composer: R.m_2, changed: Int) {
        val composerImpl = composer as R.t_2
        composerImpl.a0(-1115082466)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.f(model)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.g(enabled)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.f(offerState)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.g(selected)) 16384 else 8192)
        }
        if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 131072 else 65536)
        }
        if ((0x380000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.h(onEventSent)) 1048576 else 524288)
        }
        val flags = if ((0x1c00000 and changed) == 0) dirty or (if (composerImpl.f(this)) 8388608 else 4194304) else dirty
        if ((flags and 0x16db6db) == 4793490 && composerImpl.B()) {
            composerImpl.S()
        } else {
            // Kept for the repack of the index slot passed to renderBoxContent further down.
            val shifted = flags shr 9
            val offerChanged = composerImpl.f(offerState)
            var pageCountValue = composerImpl.M()
            val emptyValue = R.l_2.a
            // The page-count lambda is rebuilt only when offerState changes or when M() returns
            // the R.l_2.a sentinel, meaning nothing was stored yet.
            if (offerChanged || pageCountValue === emptyValue) {
                pageCountValue = A.P_2(offerState, 8)
                composerImpl.j0(pageCountValue)
            }
            val pageCount = pageCountValue as Function0<Int>
            I.E_2.a
            val noInputs = arrayOfNulls<Any>(0)
            val saver = I.e_2.H
            // The keys 0 and 0.0f are constants, so in practice only a new pageCount lambda leads
            // to a new PagerStateFactory.
            val pagerKeysChanged = composerImpl.d(0) or composerImpl.c(0.0f) or composerImpl.f(pageCount)
            var pagerFactory = composerImpl.M()
            if (pagerKeysChanged || pagerFactory === emptyValue) {
                pagerFactory = PagerStateFactory(pageCount, 1)
                composerImpl.j0(pagerFactory)
            }
            // The pager state comes from a0.j_2.c with no input keys, saver I.e_2.H and the
            // factory above.
            val pagerState = a0.j_2.c(noInputs, saver, null, pagerFactory as Function0<Any?>, composerImpl, 0, 4) as I.e_2
            // Written on every pass that is not skipped, so the pager reads the current page-count
            // lambda even when its state object was kept from an earlier pass.
            pagerState.G.value = pageCount
            // Created once, starting at true, and never reset here. It is handed to the navigation
            // effect below and its value is read as the pager's scroll switch.
            var scrollEnabledValue = composerImpl.M()
            if (scrollEnabledValue === emptyValue) {
                scrollEnabledValue = R.B_2.v(true)
                composerImpl.j0(scrollEnabledValue)
            }
            val userScrollEnabled: V0_2 = scrollEnabledValue as f0_2
            val focusManager = composerImpl.j(n0_2.i) as i0.h_2
            var requesterValue = composerImpl.M()
            if (requesterValue === emptyValue) {
                requesterValue = i0.m_2()
                composerImpl.j0(requesterValue)
            }
            val focusRequester = requesterValue as i0.m_2
            // The coroutine scope is created once from EmptyCoroutineContext and stored inside an
            // R.F_2 holder. Its field a is shared by the navigation effect and by every
            // CarouselPage.
            var scopeHolder = composerImpl.M()
            if (scopeHolder === emptyValue) {
                val compositionScope = R.B_2.n(EmptyCoroutineContext, composerImpl)
                val holder = R.F_2(compositionScope)
                composerImpl.j0(holder)
                scopeHolder = holder
            }
            val coroutineScope = (scopeHolder as R.F_2).a
            // The measured width starts at 0 and is read through g() when the padding is computed.
            // The size callback built from it is attached to pagerModifier.
            var widthValue = composerImpl.M()
            if (widthValue === emptyValue) {
                widthValue = k0_2(0)
                composerImpl.j0(widthValue)
            }
            val containerWidth = widthValue as k0_2
            val viewable = Pagination.viewableCount(index, model.viewableItems, offerState.totalOffers, composerImpl)
            // This call sits in the body, not in an effect, so the event is sent again on every
            // pass that is not skipped.
            onEventSent.invoke(ViewableItemsEvent(viewable))
            val style = ModifierFactory.rememberTransitionStyle(model.style, index, enabled, null, composerImpl, 8)
            val pagerChanged = composerImpl.f(pagerState) or composerImpl.f(onEventSent)
            var pageChangeEffect = composerImpl.M()
            if (pagerChanged || pageChangeEffect === emptyValue) {
                pageChangeEffect = K0_2(pagerState, onEventSent, null, 15)
                composerImpl.j0(pageChangeEffect)
            }
            // The first effect is keyed on pagerState and the second on offerState.navigationKey.
            // The second one also gets the coroutine scope, focus objects and userScrollEnabled,
            // so navigation changes can move the pager and toggle scrolling.
            R.B_2.f(composerImpl, pagerState, pageChangeEffect as Function2<Any?, Any?, Any?>)
            R.B_2.f(composerImpl, offerState.navigationKey, D5.b_2(coroutineScope, offerState, pagerState, onEventSent, focusManager, focusRequester, userScrollEnabled, null, 1))
            val semanticsChanged = composerImpl.f(offerState)
            var semanticsValue = composerImpl.M()
            if (semanticsChanged || semanticsValue === emptyValue) {
                // The 0 tag selects the carousel variant. RenderPageIndicator uses 1 and
                // RenderAnimatedPages uses 2, each keyed on offerState.
                semanticsValue = OfferSemantics(offerState, 0)
                composerImpl.j0(semanticsValue)
            }
            val semantics = semanticsValue as Function1<Any?, Unit>
            // The outer box carries only semantics, the focus requester and focusability. The box
            // content from renderBoxContent goes onto the pager instead.
            val focusModifier = androidx.compose.foundation.b_2.a(androidx.compose.ui.focus.a_2.a(G0.l_2.a(d0.k_2.a, false,
                semantics), focusRequester))
            val boxPolicy = F.n.e(d0.b_2.a, false)
            // layout node of the container
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = de.c_2.M(composerImpl, focusModifier)
            val nodeFactory = z0.i_2.b
            composerImpl.c0()
            if (composerImpl.S_3) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.m0()
            }
            R.B_2.A(composerImpl, boxPolicy, z0.i_2.f)
            R.B_2.A(composerImpl, localMap, z0.i_2.e)
            val setCompositeKeyHash = z0.i_2.i
            if (composerImpl.S_3 || composerImpl.M() != compositeKeyHash) {
                u4.k_2.p(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            R.B_2.A(composerImpl, materialized, z0.i_2.c)
            val collection = model.collection
            val styles = model.styles
            // Uses the same slot repack as RenderTextBlock, with shifted being flags shr 9.
            val contentModifier = modifierFactory.renderBoxContent(collection, styles, index, enabled, selected, offerState, null, composerImpl,
                (shifted and 0x380) or ((flags shl 3) and 0x1c00) or (flags and 0xe000) or ((flags shl 6) and 0x70000), 64).f(modifier)
            val widthChanged = composerImpl.f(containerWidth)
            var onSizedValue = composerImpl.M()
            if (widthChanged || onSizedValue === emptyValue) {
                onSizedValue = A0.H_2(containerWidth, 18)
                composerImpl.j0(onSizedValue)
            }
            val pagerModifier = androidx.compose.ui.layout.a_2.c(contentModifier, onSizedValue as Function1<Any?, Unit>)
            val verticalAlignment = d0.d_2(style.crossAlignment)
            // Page size and the viewable count come from the same number, so changing
            // viewableItems changes both how many items show and the pager's page size.
            val pageSize = c4.m_2(viewable)
            val width = containerWidth.g()
            val peekSizes = model.peekThroughSize
            // Z(554113618) and the q(false) after the padding block bracket the padding
            // computation.
            composerImpl.Z(554113618)
            // f is called for index, width and viewable with a non-short-circuit or, so every key
            // is passed to f on every pass. The padding is rebuilt only when one of them changes.
            val paddingKeysChanged = composerImpl.f(index) or composerImpl.f(width)
            val paddingChanged = composerImpl.f(viewable) or paddingKeysChanged
            var paddingValue = composerImpl.M()
            if (paddingChanged || paddingValue === emptyValue) {
                // With no peek entries, all four paddings are 0.
                if (peekSizes.isEmpty()) {
                    val none = 0f
                    paddingValue = F.M_2(none, none, none, none)
                } else {
                    // The index is clamped to the last entry. Example: two peek entries and index
                    // 5 use peekSizes[1], while index 0 uses peekSizes[0].
                    val peek = peekSizes[if (index <= peekSizes.size - 1) index else peekSizes.size - 1]
                    val padding: Float
                    if (peek is FixedPeek) {
                        padding = peek.value
                    } else {
                        // Only FixedPeek and PercentagePeek are handled. Any other peek type
                        // throws Nb.p_2(0).
                        if (peek !is PercentagePeek) {
                            throw Nb.p_2(0)
                        }
                        // A percentage is taken of the measured width. Example: width 400 and
                        // value 10 give 40 on every side, and while the width is still 0 any
                        // percentage gives 0.
                        padding = width * (peek.value / 100)
                    }
                    paddingValue = F.M_2(padding, padding, padding, padding)
                }
                composerImpl.j0(paddingValue)
            }
            val contentPadding = paddingValue as F.M_2
            composerImpl.q(false)
            val gap = style.gap
            // Page spacing is gap.a when the style has a gap and 0 otherwise.
            val pageSpacing = if (gap != null) gap.a else 0f
            // A negative viewable count stops rendering with IllegalArgumentException. Example: -1
            // gives the message "pages should be greater than or equal to 0. You have used -1."
            if (viewable < 0) {
                val message = "pages should be greater than or equal to 0. You have used $viewable."
                throw IllegalArgumentException(message)
            }
            var snapDistance = I.w_2(viewable)
            if ((0x1c and 2) != 0) {
                snapDistance = I.w_2(1)
            }
            val decay = z.K_2.a(composerImpl)
            J0_2.a
            val snapSpec = A.e_2.m(1, 1f)
            val density = composerImpl.j(n0_2.h) as U0.c_2
            val layoutDirection = composerImpl.j(n0_2.n_2) as U0.m_2
            // The fling behavior is rebuilt when any of pagerState, decay, snapSpec, snapDistance,
            // density or layoutDirection reports a change through f.
            val flingChanged = ((((0 and 0xe xor 6) > 4) && composerImpl.f(pagerState)) || (0 and 6) == 4) or composerImpl.f(decay) or
                composerImpl.f(snapSpec) or ((((0 and 0x70 xor 0x30) > 32) && composerImpl.f(snapDistance)) || (0 and 0x30) == 32) or
                composerImpl.f(density) or composerImpl.f(layoutDirection)
            var flingValue = composerImpl.M()
            if (flingChanged || flingValue === emptyValue) {
                // The snap layout uses the current layoutDirection, so a change between
                // left-to-right and right-to-left leads to a new fling behavior.
                val snapLayout = C.v(1, pagerState, layoutDirection)
                val snapPosition = m7.e_2(pagerState, snapLayout, snapDistance, 2)
                D.k_2.a
                val flingBehavior = D.g_2(snapPosition, decay, snapSpec)
                composerImpl.j0(flingBehavior)
                flingValue = flingBehavior
            }
            // The pager gets the content padding, page size, spacing, vertical alignment and fling
            // behavior built above. Scrolling follows userScrollEnabled. Each page is drawn by
            // CarouselPage, which holds flags, viewable and the shared coroutine scope.
            xe.h_2.a(pagerState, pagerModifier, contentPadding, pageSize, pageSpacing, verticalAlignment, flingValue as D.g_2, userScrollEnabled.value as Boolean, null, null,
                Z.d_2.b(-1398321850, composerImpl, CarouselPage(this, modifier, enabled, offerState, viewable, selected, index, flags, coroutineScope, onEventSent)), composerImpl, 0)
            val shownChanged = composerImpl.f(onEventSent)
            var shownEffect = composerImpl.M()
            if (shownChanged || shownEffect === emptyValue) {
                // ShownEffect tag 1 marks the carousel. The indicator uses 2 and the animated
                // pages use 3. The effect is keyed on Unit, so its key never changes.
                shownEffect = ShownEffect(1, null, onEventSent)
                composerImpl.j0(shownEffect)
            }
            R.B_2.f(composerImpl, Unit, shownEffect as Function2<Any?, Any?, Any?>)
            // The pager and the shown effect are emitted between c0() and this q(true), so both
            // sit inside the outer box node.
            composerImpl.q(true)
        }
        // Registers the restart with tag 2 and the original changed.
        val scope = composerImpl.s() ?: return
        scope.d = RestartRender(this, model, modifier, enabled, offerState, selected, index, onEventSent, changed, 2)
    }

    /**
     * Draws a row of buttons through the shared button helper, tagged with
     * SemanticsBlocks.buttonRow, with a click callback that sends its event through onEventSent.
     */
    fun RenderButtonRow(model: ButtonRowModel, modifier: d0.n, enabled: Boolean, offerState: NavigationState, selected: Boolean, index: Int, onEventSent: Function1<Any?, Unit>, composer: R.m_2, changed: Int) {
        val composerImpl = composer as R.t_2
        composerImpl.a0(-1401518856)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.f(model)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.f(offerState)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.g(selected)) 16384 else 8192)
        }
        if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 131072 else 65536)
        }
        if ((changed and 0x380000) == 0) {
            dirty = dirty or (if (composerImpl.h(onEventSent)) 1048576 else 524288)
        }
        if ((0x1c00000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.f(this)) 8388608 else 4194304)
        }
        // enabled is neither checked nor part of the mask, so only seven slots count here. The
        // target 4793362 is 4793490 minus the 128 of the enabled slot.
        if ((0x16db45b and dirty) == 4793362 && composerImpl.B()) {
            composerImpl.S()
        } else {
            // btnMod is a new modifier built from the caller's, so the helper's modifier slot is
            // left at zero and gets checked there.
            val btnMod = G0.l_2.a(modifier, false, SemanticsBlocks.buttonRow)
            val eventsChanged = composerImpl.f(onEventSent)
            var onClickValue = composerImpl.M()
            // The click callback is rebuilt only when onEventSent changes or nothing was stored
            // yet.
            if (eventsChanged || onClickValue === R.l_2.a) {
                onClickValue = ButtonRowAction(onEventSent, 1)
                composerImpl.j0(onClickValue)
            }
            val onClickAction = onClickValue as Function0<Unit>
            val shifted = dirty shl 3
            // The helper's slots follow its own order: the model slot is kept, offerState,
            // selected and index move up one slot with shl 3, and onEventSent moves two slots with
            // shl 6 into 0xe000000. 0xc00000 fills the slot of the literal true.
            android.support.v4.media.session.e_2.a(model, factory, modifierFactory, btnMod, offerState, selected, index, true, onEventSent, onClickAction, composerImpl,
                (shifted and 0xe000) or ((dirty and 0xe) or 0xc00000) or (shifted and 0x70000) or (shifted and 0x380000) or ((dirty shl 6) and 0xe000000), 0)
        }
        // Tag 14 is stored even though this method takes enabled, so a rerun passes the same
        // enabled back in.
        val scope = composerImpl.s() ?: return
        scope.d = RestartRender(this, model, modifier, enabled, offerState, selected, index, onEventSent, changed, 14)
    }

    /**
     * Arranges the non-null children with the style's verticalArrangement and aligns each one
     * horizontally through HorizontalAlignElement. Children may have weights, and scrolling is
     * added when the model is scrollable.
     */
    fun RenderWeightedRow(model: PageContent, modifier: d0.n, enabled: Boolean, offerState: NavigationState, selected: Boolean, index: Int, onEventSent: Function1<Any?, Unit>, composer: R.m_2, changed: Int) {
        val composerImpl = composer as R.t_2
        composerImpl.a0(1589267120)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.f(model)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.g(enabled)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.f(offerState)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.g(selected)) 16384 else 8192)
        }
        if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 131072 else 65536)
        }
        if ((0x380000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.h(onEventSent)) 1048576 else 524288)
        }
        val flags = if ((0x1c00000 and changed) == 0) dirty or (if (composerImpl.f(this)) 8388608 else 4194304) else dirty
        if ((flags and 0x16db6db) == 4793490 && composerImpl.B()) {
            composerImpl.S()
        } else {
            // The resolved style supplies crossAlignment, verticalArrangement and the
            // per-container alignment used below.
            val transitionStyles = ModifierFactory.rememberTransitionStyle(model.style, index, enabled, null, composerImpl, 8)
            // Created once, starting at false. It is read above the child loop and written inside
            // it, so a child's request only affects the container's modifier on a later pass, and
            // nothing in this method sets it back to false.
            var fillValue = composerImpl.M()
            if (fillValue === R.l_2.a) {
                fillValue = R.B_2.v(false)
                composerImpl.j0(fillValue)
            }
            // set when a child asks to stretch across the cross axis
            val skipWeight = fillValue as f0_2
            val collection = model.collection
            val styles = model.styles
            // Uses the same repack as RenderTextBlock: index, enabled, selected and offerState are
            // moved into renderBoxContent's slot order.
            val collectionModifier = modifierFactory.renderBoxContent(collection, styles, index, enabled, selected, offerState, null, composerImpl,
                (flags and 0xe000) or (((flags shr 9) and 0x380) or ((flags shl 3) and 0x1c00)) or ((flags shl 6) and 0x70000), 64).f(modifier)
            val crossAlignment = transitionStyles.crossAlignment
            val none = d0.k_2.a
            // The value 2.0 works as a stretch marker, not a bias. When the container's own
            // crossAlignment is 2.0, or a child set skipWeight, b_2.e() is appended, and otherwise
            // nothing is added.
            val weight = collectionModifier.f(if (crossAlignment == 2.0f || skipWeight.value as Boolean)
                androidx.compose.foundation.layout.b_2.e() else none)
            composerImpl.Z(-1463715982)
            val scrollModifier: d0.n
            // The Z(-1463715982) and q(false) pair encloses only the scroll setup, so the scroll
            // state is created only when model.scrollable is true.
            if (model.scrollable) {
                val scrollState = M3.H_2.F(composerImpl)
                val scrollElement = androidx.compose.foundation.c_2(scrollState, true)
                scrollModifier = d0.h_2(scrollElement)
            } else {
                scrollModifier = none
            }
            composerImpl.q(false)
            // The order is: box content, caller's modifier, the optional stretch, then the scroll
            // modifier.
            val collectionId = weight.f(scrollModifier)
            val cross = transitionStyles.crossAlignment
            // The 2.0 marker is mapped to -1.0 because it is not a real bias. Example: cross 0.0
            // gives d0.c_2(0.0), and cross 2.0 gives d0.c_2(-1.0).
            val align = d0.c_2(if (cross == 2.0f) -1.0f else cross)
            val measurePolicy = F.r_2.a(transitionStyles.verticalArrangement, align, composerImpl)
            // layout node of the container
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = de.c_2.M(composerImpl, collectionId)
            val nodeFactory = z0.i_2.b
            composerImpl.c0()
            if (composerImpl.S_3) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.m0()
            }
            R.B_2.A(composerImpl, measurePolicy, z0.i_2.f)
            R.B_2.A(composerImpl, localMap, z0.i_2.e)
            val setCompositeKeyHash = z0.i_2.i
            if (composerImpl.S_3 || composerImpl.M() != compositeKeyHash) {
                u4.k_2.p(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            R.B_2.A(composerImpl, materialized, z0.i_2.c)
            composerImpl.Z(-1463715349)
            for (child in model.content) {
                if (child != null) {
                    val childTransitionStyle = ModifierFactory.rememberTransitionStyle(LayoutModels.of(child).style(), index, enabled, null, composerImpl, 8)
                    // The weight comes from the child's resolved style, and no weight leaves the
                    // child's modifier empty.
                    val childWeight = childTransitionStyle.weight
                    var horizontalWeight: d0.n
                    if (childWeight != null) {
                        var weightValue = childWeight.toFloat()
                        // Written as !(x > 0) so that NaN is rejected along with zero and
                        // negatives. Example: weight 0 throws "invalid weight 0.0; must be greater
                        // than zero".
                        if (!(weightValue > 0.0)) {
                            val message = "invalid weight $weightValue; must be greater than zero"
                            throw IllegalArgumentException(message)
                        }
                        // Positive infinity is clamped down to Float.MAX_VALUE before it reaches
                        // LayoutWeightElement.
                        weightValue = if (weightValue > Float.MAX_VALUE) Float.MAX_VALUE else weightValue
                        horizontalWeight = LayoutWeightElement(weightValue)
                    } else {
                        horizontalWeight = none
                    }
                    val alignSelf = childTransitionStyle.alignSelf
                    if (alignSelf != null) {
                        val horizontalBias = alignSelf.toFloat()
                        // An alignSelf of 2.0 adds no alignment to the child and sets skipWeight
                        // for the container instead. Any other value becomes a horizontal bias,
                        // for example 1.0 gives d0.c_2(1.0).
                        if (horizontalBias == 2.0f) {
                            skipWeight.value = true
                        } else {
                            val childAlignment = d0.c_2(horizontalBias)
                            horizontalWeight = horizontalWeight.f(HorizontalAlignElement(childAlignment))
                        }
                    }
                    // Drops the model, modifier and receiver slots and keeps the five shared ones,
                    // as in RenderTextBlock. The child gets the weight and alignment modifier
                    // instead of the caller's modifier.
                    val childChanged = flags and 0x3fff80
                    factory.render(child, horizontalWeight, enabled, offerState, selected, index, onEventSent, composerImpl, childChanged)
                }
            }
            // Closes the Z(-1463715349) group and then the node, both opened on this path only.
            composerImpl.q(false)
            composerImpl.q(true)
        }
        val scope = composerImpl.s() ?: return
        scope.d = RestartRender(this, model, modifier, enabled, offerState, selected, index, onEventSent, changed, 3)
    }

    /**
     * Draws a positive or a negative button when the model has a context. The button kind is read
     * from the context's typed property "isPositive", and the click is handled by
     * PositiveNegativeClick.
     */
    fun RenderPositiveNegativeButton(model: PositiveNegativeModel, modifier: d0.n, enabled: Boolean, offerState: NavigationState, selected: Boolean, index: Int, onEventSent: Function1<Any?, Unit>, composer: R.m_2, changed: Int) {
        val composerImpl = composer as R.t_2
        composerImpl.a0(1751071182)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.f(model)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.f(offerState)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.g(selected)) 16384 else 8192)
        }
        if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 131072 else 65536)
        }
        if ((changed and 0x380000) == 0) {
            dirty = dirty or (if (composerImpl.h(onEventSent)) 1048576 else 524288)
        }
        val flags = if ((0x1c00000 and changed) == 0) dirty or (if (composerImpl.f(this)) 8388608 else 4194304) else dirty
        // As in RenderButtonRow, enabled is left out of both the checks and the mask.
        if ((flags and 0x16db45b) == 4793362 && composerImpl.B()) {
            composerImpl.S()
        } else {
            val context = model.context
            // A null context draws nothing, but the restart below is still registered.
            if (context != null) {
                val btnMod = G0.l_2.a(modifier, false, SemanticsBlocks.positiveNegative)
                // The cast assumes the properties' values are a LinkedHashMap, and any other map
                // type throws ClassCastException.
                val values = context.properties.values as LinkedHashMap<Any?, Any?>
                // Boolean has no type parameters, so this check passes and the lookup below always
                // runs.
                if (!Boolean::class.typeParameters.isEmpty()) {
                    throw IllegalArgumentException("Value type cannot have type parameters")
                }
                // The key pairs the boxed Boolean class with "isPositive". A missing entry reads
                // as null and is treated like false, so it gives "negative_button".
                val isPositive = values[TypedKey(Boolean::class.javaObjectType, "isPositive")] as Boolean?
                val testId = androidx.compose.ui.platform.a_2.a(btnMod,
                    if (isPositive == true) "positive_button" else "negative_button")
                val onClickAction = PositiveNegativeClick(onEventSent, offerState, model, context, 0)
                val shifted = flags shl 3
                // Forwards the model slot, moves offerState, selected and index up one slot and
                // onEventSent two slots. The slot of the literal false is left at zero, and the
                // modifier slot is zero because testId is new.
                android.support.v4.media.session.e_2.a(model, factory, modifierFactory, testId, offerState, selected, index, false, onEventSent, onClickAction, composerImpl,
                    (flags and 0xe) or (shifted and 0xe000) or (shifted and 0x70000) or (shifted and 0x380000) or ((flags shl 6) and 0xe000000), 128)
            }
        }
        val scope = composerImpl.s() ?: return
        scope.d = RestartRender(this, model, modifier, enabled, offerState, selected, index, onEventSent, changed, 15)
    }

    /**
     * Shows pages in a navigation host that starts at the current offer. It animates visibility
     * with half of model.transition.duration and reports the viewable count and a shown event
     * through effects. Destinations come from IndicatorDestinations.
     */
    fun RenderPageIndicator(model: ViewableItemsTransitionModel, modifier: d0.n, enabled: Boolean, offerState: NavigationState, selected: Boolean, index: Int, onEventSent: Function1<Any?, Unit>, composer: R.m_2, changed: Int) {
        val composerImpl = composer as R.t_2
        composerImpl.a0(-265057452)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.f(model)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.g(enabled)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.f(offerState)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.g(selected)) 16384 else 8192)
        }
        if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 131072 else 65536)
        }
        if ((0x380000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.h(onEventSent)) 1048576 else 524288)
        }
        val flags = if ((0x1c00000 and changed) == 0) dirty or (if (composerImpl.f(this)) 8388608 else 4194304) else dirty
        if ((flags and 0x16db6db) == 4793490 && composerImpl.B()) {
            composerImpl.S()
        } else {
            // events is shared by the visibility listener and the navigation host, so the listener
            // and the host act on the same object.
            val events = Ud.j_2.u(arrayOfNulls<l3.S_2>(0), composerImpl)
            // The start route is rebuilt only when offerState.currentOffer changes, not on every
            // change of offerState.
            val offerChanged = composerImpl.f(offerState.currentOffer)
            var routeValue = composerImpl.M()
            val emptyValue = R.l_2.a
            if (offerChanged || routeValue === emptyValue) {
                routeValue = OfferRoute(offerState.currentOffer)
                composerImpl.j0(routeValue)
            }
            val startRoute = routeValue as OfferRoute
            // Visibility starts at VisibilityState.Show. The VisibilityEffect and the
            // VisibilityListener are the code here that get it, through transitionState.
            var visibilityValue = composerImpl.M()
            if (visibilityValue === emptyValue) {
                visibilityValue = R.B_2.v(VisibilityState.Show)
                composerImpl.j0(visibilityValue)
            }
            val transitionState = visibilityValue as f0_2
            var requesterValue = composerImpl.M()
            if (requesterValue === emptyValue) {
                requesterValue = i0.m_2()
                composerImpl.j0(requesterValue)
            }
            val focusRequester = requesterValue as i0.m_2
            // The current page is created with SavedStateInitializers.indicatorState, while
            // RenderAnimatedPages uses pagesState instead.
            val currentPage = a0.j_2.c(arrayOfNulls<Any>(0), null, null, SavedStateInitializers.indicatorState, composerImpl, 3080, 6) as f0_2
            val navigationKey = offerState.navigationKey
            val effectChanged = composerImpl.f(currentPage) or composerImpl.f(transitionState) or composerImpl.f(focusRequester)
            var visibilityEffect = composerImpl.M()
            // The effect is rebuilt when the page state, the visibility state or the focus
            // requester change. It runs keyed on offerState.navigationKey.
            if (effectChanged || visibilityEffect === emptyValue) {
                visibilityEffect = VisibilityEffect(focusRequester, currentPage, transitionState, null, 0)
                composerImpl.j0(visibilityEffect)
            }
            R.B_2.f(composerImpl, navigationKey, visibilityEffect as Function2<Any?, Any?, Any?>)
            // Unlike RenderCarousel, the viewable count is reported from an effect keyed on the
            // count itself.
            val viewable = Pagination.viewableCount(index, model.viewableItems, offerState.totalOffers, composerImpl)
            val eventsChanged = composerImpl.f(onEventSent)
            val viewableChanged = composerImpl.f(viewable) or eventsChanged
            var viewableEffect = composerImpl.M()
            if (viewableChanged || viewableEffect === emptyValue) {
                viewableEffect = A.S_2(viewable, null, onEventSent)
                composerImpl.j0(viewableEffect)
            }
            R.B_2.f(composerImpl, viewable, viewableEffect as Function2<Any?, Any?, Any?>)
            val collection = model.collection
            val styles = model.styles
            // The box-content modifier is wrapped by e_2.n with the current visibility and half
            // the transition duration, and then passed through androidx.compose.animation.b_2.a
            // before the caller's modifier is appended. VisibilityListener tag 0 marks this
            // variant.
            val pageModifier = androidx.compose.animation.b_2.a(android.support.v4.media.session.e_2.n(modifierFactory.renderBoxContent(collection, styles, index, enabled, selected,
                offerState, null, composerImpl, ((flags shl 3) and 0x1c00) or ((flags shr 9) and 0x380) or (flags and 0xe000) or ((flags shl 6) and 0x70000), 64),
                transitionState.value as VisibilityState, model.transition.duration / 2, VisibilityListener(events, offerState, onEventSent, transitionState, 0), composerImpl)).f(modifier)
            val semanticsChanged = composerImpl.f(offerState)
            var semanticsValue = composerImpl.M()
            if (semanticsChanged || semanticsValue === emptyValue) {
                semanticsValue = OfferSemantics(offerState, 1)
                composerImpl.j0(semanticsValue)
            }
            val enabledModifier = androidx.compose.foundation.b_2.a(androidx.compose.ui.focus.a_2.a(G0.l_2.a(pageModifier, false,
                semanticsValue as Function1<Any?, Unit>), focusRequester))
            val enter = PageTransitions.indicatorEnter
            val exit = PageTransitions.indicatorExit
            // The destinations lambda holds all eight values, so any of them reported as changed
            // by f gives a new IndicatorDestinations.
            val keys = arrayOf<Any?>(viewable, this, modifier, enabled, offerState, selected, index, onEventSent)
            var keysChanged = false
            // Uses or, not ||, so f is called for all eight keys on every pass whatever the
            // earlier results.
            for (i in 0 until 8) {
                keysChanged = keysChanged or composerImpl.f(keys[i])
            }
            var graphValue = composerImpl.M()
            if (keysChanged || graphValue === emptyValue) {
                graphValue = IndicatorDestinations(viewable, this, modifier, enabled, offerState, selected, index, onEventSent, flags)
                composerImpl.j0(graphValue)
            }
            // The host gets the shared events, the start route, the focusable modifier, the
            // indicator enter and exit transitions and the destinations lambda.
            Ud.k_2.d(events, startRoute, enabledModifier, null, null, enter, exit, null, null, graphValue as Function1<Any?, Unit>, composerImpl, 14155784)
            val shownChanged = composerImpl.f(onEventSent)
            var shownEffect = composerImpl.M()
            if (shownChanged || shownEffect === emptyValue) {
                // Tag 2 marks the indicator's shown event.
                shownEffect = ShownEffect(2, null, onEventSent)
                composerImpl.j0(shownEffect)
            }
            R.B_2.f(composerImpl, Unit, shownEffect as Function2<Any?, Any?, Any?>)
        }
        val scope = composerImpl.s() ?: return
        scope.d = RestartRender(this, model, modifier, enabled, offerState, selected, index, onEventSent, changed, 4)
    }

    /**
     * Works like RenderPageIndicator without the viewable count. It uses
     * SavedStateInitializers.pagesState, the pagesEnter and pagesExit transitions, and
     * PageDestinations.
     */
    fun RenderAnimatedPages(model: TransitionModel, modifier: d0.n, enabled: Boolean, offerState: NavigationState, selected: Boolean, index: Int, onEventSent: Function1<Any?, Unit>, composer: R.m_2, changed: Int) {
        val composerImpl = composer as R.t_2
        composerImpl.a0(692513319)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.f(model)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.g(enabled)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.f(offerState)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.g(selected)) 16384 else 8192)
        }
        if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 131072 else 65536)
        }
        if ((0x380000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.h(onEventSent)) 1048576 else 524288)
        }
        val flags = if ((0x1c00000 and changed) == 0) dirty or (if (composerImpl.f(this)) 8388608 else 4194304) else dirty
        if ((flags and 0x16db6db) == 4793490 && composerImpl.B()) {
            composerImpl.S()
        } else {
            val events = Ud.j_2.u(arrayOfNulls<l3.S_2>(0), composerImpl)
            val offerChanged = composerImpl.f(offerState.currentOffer)
            var routeValue = composerImpl.M()
            val emptyValue = R.l_2.a
            if (offerChanged || routeValue === emptyValue) {
                routeValue = OfferRoute(offerState.currentOffer)
                composerImpl.j0(routeValue)
            }
            val startRoute = routeValue as OfferRoute
            var visibilityValue = composerImpl.M()
            if (visibilityValue === emptyValue) {
                visibilityValue = R.B_2.v(VisibilityState.Show)
                composerImpl.j0(visibilityValue)
            }
            val transitionState = visibilityValue as f0_2
            // The current-page state is created after the visibility state here, the reverse of
            // RenderPageIndicator, and both are keys of the visibility effect below.
            val currentPage = a0.j_2.c(arrayOfNulls<Any>(0), null, null, SavedStateInitializers.pagesState, composerImpl, 3080, 6) as f0_2
            var requesterValue = composerImpl.M()
            if (requesterValue === emptyValue) {
                requesterValue = i0.m_2()
                composerImpl.j0(requesterValue)
            }
            val focusRequester = requesterValue as i0.m_2
            val navigationKey = offerState.navigationKey
            val effectChanged = composerImpl.f(currentPage) or composerImpl.f(transitionState) or composerImpl.f(focusRequester)
            var visibilityEffect = composerImpl.M()
            if (effectChanged || visibilityEffect === emptyValue) {
                visibilityEffect = VisibilityEffect(focusRequester, currentPage, transitionState, null, 1)
                composerImpl.j0(visibilityEffect)
            }
            R.B_2.f(composerImpl, navigationKey, visibilityEffect as Function2<Any?, Any?, Any?>)
            val collection = model.collection
            val styles = model.styles
            // Same wrapping as the indicator, with half the transition duration, but
            // VisibilityListener uses tag 1.
            val pageModifier = androidx.compose.animation.b_2.a(android.support.v4.media.session.e_2.n(modifierFactory.renderBoxContent(collection, styles, index, enabled, selected,
                offerState, null, composerImpl, ((flags shr 9) and 0x380) or ((flags shl 3) and 0x1c00) or (flags and 0xe000) or ((flags shl 6) and 0x70000), 64),
                transitionState.value as VisibilityState, model.transition.duration / 2, VisibilityListener(events, offerState, onEventSent, transitionState, 1), composerImpl)).f(modifier)
            val semanticsChanged = composerImpl.f(offerState)
            var semanticsValue = composerImpl.M()
            if (semanticsChanged || semanticsValue === emptyValue) {
                // Tag 2 selects the animated-pages semantics variant.
                semanticsValue = OfferSemantics(offerState, 2)
                composerImpl.j0(semanticsValue)
            }
            val semantics = semanticsValue as Function1<Any?, Unit>
            var keysChanged = false
            val enabledModifier = androidx.compose.foundation.b_2.a(androidx.compose.ui.focus.a_2.a(G0.l_2.a(pageModifier, false, semantics),
                focusRequester))
            val enter = PageTransitions.pagesEnter
            val exit = PageTransitions.pagesExit
            // Seven keys, without a viewable count, since PageDestinations does not take one.
            val keys = arrayOf<Any?>(this, modifier, enabled, offerState, selected, index, onEventSent)
            for (i in 0 until 7) {
                keysChanged = keysChanged or composerImpl.f(keys[i])
            }
            var graphValue = composerImpl.M()
            if (keysChanged || graphValue === emptyValue) {
                graphValue = PageDestinations(this, modifier, enabled, offerState, selected, index, onEventSent, flags)
                composerImpl.j0(graphValue)
            }
            // Uses the same host call as the indicator, with pagesEnter and pagesExit.
            Ud.k_2.d(events, startRoute, enabledModifier, null, null, enter, exit, null, null, graphValue as Function1<Any?, Unit>, composerImpl, 14155784)
            val shownChanged = composerImpl.f(onEventSent)
            var shownEffect = composerImpl.M()
            if (shownChanged || shownEffect === emptyValue) {
                // Tag 3 marks the animated pages' shown event.
                shownEffect = ShownEffect(3, null, onEventSent)
                composerImpl.j0(shownEffect)
            }
            R.B_2.f(composerImpl, Unit, shownEffect as Function2<Any?, Any?, Any?>)
        }
        val scope = composerImpl.s() ?: return
        scope.d = RestartRender(this, model, modifier, enabled, offerState, selected, index, onEventSent, changed, 9)
    }

    /**
     * Opens a dialog through X0.i_2.b whose content is drawn by DialogContent. A showDialog flag
     * starts at false and is shared between the dismiss callback and the content.
     */
    fun RenderDialog(model: ChildModel, modifier: d0.n, enabled: Boolean, offerState: NavigationState, selected: Boolean, index: Int, onEventSent: Function1<Any?, Unit>, composer: R.m_2, changed: Int) {
        val composerImpl = composer as R.t_2
        composerImpl.a0(-1848805954)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.f(model)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.g(enabled)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.f(offerState)) 2048 else 1024)
        }
        if ((0xe000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.g(selected)) 16384 else 8192)
        }
        if ((0x70000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 131072 else 65536)
        }
        if ((0x380000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.h(onEventSent)) 1048576 else 524288)
        }
        if ((0x1c00000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.f(this)) 8388608 else 4194304)
        }
        // All eight slots are checked, including enabled and the receiver, before the dialog is
        // skipped.
        if ((0x16db6db and dirty) == 4793490 && composerImpl.B()) {
            composerImpl.S()
        } else {
            // Created once and never reset here. DialogDismiss and DialogContent both get the same
            // state object.
            var showDialogValue = composerImpl.M()
            val emptyValue = R.l_2.a
            if (showDialogValue === emptyValue) {
                showDialogValue = R.B_2.v(false)
                composerImpl.j0(showDialogValue)
            }
            val showDialog = showDialogValue as f0_2
            val transitionStyles = ModifierFactory.rememberTransitionStyle(model.style, index, enabled, null, composerImpl, 8)
            val handler = X0.v(8)
            val dismissChanged = composerImpl.f(showDialog) or composerImpl.f(onEventSent)
            var onDismissValue = composerImpl.M()
            // The dismiss callback is rebuilt when showDialog or onEventSent change.
            if (dismissChanged || onDismissValue === emptyValue) {
                onDismissValue = DialogDismiss(onEventSent, showDialog, 1)
                composerImpl.j0(onDismissValue)
            }
            // DialogContent gets dirty rather than the caller's changed, so it sees the result of
            // this method's checks. It also gets the resolved style and the caller's modifier.
            X0.i_2.b(0L, onDismissValue as Function0<Unit>, handler,
                Z.d_2.b(1743891809, composerImpl, DialogContent(this, model, index, enabled, selected, offerState, dirty, showDialog, onEventSent, modifier, transitionStyles)), composerImpl, 27654)
        }
        val scope = composerImpl.s() ?: return
        scope.d = RestartRender(this, model, modifier, enabled, offerState, selected, index, onEventSent, changed, 10)
    }

    /**
     * Builds a click action from two page numbers derived from offerState and draws the model
     * through the shared button helper.
     */
    fun RenderPagerGrid(model: ProgressionModel, modifier: d0.n, enabled: Boolean, offerState: NavigationState, selected: Boolean, index: Int, onEventSent: Function1<Any?, Unit>, composer: R.m_2, changed: Int) {
        val composerImpl = composer as R.t_2
        composerImpl.a0(2087725010)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.f(model)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.f(offerState)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.g(selected)) 16384 else 8192)
        }
        if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 131072 else 65536)
        }
        if ((changed and 0x380000) == 0) {
            dirty = dirty or (if (composerImpl.h(onEventSent)) 1048576 else 524288)
        }
        val flags = if ((0x1c00000 and changed) == 0) dirty or (if (composerImpl.f(this)) 8388608 else 4194304) else dirty
        if ((flags and 0x16db45b) == 4793362 && composerImpl.B()) {
            composerImpl.S()
        } else {
            // currentOffer, totalOffers and viewableItems are read once here and used both as keys
            // and in the divisions below.
            val currentOffer = offerState.currentOffer
            val totalOffers = offerState.totalOffers
            val viewableItems = offerState.viewableItems
            val currentKeysChanged = composerImpl.f(currentOffer) or composerImpl.f(viewableItems)
            var currentPageValue = composerImpl.M()
            val emptyValue = R.l_2.a
            if (currentKeysChanged || currentPageValue === emptyValue) {
                // This value is the current page, rounded up: currentOffer 5 with viewableItems 2
                // gives ceil(2.5) = 3. With viewableItems 0 the division does not throw, because
                // the numerator is a Double: 3 gives Infinity, which becomes Int.MAX_VALUE, and 0
                // gives NaN, which becomes 0.
                currentPageValue = Math.ceil(offerState.currentOffer.toDouble() / viewableItems).toInt()
                composerImpl.j0(currentPageValue)
            }
            val totalPages = (currentPageValue as Number).toInt()
            val totalKeysChanged = composerImpl.f(totalOffers) or composerImpl.f(viewableItems)
            var pageCountValue = composerImpl.M()
            if (totalKeysChanged || pageCountValue === emptyValue) {
                // This value is the page count, rounded up: totalOffers 7 with viewableItems 2
                // gives 4. The variable names totalPages and pageSize are swapped relative to
                // these contents.
                pageCountValue = Math.ceil(totalOffers.toDouble() / viewableItems).toInt()
                composerImpl.j0(pageCountValue)
            }
            val pageSize = (pageCountValue as Number).toInt()
            // The click action holds both page numbers, so it is rebuilt when either of them, the
            // model, onEventSent or offerState changes.
            val keys = arrayOf<Any?>(model, totalPages, pageSize, onEventSent, offerState)
            var keysChanged = false
            for (i in 0 until 5) {
                keysChanged = keysChanged or composerImpl.f(keys[i])
            }
            var onClickValue = composerImpl.M()
            if (keysChanged || onClickValue === emptyValue) {
                val pageBinder = ProgressionClick(model, totalPages, pageSize, onEventSent, offerState)
                composerImpl.j0(pageBinder)
                onClickValue = pageBinder
            }
            val onClickAction = onClickValue as Function0<Unit>
            val shifted6 = flags shl 6
            val shifted3 = flags shl 3
            // The caller's modifier is passed as is, so its slot moves to 0x1c00 with shl 6,
            // together with onEventSent. 0xc00000 fills the slot of the literal true.
            android.support.v4.media.session.e_2.a(model, factory, modifierFactory, modifier, offerState, selected, index, true, onEventSent, onClickAction, composerImpl,
                0xc00000 or (flags and 0xe) or (shifted6 and 0x1c00) or (shifted3 and 0xe000) or (shifted3 and 0x70000) or (shifted3 and 0x380000) or (shifted6 and 0xe000000), 0)
        }
        val scope = composerImpl.s() ?: return
        scope.d = RestartRender(this, model, modifier, enabled, offerState, selected, index, onEventSent, changed, 16)
    }

    /**
     * Arranges the non-null children with the style's horizontalArrangement and aligns each one
     * vertically through VerticalAlignElement. Children may have weights, and scrolling is added
     * when the model is scrollable.
     */
    fun RenderVerticalColumn(model: ChildrenFlagModel, modifier: d0.n, enabled: Boolean, offerState: NavigationState, selected: Boolean, index: Int, onEventSent: Function1<Any?, Unit>, composer: R.m_2, changed: Int) {
        val composerImpl = composer as R.t_2
        composerImpl.a0(-1939093540)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.f(model)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.g(enabled)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.f(offerState)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.g(selected)) 16384 else 8192)
        }
        if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 131072 else 65536)
        }
        if ((0x380000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.h(onEventSent)) 1048576 else 524288)
        }
        val flags = if ((0x1c00000 and changed) == 0) dirty or (if (composerImpl.f(this)) 8388608 else 4194304) else dirty
        // All eight slots are checked, as in RenderTextBlock.
        if ((flags and 0x16db6db) == 4793490 && composerImpl.B()) {
            composerImpl.S()
        } else {
            val transitionStyles = ModifierFactory.rememberTransitionStyle(model.style, index, enabled, null, composerImpl, 8)
            var fillValue = composerImpl.M()
            if (fillValue === R.l_2.a) {
                fillValue = R.B_2.v(false)
                composerImpl.j0(fillValue)
            }
            // set when a child asks to stretch across the cross axis
            val skipWeight = fillValue as f0_2
            val collection = model.collection
            val styles = model.styles
            val collectionModifier = modifierFactory.renderBoxContent(collection, styles, index, enabled, selected, offerState, null, composerImpl,
                (flags and 0xe000) or (((flags shr 9) and 0x380) or ((flags shl 3) and 0x1c00)) or ((flags shl 6) and 0x70000), 64).f(modifier)
            val crossAlignment = transitionStyles.crossAlignment
            val none = d0.k_2.a
            // The same 2.0 stretch marker as RenderWeightedRow, with b_2.a() appended instead of
            // b_2.e().
            val weight = collectionModifier.f(if (crossAlignment == 2.0f || skipWeight.value as Boolean)
                androidx.compose.foundation.layout.b_2.a() else none)
            composerImpl.Z(-1172025295)
            val scrollModifier: d0.n
            // Builds the scroll modifier as in RenderWeightedRow, but passes false to
            // androidx.compose.foundation.c_2 where that method passes true.
            if (model.scrollable) {
                val scrollState = M3.H_2.F(composerImpl)
                val scrollElement = androidx.compose.foundation.c_2(scrollState, false)
                scrollModifier = d0.h_2(scrollElement)
            } else {
                scrollModifier = none
            }
            composerImpl.q(false)
            val collectionId = weight.f(scrollModifier)
            val cross = transitionStyles.crossAlignment
            // The 2.0 marker is mapped to -1.0 because it is not a real bias. Example: cross 0.5
            // gives d0.d_2(0.5).
            val align = d0.d_2(if (cross == 2.0f) -1.0f else cross)
            // horizontalArrangement and the vertical alignment make up the node's measure policy.
            val measurePolicy = F.Q_2.a(transitionStyles.horizontalArrangement, align, composerImpl)
            // layout node of the container
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = de.c_2.M(composerImpl, collectionId)
            val nodeFactory = z0.i_2.b
            composerImpl.c0()
            if (composerImpl.S_3) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.m0()
            }
            R.B_2.A(composerImpl, measurePolicy, z0.i_2.f)
            R.B_2.A(composerImpl, localMap, z0.i_2.e)
            val setCompositeKeyHash = z0.i_2.i
            if (composerImpl.S_3 || composerImpl.M() != compositeKeyHash) {
                u4.k_2.p(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            R.B_2.A(composerImpl, materialized, z0.i_2.c)
            composerImpl.Z(-1172024660)
            for (child in model.content) {
                if (child != null) {
                    val childTransitionStyle = ModifierFactory.rememberTransitionStyle(LayoutModels.of(child).style(), index, enabled, null, composerImpl, 8)
                    val childWeight = childTransitionStyle.weight
                    var horizontalWeight: d0.n
                    if (childWeight != null) {
                        // The weight goes to U_2.a unchanged. Unlike RenderWeightedRow, it is not
                        // checked for zero or NaN and not clamped.
                        horizontalWeight = U_2.a(childWeight.toFloat())
                    } else {
                        horizontalWeight = none
                    }
                    val alignSelf = childTransitionStyle.alignSelf
                    if (alignSelf != null) {
                        val verticalBias = alignSelf.toFloat()
                        // An alignSelf of 2.0 sets skipWeight for the container, and any other
                        // value becomes the child's vertical bias.
                        if (verticalBias == 2.0f) {
                            skipWeight.value = true
                        } else {
                            val childAlignment = d0.d_2(verticalBias)
                            horizontalWeight = horizontalWeight.f(VerticalAlignElement(childAlignment))
                        }
                    }
                    val childChanged = flags and 0x3fff80
                    factory.render(child, horizontalWeight, enabled, offerState, selected, index, onEventSent, composerImpl, childChanged)
                }
            }
            composerImpl.q(false)
            composerImpl.q(true)
        }
        val scope = composerImpl.s() ?: return
        scope.d = RestartRender(this, model, modifier, enabled, offerState, selected, index, onEventSent, changed, 12)
    }

    /**
     * Draws the model through the shared button helper with a click callback built by A.f_2 from
     * onEventSent and the model.
     */
    fun RenderCloseButton(model: SourceLinksModel, modifier: d0.n, enabled: Boolean, offerState: NavigationState, selected: Boolean, index: Int, onEventSent: Function1<Any?, Unit>, composer: R.m_2, changed: Int) {
        val composerImpl = composer as R.t_2
        composerImpl.a0(-1877803834)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.f(model)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.f(offerState)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.g(selected)) 16384 else 8192)
        }
        if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 131072 else 65536)
        }
        if ((changed and 0x380000) == 0) {
            dirty = dirty or (if (composerImpl.h(onEventSent)) 1048576 else 524288)
        }
        if ((0x1c00000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.f(this)) 8388608 else 4194304)
        }
        // enabled is left out of the checks and the mask, as in the other button kinds.
        if ((0x16db45b and dirty) == 4793362 && composerImpl.B()) {
            composerImpl.S()
        } else {
            val shifted3 = dirty shl 3
            // The callback is rebuilt when onEventSent or the model changes.
            val keysChanged = composerImpl.f(onEventSent) or composerImpl.f(model)
            var onClickValue = composerImpl.M()
            if (keysChanged || onClickValue === R.l_2.a) {
                onClickValue = A.f_2(12, onEventSent, model)
                composerImpl.j0(onClickValue)
            }
            val onClickAction = onClickValue as Function0<Unit>
            val shifted6 = dirty shl 6
            // The caller's modifier slot is forwarded with shl 6. The slot of the literal false is
            // left at zero, and the last argument is 128, as in RenderPositiveNegativeButton.
            android.support.v4.media.session.e_2.a(model, factory, modifierFactory, modifier, offerState, selected, index, false, onEventSent, onClickAction, composerImpl,
                (shifted6 and 0x1c00) or (dirty and 0xe) or (shifted3 and 0xe000) or (0x70000 and shifted3) or (shifted3 and 0x380000) or (shifted6 and 0xe000000), 128)
        }
        val scope = composerImpl.s() ?: return
        scope.d = RestartRender(this, model, modifier, enabled, offerState, selected, index, onEventSent, changed, 17)
    }

    /**
     * Draws the model through the shared button helper with a click callback built by B.j_2 from
     * offerState, the model and onEventSent. It is also the fallback for any kind outside 0 to 10.
     */
    fun RenderSubmitButton(model: CustomStateModel, modifier: d0.n, enabled: Boolean, offerState: NavigationState, selected: Boolean, index: Int, onEventSent: Function1<Any?, Unit>, composer: R.m_2, changed: Int) {
        val composerImpl = composer as R.t_2
        composerImpl.a0(545730123)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.f(model)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.f(offerState)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.g(selected)) 16384 else 8192)
        }
        if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 131072 else 65536)
        }
        if ((changed and 0x380000) == 0) {
            dirty = dirty or (if (composerImpl.h(onEventSent)) 1048576 else 524288)
        }
        if ((0x1c00000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.f(this)) 8388608 else 4194304)
        }
        if ((0x16db45b and dirty) == 4793362 && composerImpl.B()) {
            composerImpl.S()
        } else {
            val shifted3 = dirty shl 3
            // The callback is rebuilt when offerState, the model or onEventSent change.
            val keysChanged = composerImpl.f(offerState) or composerImpl.f(model) or composerImpl.f(onEventSent)
            var onClickValue = composerImpl.M()
            if (keysChanged || onClickValue === R.l_2.a) {
                onClickValue = B.j_2(offerState, model, onEventSent, 2)
                composerImpl.j0(onClickValue)
            }
            val onClickAction = onClickValue as Function0<Unit>
            val shifted6 = dirty shl 6
            // Same slot layout as RenderCloseButton, plus 0xc00000 for the literal true. The last
            // argument is 0.
            android.support.v4.media.session.e_2.a(model, factory, modifierFactory, modifier, offerState, selected, index, true, onEventSent, onClickAction, composerImpl,
                (shifted6 and 0x1c00) or ((dirty and 0xe) or 0xc00000) or (shifted3 and 0xe000) or (0x70000 and shifted3) or (shifted3 and 0x380000) or (shifted6 and 0xe000000),
                0)
        }
        // Tag 18 is stored, so a rerun comes back to this method directly and not through render.
        val scope = composerImpl.s() ?: return
        scope.d = RestartRender(this, model, modifier, enabled, offerState, selected, index, onEventSent, changed, 18)
    }
}
