/*
 * Two-argument composable lambda with two modes set by its constructor. Kind 0 takes a
 * LoadedContent whose data is a LayoutUiState and builds a modifier from an outside-tap handler, a
 * positioning callback and, for bottom or modal sheets, a slide offset driven by the animation
 * holder. It then resolves dark theme and a breakpoint index and hands everything to
 * LayoutRenderer.render, routing events to the LayoutViewModel. The exit callback, built from the
 * exit and closed holders, runs directly on Hide or is given to the slide's finish callback. Kind
 * 1 only forwards its stored arguments to Ud.k_2.d.
 */
package app.raltetia.state

import A.E0_2
import A0.Q_2
import A0.n0_2
import A7.N0_2
import I.z_2
import R.V0_2
import R.f0_2
import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.callbacks.AnimationState
import app.animation.OutsideTapHandler
import app.content.LoadedContent
import offer.ui.LayoutUiState
import app.events.LayoutViewModel
import app.layout.BottomSheetModel
import app.layout.ModalSheetModel
import app.renderer.LayoutRenderer
import kotlin.jvm.internal.Lambda

class ScreenContent : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Selects the invoke branch: 0 for the renderer constructor, 1 for the host constructor.
     */
    val kind: Int
    /**
     * The fields carry the names used by kind 0. The kind 1 constructor reuses them for unrelated
     * arguments, so check which constructor ran before reading one.
     */
    val owner: Any?
    val content: Any?
    val tapState: Any?
    val boundsState: Any?
    val exitState: Any?
    val closedState: Any?
    val modifier: d0.n
    val theme: Any?
    val animation: Any?
    val handler: Any?

    constructor(
        renderer: LayoutRenderer,
        content: LoadedContent,
        dismissRequested: f0_2,
        bounds: f0_2,
        exitRequested: f0_2,
        closed: f0_2,
        modifier: d0.n,
        themeMode: ThemeMode?,
        flags: Int,
        animationState: f0_2,
        viewModel: LayoutViewModel,
    ) : super(2) {
        kind = 0
        owner = renderer
        this.content = content
        tapState = dismissRequested
        boundsState = bounds
        exitState = exitRequested
        closedState = closed
        this.modifier = modifier
        theme = themeMode
        animation = animationState
        handler = viewModel
    }

    constructor(
        host: l3.F_2,
        startRoute: Any?,
        modifier: d0.n,
        alignment: d0.e_2,
        extras: Map<*, *>,
        firstHandler: Function1<Any?, Any?>,
        secondHandler: Function1<Any?, Any?>,
        thirdHandler: Function1<Any?, Any?>,
        fourthHandler: Function1<Any?, Any?>,
        fifthHandler: Function1<Any?, Any?>,
        flags: Int,
    ) : super(2) {
        // The five handlers go into exitState, closedState, animation, theme and handler in that
        // order, and the kind 1 branch passes them back in the same order.
        kind = 1
        owner = host
        content = startRoute
        this.modifier = modifier
        tapState = alignment
        boundsState = extras
        exitState = firstHandler
        closedState = secondHandler
        animation = thirdHandler
        theme = fourthHandler
        handler = fifthHandler
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as R.m_2
                val changed = (p2 as Number).toInt()
                val uiState = (content as LoadedContent).data as LayoutUiState
                // When the low change bits equal 2 and B() on the composer is true, only S() runs
                // and no layout work is done on this pass.
                if ((changed and 0xb) == 2 && (composer as R.t_2).B()) {
                    (composer as R.t_2).S()
                } else {
                    val renderer = owner as LayoutRenderer
                    val model = uiState.model
                    val dismissState = tapState as f0_2
                    val composerImpl = composer as R.t_2
                    val dismissChanged = composerImpl.f(dismissState)
                    var onTap = composerImpl.M()
                    val empty = R.l_2.a
                    // The value read through M() is replaced and handed to j0 only when
                    // f(dismissState) returns true or the value read is the R.l_2.a marker. Every
                    // cached callback below uses this same check.
                    if (dismissChanged || onTap === empty) {
                        // A tap sets the dismiss holder to true through StateAccessor kind 0.
                        onTap = StateAccessor(dismissState, 0)
                        composerImpl.j0(onTap)
                    }
                    var baseModifier: d0.n = d0.k_2.a
                    // Modal sheets get no outside-tap handler, so taps outside them never set the
                    // dismiss holder.
                    if (model !is ModalSheetModel) {
                        baseModifier = t0.x_2.a(baseModifier, Unit, OutsideTapHandler(onTap as Function0<Any?>, null, 0))
                    }
                    val bounds = boundsState as f0_2
                    val boundsChanged = composerImpl.f(bounds)
                    var onPositioned = composerImpl.M()
                    if (boundsChanged || onPositioned === empty) {
                        onPositioned = Q_2(bounds, 1)
                        composerImpl.j0(onPositioned)
                    }
                    var layoutModifier = androidx.compose.ui.layout.a_2.b(baseModifier, onPositioned as Function1<Any?, Any?>)
                    val animationModel = uiState.model
                    val currentAnimation = (animation as f0_2).value as AnimationState
                    val localContext = AndroidCompositionLocals_androidKt.b
                    val activity = android.support.v4.media.session.e_2.o(composerImpl.j(localContext) as Context)
                    // Each Z(key) in this branch is closed by q(false) on every path, as both arms
                    // after 249 show. Keep that pairing when adding a path.
                    composerImpl.Z(1044527462)
                    val localConfiguration = AndroidCompositionLocals_androidKt.a
                    val configurationChanged = composerImpl.f(composerImpl.j(localConfiguration))
                    var screenHeight = composerImpl.M()
                    // The screen height is recomputed only when the configuration value read
                    // changes or nothing was stored yet. It feeds the slide offset below.
                    if (configurationChanged || screenHeight === empty) {
                        val calculator = W3.m_2.b
                        screenHeight = j0.e_2.b(k0.B_2.q(calculator.a(activity).a.a()).b()).toInt()
                        composerImpl.j0(screenHeight)
                    }
                    val height = (screenHeight as Number).toInt()
                    composerImpl.q(false)
                    val exit = exitState as f0_2
                    val closed = closedState as f0_2
                    val exitChanged = composerImpl.f(exit) or composerImpl.f(closed)
                    var onExit = composerImpl.M()
                    if (exitChanged || onExit === empty) {
                        onExit = A.f_2(6, exit, closed)
                        composerImpl.j0(onExit)
                    }
                    val onExitAction = onExit as Function0<Any?>
                    composerImpl.Z(222312838)
                    // Only bottom and modal sheets animate their exit. Every other model skips the
                    // animation.
                    if (animationModel !is BottomSheetModel && animationModel !is ModalSheetModel) {
                        // Without a slide animation the exit runs as soon as the content is hidden.
                        if (currentAnimation == AnimationState.Hide) {
                            onExitAction.invoke()
                        }
                        composerImpl.q(false)
                    } else {
                        // The first AnimationState constant maps to an offset built from 0 and the
                        // screen height, and the second maps to 0L. Adding a constant without a
                        // case here makes this line throw.
                        val offsetY: Long = when (currentAnimation.ordinal) {
                            0 -> k7.e_2.d(0, height)
                            1 -> 0L
                            else -> throw Nb.p_2(0)
                        }
                        val spec = A.e_2.n(200, 2, A.B_2.b)
                        val finishChanged = composerImpl.f(currentAnimation) or composerImpl.f(onExitAction)
                        var onFinished = composerImpl.M()
                        if (finishChanged || onFinished === empty) {
                            // onFinished captures both the current state and the exit action, so
                            // both are part of its change check.
                            onFinished = Hc.b_2(3, currentAnimation, onExitAction)
                            composerImpl.j0(onFinished)
                        }
                        // offsetY is wrapped with U0.j_2 and passed with the spec and onFinished
                        // to A.i_2.b under the label slideOutDownwards. The returned value feeds
                        // the offset provider below.
                        val offset: V0_2 = A.i_2.b(
                            U0.j_2(offsetY),
                            E0_2.g,
                            spec,
                            null,
                            "slideOutDownwards",
                            onFinished as Function1<Any?, Any?>,
                            composerImpl,
                            24576,
                            8,
                        )
                        val offsetChanged = composerImpl.f(offset)
                        var offsetProvider = composerImpl.M()
                        if (offsetChanged || offsetProvider === empty) {
                            offsetProvider = z_2(offset, 3)
                            composerImpl.j0(offsetProvider)
                        }
                        // The offset piece is added through f after the tap and positioning
                        // pieces. The caller's modifier is added after it at 289.
                        layoutModifier = layoutModifier.f(androidx.compose.foundation.layout.b_2.b(offsetProvider as Function1<Any?, Any?>))
                        composerImpl.q(false)
                    }
                    val fullModifier = layoutModifier.f(modifier)
                    val settings = uiState.settings
                    val themeMode = theme as ThemeMode?
                    composerImpl.Z(248284961)
                    composerImpl.Z(-1318022457)
                    // An explicit LIGHT or DARK mode fixes the theme; for example, ThemeMode.DARK
                    // gives darkTheme true whatever Ud.i_2.w would return. Any other mode calls
                    // Ud.i_2.w here.
                    val forcedDark: Boolean? = if (themeMode == null) {
                        null
                    } else if (themeMode == ThemeMode.LIGHT) {
                        false
                    } else if (themeMode == ThemeMode.DARK) {
                        true
                    } else {
                        Ud.i_2.w(composerImpl)
                    }
                    composerImpl.q(false)
                    // forcedDark is null only when themeMode is null, and then Ud.i_2.w decides.
                    val darkTheme = forcedDark ?: Ud.i_2.w(composerImpl)
                    composerImpl.q(false)
                    val breakpointActivity = android.support.v4.media.session.e_2.o(composerImpl.j(localContext) as Context)
                    val breakpoints = uiState.settings.breakpoints
                    composerImpl.Z(-1069559444)
                    val density = composerImpl.j(n0_2.h) as U0.c_2
                    val configuration = composerImpl.j(localConfiguration)
                    val breakpointsChanged = composerImpl.f(breakpoints)
                    val breakpointKeyChanged = composerImpl.f(configuration) or breakpointsChanged
                    var breakpointIndex = composerImpl.M()
                    // The index is recomputed when the configuration or the breakpoints map
                    // changes. widthDp is the window width from W3.m_2.b converted through the
                    // density.
                    if (breakpointKeyChanged || breakpointIndex === empty) {
                        val calculator = W3.m_2.b
                        val widthDp = density.M(j0.e_2.d(k0.B_2.q(calculator.a(breakpointActivity).a.a()).b())).toInt()
                        val index: Int
                        if (breakpoints.size != 1) {
                            // Picks the last breakpoint whose value the window width has reached.
                            val sorted = breakpoints.toList().sortedWith(N0_2(2))
                            // Example: with sorted values 0, 600 and 840 and widthDp 700, the
                            // first entry where widthDp < value is at position 2, so the index is
                            // 1. With widthDp 900 no entry matches, so -1 becomes size 3 and the
                            // index is 2. An empty map gives -1.
                            val position = sorted.indexOfFirst { widthDp < (it.second as Number).toInt() }
                            index = (position.takeIf { it != -1 } ?: sorted.size) - 1
                        } else {
                            // A map with exactly one entry always yields 0, without comparing
                            // widthDp to its value.
                            index = 0
                        }
                        breakpointIndex = index
                        composerImpl.j0(breakpointIndex)
                    }
                    val currentBreakpoint = (breakpointIndex as Number).toInt()
                    composerImpl.q(false)
                    // Renderer events reach the view model through EventForwarder kind 0.
                    // currentBreakpoint is a position in the sorted list, not a map key.
                    renderer.render(
                        model,
                        fullModifier,
                        false,
                        settings,
                        darkTheme,
                        currentBreakpoint,
                        EventForwarder(handler as LayoutViewModel, 0),
                        composerImpl,
                        12583296,
                    )
                }
                return Unit
            }
            else -> {
                val composer = p1 as R.m_2
                // Kind 1 ignores p2 and always passes these constant flags through R.B_2.C.
                val updatedFlags = R.B_2.C(14155785)
                Ud.k_2.d(
                    owner as l3.F_2,
                    content,
                    modifier,
                    tapState as d0.e_2,
                    boundsState as Map<*, *>,
                    exitState as Function1<Any?, Any?>,
                    closedState as Function1<Any?, Any?>,
                    animation as Function1<Any?, Any?>,
                    theme as Function1<Any?, Any?>,
                    handler as Function1<Any?, Any?>,
                    composer,
                    updatedFlags,
                )
                return Unit
            }
        }
    }
}
