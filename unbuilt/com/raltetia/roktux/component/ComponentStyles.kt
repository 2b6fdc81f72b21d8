/*
 * Turns lists of per-position state styles into Compose modifiers, text items and container layout
 * values. mergeModifierProperties and mergeTextStylingProperties fold the entries from position
 * index down to 0, pressed values before default ones, and styles before baseStyles.
 * rememberModifier and rememberTextItem then do one of two things. With a TransitionStateResolver
 * state, they animate each merged property between its Default and Active ends. Otherwise they
 * store a static result keyed on their inputs. Either way the result goes to buildModifier or
 * buildTextItem in the companion. rememberTransitionStyle stores container arrangement, alignment,
 * gap and weight the same way, and resolveColor with parseHexColor turns themed hex strings into
 * colour values.
 */
package com.raltetia.roktux.component

import A.A0_2
import A.B0
import A.D0
import A.E0_2

import F.M_2

import J0.K_2

import M0.m_2
import M0.y_2

import R.b0_2
import R.t_2

import T0.l_2

import U0.g_2

import Ud.i_2

import android.content.Context

import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import contract.OfferState
import offer.ui.UiException

import d0.h_2
import d0.n

import di.DependencyResolver

import app.offers.ui.AnimateValueLambda
import app.offers.ui.BlurShadowDrawLambda
import app.offers.ui.DashedBorderModifier
import effects.SideBorderDrawLambda
import app.offers.ui.ValueConverter

import java.util.Locale

import k0.B_2
import k0.E_2
import k0.G_2
import k0.o

import kotlin.coroutines.EmptyCoroutineContext

import locals.CompositionLocals

import model.AnimatedModifierProperties
import model.AnimatedTextStyling
import model.ContainerProperties
import model.ContainerStyle
import model.DashedBorderStyle
import app.style.FixedHeight
import app.style.FixedWidth
import app.style.FractionHeight
import app.style.FractionWidth
import model.HeightSizes
import app.style.ModifierProperties
import model.ModifierStyle
import model.ModifierTransition
import model.StateStyle
import app.style.TextItem
import model.TextStyling
import app.style.TextStylingUiProperties
import app.style.TextTransform
import model.TextTransition
import app.style.ThemeColorUiModel
import model.TransitionStyleState
import model.WidthSizes

import transition.TransitionStateResolver

import zd.A_2

/**
 * Builds modifier chains, text items and container styles from per-position state styles,
 * animating between Default and Active when a transition state exists.
 */
class ComponentStyles {

    /**
     * Each converter is built once per ComponentStyles instance from ValueConverter's paired
     * ToVector and FromVector functions, and each is passed as the converter argument of A0_2.b.
     * paddingConverter serves both the padding and the margin animations in rememberModifier,
     * since the ends of both are M_2 values.
     */
    val paddingConverter = D0(ValueConverter.paddingToVector, ValueConverter.paddingFromVector)
    /**
     * heightConverter and widthConverter take the nullable HeightSize and WidthSize values
     * returned by heightFor and widthFor. When neither end is set, A0_2.b receives null for both
     * ends.
     */
    val heightConverter = D0(ValueConverter.heightToVector, ValueConverter.heightFromVector)
    val widthConverter = D0(ValueConverter.widthToVector, ValueConverter.widthFromVector)
    /**
     * The text converters are read only in the transition branch of rememberTextItem. Each is
     * paired with the T0.k_2, M0.s_2, l_2 or T0.a_2 values built by the helper for the same
     * property.
     */
    val textAlignConverter = D0(ValueConverter.textAlignToVector, ValueConverter.textAlignFromVector)
    val fontStyleConverter = D0(ValueConverter.fontStyleToVector, ValueConverter.fontStyleFromVector)
    val textDecorationConverter = D0(ValueConverter.textDecorationToVector, ValueConverter.textDecorationFromVector)
    val baselineShiftConverter = D0(ValueConverter.baselineShiftToVector, ValueConverter.baselineShiftFromVector)

    /**
     * Merges the state styles up to index and builds a modifier chain. With a transition and a
     * state, the values animate between Default and Active; otherwise the result is rebuilt only
     * when its keys change.
     */
    fun rememberModifier(
        styles: ud.b_2<StateStyle<ModifierProperties>>?,
        transition: ModifierTransition?,
        index: Int,
        isPressed: Boolean,
        isDarkMode: Boolean,
        offerState: OfferState,
        baseStyles: ud.b_2<StateStyle<ModifierProperties>>?,
        composer: R.m_2,
        changed: Int,
        defaults: Int,
    ): n {
        // The cast throws ClassCastException for a composer that is not a t_2. In this method
        // every Z call is matched by a q(false) on the same path: in each branch, in the nested
        // transition block and inside each per-property helper. A new early return placed between
        // a pair would leave that pair unmatched.
        val composerImpl = composer as t_2
        composerImpl.Z(-945124175)
        // Bit 0x40 of defaults drops baseStyles. Only the static branch below reads
        // fallbackStyles.
        val fallbackStyles = if ((defaults and 0x40) != 0) null else baseStyles
        var scopeHolder = composerImpl.M()
        val emptySlot: b0_2 = R.l_2.a
        if (scopeHolder === emptySlot) {
            // The scope is built only when M returns the emptySlot marker, so later calls reuse
            // the stored one.
            val canceller = R.F_2(R.B_2.n(EmptyCoroutineContext, composerImpl))
            composerImpl.j0(canceller)
            scopeHolder = canceller
        }
        // The scope is read on every call from the stored holder, so buildModifier receives the
        // same scope across calls for as long as that holder is kept. Within buildModifier only
        // the background image element consumes it.
        val coroutineScope: A_2 = (scopeHolder as R.F_2).a
        val context = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
        // The context and the loader are fetched from composition locals on every call, in both
        // branches, and are handed to buildModifier. buildModifier uses them only when the style
        // has a background image.
        val imageLoader = (composerImpl.j(CompositionLocals.localDependencies) as DependencyResolver)
            .get(x4.f_2::class.java, null) as x4.f_2
        // rememberState runs even when transition is null, in which case it gets a null trigger.
        // Animation needs both transitionState and transition to be non-null. If either is null,
        // the static branch below is taken and baseStyles comes back into play.
        val transitionState =
            TransitionStateResolver.rememberState(transition?.trigger, index, isDarkMode, offerState, composerImpl)
        val modifier: n
        if (transitionState != null && transition != null) {
            composerImpl.Z(701196397)
            // Each transition value overrides only the Active end. When one is null, the matching
            // helper returns the merged base value for both Default and Active, so that property
            // has equal ends and does not move.
            val transitionModifier = transition.modifier
            val transitionBlur = transitionModifier.blur
            val transitionRotation = transitionModifier.rotation
            val transitionWidth = transitionModifier.width
            val transitionHeight = transitionModifier.height
            val transitionMinHeight = transitionModifier.minHeight
            val transitionMaxHeight = transitionModifier.maxHeight
            val transitionMinWidth = transitionModifier.minWidth
            val transitionMaxWidth = transitionModifier.maxWidth
            val transitionOffset = transitionModifier.offset
            val transitionMargin = transitionModifier.margin
            val transitionPadding = transitionModifier.padding
            val transitionBackground = transitionModifier.background
            val duration = transition.duration
            // Everything between this Z and its q(false) runs inside that pair: the merge, every
            // animation and the stored properties object. buildModifier is called after the
            // q(false).
            composerImpl.Z(677780406)
            // The transition branch merges without baseStyles, so fallbackStyles has no effect
            // while a transition state exists.
            val base = mergeModifierProperties(isPressed, index, styles, null)
            // All A0_2.b calls below share this one animation object, and every spec is built from
            // the same duration, so the properties move together. Each helper runs twice per call,
            // once for currentState.v0() and once for targetState.value, to produce the start and
            // end passed to A0_2.b.
            val animation = A0_2.c(transitionState, "transitionStyle state", composerImpl, 48)
            val currentState: B0 = animation.a
            val targetState = animation.d

            // Each property gets its own AnimateValueLambda, built from the shared duration and a
            // distinct second argument. The result of invoking it with animation.f() is cast to
            // A.C_2 and used as the spec for that one property only.
            val colorSpec = AnimateValueLambda(duration, 10)
            // Default reads only the merged base background. Active prefers transitionBackground
            // and otherwise repeats the base colour. With a base light of "#000" and a transition
            // light of "#fff", the two ends are the resolved values of those strings. With no
            // transitionBackground, both ends are the same resolved base colour.
            fun backgroundColorFor(state: TransitionStyleState): Long {
                composerImpl.Z(1933059288)
                val color = when (state) {
                    TransitionStyleState.Default -> base.background?.let { o(resolveColor(it, isDarkMode)) }
                    TransitionStyleState.Active -> if (transitionBackground != null) {
                        o(resolveColor(transitionBackground, isDarkMode))
                    } else {
                        base.background?.let { o(resolveColor(it, isDarkMode)) }
                    }
                }
                // An unset colour becomes o.f, so both ends of the animation are always a Long.
                val value = if (color != null) color.a else o.f
                composerImpl.q(false)
                return value
            }
            // The converter depends on the target colour. It is rebuilt when f reports colorSpace
            // as changed or nothing is stored yet.
            val colorSpace = o.f(backgroundColorFor(targetState.value as TransitionStyleState))
            val spaceChanged = composerImpl.f(colorSpace)
            var colorConverter = composerImpl.M()
            if (spaceChanged || colorConverter === emptySlot) {
                val converter = D0(z.o.n, I.z_2(colorSpace, 28))
                composerImpl.j0(converter)
                colorConverter = converter
            }
            val backgroundConverter = colorConverter as D0
            val animatedBackground = A0_2.b(
                animation,
                o(backgroundColorFor(currentState.v0() as TransitionStyleState)),
                o(backgroundColorFor(targetState.value as TransitionStyleState)),
                colorSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                backgroundConverter,
                composerImpl,
                196608,
            )

            val paddingSpec = AnimateValueLambda(duration, 19)
            // Unlike the colour, offset, min and max size, rotation and blur helpers, the padding,
            // margin, height and width helpers return null when nothing is set. A0_2.b receives
            // that null as a start or end value as it is.
            fun paddingFor(state: TransitionStyleState): M_2? {
                composerImpl.Z(-1023144835)
                val padding = when (state) {
                    TransitionStyleState.Default -> base.padding
                    TransitionStyleState.Active -> transitionPadding ?: base.padding
                }
                composerImpl.q(false)
                return padding
            }
            val animatedPadding = A0_2.b(
                animation,
                paddingFor(currentState.v0() as TransitionStyleState),
                paddingFor(targetState.value as TransitionStyleState),
                paddingSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                paddingConverter,
                composerImpl,
                229376,
            )

            val marginSpec = AnimateValueLambda(duration, 13)
            fun marginFor(state: TransitionStyleState): M_2? {
                composerImpl.Z(378332750)
                val margin = when (state) {
                    TransitionStyleState.Default -> base.margin
                    TransitionStyleState.Active -> transitionMargin ?: base.margin
                }
                composerImpl.q(false)
                return margin
            }
            val animatedMargin = A0_2.b(
                animation,
                marginFor(currentState.v0() as TransitionStyleState),
                marginFor(targetState.value as TransitionStyleState),
                marginSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                paddingConverter,
                composerImpl,
                229376,
            )

            // The offset helper wraps the packed Long in g_2. So the offset animation runs through
            // E0_2.d rather than through a converter field of this class.
            val offsetConverter = E0_2.d
            val offsetSpec = AnimateValueLambda(duration, 18)
            fun offsetFor(state: TransitionStyleState): g_2 {
                composerImpl.Z(-1955730191)
                val offset = when (state) {
                    TransitionStyleState.Default -> base.offset
                    TransitionStyleState.Active -> transitionOffset ?: base.offset
                }
                // Offsets are packed: x float bits in the high 32 bits, y in the low 32 bits.
                // buildModifier unpacks them the same way.
                val packed = if (offset != null) offset.a else i7.a_2.b(0.0f, 0.0f)
                composerImpl.q(false)
                return g_2(packed)
            }
            val animatedOffset = A0_2.b(
                animation,
                offsetFor(currentState.v0() as TransitionStyleState),
                offsetFor(targetState.value as TransitionStyleState),
                offsetSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                offsetConverter,
                composerImpl,
                229376,
            )

            val maxWidthSpec = AnimateValueLambda(duration, 17)
            // dpConverter is shared by the four min and max size animations, and each of their
            // ends is wrapped in U0.f_2.
            val dpConverter = E0_2.c
            fun maxWidthFor(state: TransitionStyleState): U0.f_2 {
                composerImpl.Z(1537697709)
                val maxWidth = when (state) {
                    TransitionStyleState.Default -> base.maxWidth
                    TransitionStyleState.Active -> transitionMaxWidth ?: base.maxWidth
                }
                // An unset value becomes 0. buildModifier ignores maxWidth and maxHeight of 0 or
                // less, so 0 adds no limit.
                val value = maxWidth?.a ?: 0.0f
                composerImpl.q(false)
                return U0.f_2(value)
            }
            val animatedMaxWidth = A0_2.b(
                animation,
                maxWidthFor(currentState.v0() as TransitionStyleState),
                maxWidthFor(targetState.value as TransitionStyleState),
                maxWidthSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                dpConverter,
                composerImpl,
                196608,
            )

            val minWidthSpec = AnimateValueLambda(duration, 16)
            // minWidth uses the same 0 fallback as maxWidthFor, but buildModifier treats the two
            // differently once the 0 arrives.
            fun minWidthFor(state: TransitionStyleState): U0.f_2 {
                composerImpl.Z(-2056393072)
                val minWidth = when (state) {
                    TransitionStyleState.Default -> base.minWidth
                    TransitionStyleState.Active -> transitionMinWidth ?: base.minWidth
                }
                val value = minWidth?.a ?: 0.0f
                composerImpl.q(false)
                return U0.f_2(value)
            }
            val animatedMinWidth = A0_2.b(
                animation,
                minWidthFor(currentState.v0() as TransitionStyleState),
                minWidthFor(targetState.value as TransitionStyleState),
                minWidthSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                dpConverter,
                composerImpl,
                196608,
            )

            val maxHeightSpec = AnimateValueLambda(duration, 15)
            fun maxHeightFor(state: TransitionStyleState): U0.f_2 {
                composerImpl.Z(1755987263)
                val maxHeight = when (state) {
                    TransitionStyleState.Default -> base.maxHeight
                    TransitionStyleState.Active -> transitionMaxHeight ?: base.maxHeight
                }
                val value = maxHeight?.a ?: 0.0f
                composerImpl.q(false)
                return U0.f_2(value)
            }
            val animatedMaxHeight = A0_2.b(
                animation,
                maxHeightFor(currentState.v0() as TransitionStyleState),
                maxHeightFor(targetState.value as TransitionStyleState),
                maxHeightSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                dpConverter,
                composerImpl,
                196608,
            )

            val minHeightSpec = AnimateValueLambda(duration, 14)
            fun minHeightFor(state: TransitionStyleState): U0.f_2 {
                composerImpl.Z(415615806)
                val minHeight = when (state) {
                    // The Default arm already substitutes 0. So the fallback after the when only
                    // matters when Active has neither transitionMinHeight nor base.minHeight.
                    TransitionStyleState.Default -> U0.f_2(base.minHeight?.a ?: 0.0f)
                    TransitionStyleState.Active -> transitionMinHeight ?: base.minHeight
                }
                val value = minHeight?.a ?: 0.0f
                composerImpl.q(false)
                return U0.f_2(value)
            }
            val animatedMinHeight = A0_2.b(
                animation,
                minHeightFor(currentState.v0() as TransitionStyleState),
                minHeightFor(targetState.value as TransitionStyleState),
                minHeightSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                dpConverter,
                composerImpl,
                196608,
            )

            val heightSpec = AnimateValueLambda(duration, 12)
            fun heightFor(state: TransitionStyleState): app.style.HeightSize? {
                composerImpl.Z(761812400)
                val height = when (state) {
                    TransitionStyleState.Default -> base.height
                    TransitionStyleState.Active -> transitionHeight ?: base.height
                }
                composerImpl.q(false)
                return height
            }
            val animatedHeight = A0_2.b(
                animation,
                heightFor(currentState.v0() as TransitionStyleState),
                heightFor(targetState.value as TransitionStyleState),
                heightSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                heightConverter,
                composerImpl,
                229376,
            )

            val widthSpec = AnimateValueLambda(duration, 21)
            fun widthFor(state: TransitionStyleState): app.style.WidthSize? {
                composerImpl.Z(-1735704912)
                val width = when (state) {
                    TransitionStyleState.Default -> base.width
                    TransitionStyleState.Active -> transitionWidth ?: base.width
                }
                composerImpl.q(false)
                return width
            }
            val animatedWidth = A0_2.b(
                animation,
                widthFor(currentState.v0() as TransitionStyleState),
                widthFor(targetState.value as TransitionStyleState),
                widthSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                widthConverter,
                composerImpl,
                229376,
            )

            val rotationSpec = AnimateValueLambda(duration, 20)
            // floatConverter serves both rotation and blur, whose ends are plain Floats that are
            // never null.
            val floatConverter = E0_2.a
            fun rotationFor(state: TransitionStyleState): Float {
                composerImpl.Z(2078834033)
                val rotation = when (state) {
                    TransitionStyleState.Default -> base.rotation
                    TransitionStyleState.Active -> transitionRotation ?: base.rotation
                }
                // A missing rotation becomes Float.MIN_VALUE, so both ends of the animation have a
                // Float.
                val value = rotation ?: Float.MIN_VALUE
                composerImpl.q(false)
                return value
            }
            val animatedRotation = A0_2.b(
                animation,
                rotationFor(currentState.v0() as TransitionStyleState),
                rotationFor(targetState.value as TransitionStyleState),
                rotationSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                floatConverter,
                composerImpl,
                196608,
            )

            val blurSpec = AnimateValueLambda(duration, 11)
            fun blurFor(state: TransitionStyleState): Float {
                composerImpl.Z(-1165104138)
                val blur = when (state) {
                    TransitionStyleState.Default -> base.blur
                    TransitionStyleState.Active -> transitionBlur ?: base.blur
                }
                // Same Float.MIN_VALUE fallback as rotation.
                val value = blur ?: Float.MIN_VALUE
                composerImpl.q(false)
                return value
            }
            val animatedBlur = A0_2.b(
                animation,
                blurFor(currentState.v0() as TransitionStyleState),
                blurFor(targetState.value as TransitionStyleState),
                blurSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                floatConverter,
                composerImpl,
                196608,
            )

            // Shadow and border are not animated. They follow transitionState directly and switch
            // at once.
            val shadow = when (transitionState) {
                TransitionStyleState.Default -> base.shadow
                TransitionStyleState.Active -> transitionModifier.shadow ?: base.shadow
            }
            val border = when (transitionState) {
                TransitionStyleState.Default -> base.border
                TransitionStyleState.Active -> transitionModifier.border ?: base.border
            }
            // The animated properties object is rebuilt only when f reports the animation, shadow
            // or border as changed or nothing is stored. Otherwise the stored object is reused.
            val animationChanged = composerImpl.f(animation) or composerImpl.f(shadow) or composerImpl.f(border)
            var animated = composerImpl.M()
            if (animationChanged || animated === emptySlot) {
                // The arguments are positional, so their order follows the constructor of
                // AnimatedModifierProperties. Shadow and border are the only values here that do
                // not come from A0_2.b.
                animated = AnimatedModifierProperties(
                    animatedOffset,
                    animatedMinWidth,
                    animatedMaxWidth,
                    animatedMinHeight,
                    animatedMaxHeight,
                    animatedWidth,
                    animatedHeight,
                    shadow,
                    border,
                    animatedBlur,
                    animatedBackground,
                    animatedPadding,
                    animatedMargin,
                    animatedRotation,
                )
                composerImpl.j0(animated)
            }
            val animatedProperties = animated as AnimatedModifierProperties
            composerImpl.q(false)
            // In this branch buildModifier runs on every call, not only when the stored
            // AnimatedModifierProperties is replaced, so the chain is rebuilt from the current
            // animated values each time. AnimatedModifierProperties is passed where a
            // ModifierStyle is expected.
            modifier = buildModifier(animatedProperties, isDarkMode, coroutineScope, context, imageLoader)
            composerImpl.q(false)
        } else {
            composerImpl.Z(701197018)
            // Any change among these keys rebuilds the modifier. offerState is not among them.
            val keys = arrayOf<Any?>(styles, index, isPressed, isDarkMode, fallbackStyles)
            var keysChanged = false
            for (key in keys) {
                // `or` is used rather than `||`, so f is called for every key even after a change
                // was found.
                keysChanged = keysChanged or composerImpl.f(key)
            }
            // context, imageLoader and coroutineScope are not keys. A stored modifier therefore
            // keeps the ones from the call that built it.
            var cached = composerImpl.M()
            if (keysChanged || cached === emptySlot) {
                cached = buildModifier(
                    mergeModifierProperties(isPressed, index, styles, fallbackStyles),
                    isDarkMode,
                    coroutineScope,
                    context,
                    imageLoader,
                )
                composerImpl.j0(cached)
            }
            modifier = cached as n
            composerImpl.q(false)
        }
        composerImpl.q(false)
        return modifier
    }

    /**
     * Worked example, not pressed, index 2. In styles, position 2 sets padding 4 and margin 1, and
     * position 0 sets padding 8 and blur 3. Position 2 is read first, so the result has padding 4,
     * margin 1 and blur 3, and baseStyles then fills only what is still null. When pressed, a
     * pressedStyle at position 0 still beats a defaultStyle at position 2, because the whole
     * pressed pass runs before the default pass.
     */
    fun mergeModifierProperties(
        isPressed: Boolean,
        index: Int,
        styles: ud.b_2<StateStyle<ModifierProperties>>?,
        baseStyles: ud.b_2<StateStyle<ModifierProperties>>?,
    ): ModifierProperties {
        var merged = ModifierProperties()

        // Values already set win; when pressed, the pressed styles are searched before the default ones
        fun mergeFrom(entries: ud.b_2<StateStyle<ModifierProperties>>?) {
            // Pass 0 reads pressedStyle when isPressed, and pass 1 reads defaultStyle. Because
            // values already set are kept, pressed values win over default ones.
            for (pass in 0 until 2) {
                val usePressed = isPressed && pass == 0
                // Higher positions are read first, so the entry at index wins over lower ones.
                // Positions past the end are skipped by getOrNull, and a negative index reads
                // nothing.
                for (position in index downTo 0) {
                    if (entries != null) {
                        val entry = entries.getOrNull(position)
                        if (entry != null) {
                            val properties = if (usePressed) entry.pressedStyle else entry.defaultStyle
                            if (properties != null) {
                                val current = merged
                                // Each property keeps its current value and takes the entry's
                                // value only when the current one is null. Any property of
                                // ModifierProperties that this copy does not list keeps whatever
                                // ModifierProperties() gave it.
                                merged = current.copy(
                                    offset = current.offset ?: properties.offset,
                                    minWidth = current.minWidth ?: properties.minWidth,
                                    maxWidth = current.maxWidth ?: properties.maxWidth,
                                    minHeight = current.minHeight ?: properties.minHeight,
                                    maxHeight = current.maxHeight ?: properties.maxHeight,
                                    width = current.width ?: properties.width,
                                    height = current.height ?: properties.height,
                                    shadow = current.shadow ?: properties.shadow,
                                    border = current.border ?: properties.border,
                                    blur = current.blur ?: properties.blur,
                                    background = current.background ?: properties.background,
                                    backgroundImage = current.backgroundImage ?: properties.backgroundImage,
                                    padding = current.padding ?: properties.padding,
                                    margin = current.margin ?: properties.margin,
                                    rotation = current.rotation ?: properties.rotation,
                                )
                            }
                        }
                    }
                }
                // When not pressed, pass 0 already read defaultStyle, so the second pass is
                // skipped.
                if (!usePressed) {
                    break
                }
            }
        }

        // styles is merged before baseStyles, so baseStyles only fills properties still null.
        mergeFrom(styles)
        mergeFrom(baseStyles)
        return merged
    }

    /**
     * Uses the same order as mergeModifierProperties: positions from index down to 0, the pressed
     * pass before the default pass, and styles before baseStyles. A null list, or an index beyond
     * its end, still runs the loops but finds nothing. A negative index runs no positions at all.
     */
    fun mergeTextStylingProperties(
        isPressed: Boolean,
        index: Int,
        styles: ud.b_2<StateStyle<TextStylingUiProperties>>?,
        baseStyles: ud.b_2<StateStyle<TextStylingUiProperties>>?,
    ): TextStylingUiProperties {
        var merged = TextStylingUiProperties()

        // Values already set win; when pressed, the pressed styles are searched before the default ones
        fun mergeFrom(entries: ud.b_2<StateStyle<TextStylingUiProperties>>?) {
            for (pass in 0 until 2) {
                val usePressed = isPressed && pass == 0
                for (position in index downTo 0) {
                    val entry = entries?.getOrNull(position)
                    val properties = if (usePressed) entry?.pressedStyle else entry?.defaultStyle
                    if (properties != null) {
                        val current = merged
                        // The constructor is called positionally, so each argument fills a
                        // property by its position, not its name. Reordering the constructor's
                        // parameters would change which property each merged value lands in.
                        merged = TextStylingUiProperties(
                            current.textColor ?: properties.textColor,
                            current.color ?: properties.color,
                            current.fontSize ?: properties.fontSize,
                            current.fontFamily ?: properties.fontFamily,
                            current.fontWeight ?: properties.fontWeight,
                            current.lineHeight ?: properties.lineHeight,
                            current.textAlign ?: properties.textAlign,
                            current.baselineShift ?: properties.baselineShift,
                            current.fontStyle ?: properties.fontStyle,
                            current.textTransform ?: properties.textTransform,
                            current.letterSpacing ?: properties.letterSpacing,
                            current.textDecoration ?: properties.textDecoration,
                            current.maxLines ?: properties.maxLines,
                        )
                    }
                }
                // Without a press, the first pass has already read defaultStyle, so the loop ends
                // there, as in the modifier merge.
                if (!usePressed) {
                    break
                }
            }
        }

        // styles wins per property; baseStyles only fills gaps.
        mergeFrom(styles)
        mergeFrom(baseStyles)
        return merged
    }

    /**
     * Text counterpart of rememberModifier, producing a TextItem. Font problems are reported
     * through onEventSent and never thrown.
     */
    fun rememberTextItem(
        text: String,
        styles: ud.b_2<StateStyle<TextStylingUiProperties>>?,
        index: Int,
        isPressed: Boolean,
        isDarkMode: Boolean,
        offerState: OfferState,
        transition: TextTransition?,
        baseStyles: ud.b_2<StateStyle<TextStylingUiProperties>>?,
        onEventSent: (UiException) -> Unit,
        composer: R.m_2,
        changed: Int,
        defaults: Int,
    ): TextItem {
        // As in rememberModifier, each Z in this method is matched by a q(false) on the same path,
        // including inside every per-property helper.
        val composerImpl = composer as t_2
        composerImpl.Z(1121930845)
        @Suppress("UNCHECKED_CAST")
        val fonts = composerImpl.j(CompositionLocals.localFonts) as ud.f_2<String, m_2>
        // Bits 0x80, 0x100 and 0x200 of defaults drop the default font family name, the transition
        // and baseStyles respectively.
        val fontFamilyName = if ((defaults and 0x80) != 0) null else "rokt-icons"
        val textTransition = if ((defaults and 0x100) != 0) null else transition
        val fallbackStyles = if ((defaults and 0x200) != 0) null else baseStyles
        val transitionState =
            TransitionStateResolver.rememberState(textTransition?.trigger, index, isDarkMode, offerState, composerImpl)
        // fontFamilyResolver is resolved from a composition local on every call. Neither branch
        // uses it as a key for the stored results.
        val fontFamilyResolver = composerImpl.j(A0.n0_2.k) as M0.n
        val emptySlot: b0_2 = R.l_2.a
        val textItem: TextItem
        if (transitionState != null && textTransition != null) {
            composerImpl.Z(917033560)
            // As with modifiers, each value here overrides only the Active end, and a null one
            // leaves both ends at the merged base value. transitionStyling.color is never read, so
            // a transition changes textColor but not color.
            val transitionStyling = textTransition.textStyling
            val transitionDecoration = transitionStyling.textDecoration
            val transitionFontStyle = transitionStyling.fontStyle
            val transitionBaselineShift = transitionStyling.baselineShift
            val transitionTextAlign = transitionStyling.textAlign
            val transitionMaxLines = transitionStyling.maxLines
            val transitionLetterSpacing = transitionStyling.letterSpacing
            val transitionLineHeight = transitionStyling.lineHeight
            val transitionFontSize = transitionStyling.fontSize
            val transitionFontWeight = transitionStyling.fontWeight
            val transitionTextColor = transitionStyling.textColor
            val duration = textTransition.duration
            composerImpl.Z(-988238470)
            // As with modifiers, the transition branch ignores baseStyles.
            val base = mergeTextStylingProperties(isPressed, index, styles, null)
            // One animation object drives every text property below, as in rememberModifier, and
            // each helper is evaluated for both the current and the target state.
            val animation = A0_2.c(transitionState, "transitionStyle state", composerImpl, 48)
            val currentState: B0 = animation.a
            val targetState = animation.d

            val colorSpec = AnimateValueLambda(duration, 8)
            // Resolves textColor the same way backgroundColorFor resolves the background. An unset
            // colour becomes o.f at that end, and the target colour decides colorSpace for the
            // converter stored just below.
            fun textColorFor(state: TransitionStyleState): Long {
                composerImpl.Z(-14439282)
                val color = when (state) {
                    TransitionStyleState.Default -> base.textColor?.let { o(resolveColor(it, isDarkMode)) }
                    TransitionStyleState.Active -> if (transitionTextColor != null) {
                        o(resolveColor(transitionTextColor, isDarkMode))
                    } else {
                        base.textColor?.let { o(resolveColor(it, isDarkMode)) }
                    }
                }
                val value = if (color != null) color.a else o.f
                composerImpl.q(false)
                return value
            }
            val colorSpace = o.f(textColorFor(targetState.value as TransitionStyleState))
            val spaceChanged = composerImpl.f(colorSpace)
            var colorConverter = composerImpl.M()
            if (spaceChanged || colorConverter === emptySlot) {
                val converter = D0(z.o.n, I.z_2(colorSpace, 28))
                composerImpl.j0(converter)
                colorConverter = converter
            }
            val textColorConverter = colorConverter as D0
            val animatedColor = A0_2.b(
                animation,
                o(textColorFor(currentState.v0() as TransitionStyleState)),
                o(textColorFor(targetState.value as TransitionStyleState)),
                colorSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                textColorConverter,
                composerImpl,
                196608,
            )

            val fontWeightSpec = AnimateValueLambda(duration, 3)
            // intConverter is shared by the fontWeight and maxLines animations.
            val intConverter = E0_2.b
            fun fontWeightFor(state: TransitionStyleState): Int {
                composerImpl.Z(1378220706)
                val fontWeight = when (state) {
                    TransitionStyleState.Default -> base.fontWeight
                    TransitionStyleState.Active -> transitionFontWeight ?: base.fontWeight
                }
                // A missing weight falls back to y_2.k.a. buildTextItem passes y_2.k to the
                // resolver for the same case.
                val value = fontWeight ?: y_2.k.a
                composerImpl.q(false)
                return value
            }
            val animatedFontWeight = A0_2.b(
                animation,
                fontWeightFor(currentState.v0() as TransitionStyleState),
                fontWeightFor(targetState.value as TransitionStyleState),
                fontWeightSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                intConverter,
                composerImpl,
                196608,
            )

            val fontSizeSpec = AnimateValueLambda(duration, 1)
            // floatConverter is shared by the fontSize, lineHeight and letterSpacing animations.
            val floatConverter = E0_2.a
            fun fontSizeFor(state: TransitionStyleState): Float {
                composerImpl.Z(2085344337)
                val fontSize = when (state) {
                    TransitionStyleState.Default -> base.fontSize
                    TransitionStyleState.Active -> transitionFontSize ?: base.fontSize
                }
                // Float.MIN_VALUE is the unset marker that buildTextItem checks before falling
                // back to U0.o.c.
                val value = fontSize ?: Float.MIN_VALUE
                composerImpl.q(false)
                return value
            }
            val animatedFontSize = A0_2.b(
                animation,
                fontSizeFor(currentState.v0() as TransitionStyleState),
                fontSizeFor(targetState.value as TransitionStyleState),
                fontSizeSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                floatConverter,
                composerImpl,
                196608,
            )

            val lineHeightSpec = AnimateValueLambda(duration, 6)
            // lineHeight and letterSpacing use the same Float.MIN_VALUE marker as fontSize.
            // buildTextItem maps that marker to U0.o.c for all three, so an unset value at either
            // end does not reach K_2 as a real size.
            fun lineHeightFor(state: TransitionStyleState): Float {
                composerImpl.Z(-587840868)
                val lineHeight = when (state) {
                    TransitionStyleState.Default -> base.lineHeight
                    TransitionStyleState.Active -> transitionLineHeight ?: base.lineHeight
                }
                val value = lineHeight ?: Float.MIN_VALUE
                composerImpl.q(false)
                return value
            }
            val animatedLineHeight = A0_2.b(
                animation,
                lineHeightFor(currentState.v0() as TransitionStyleState),
                lineHeightFor(targetState.value as TransitionStyleState),
                lineHeightSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                floatConverter,
                composerImpl,
                196608,
            )

            val letterSpacingSpec = AnimateValueLambda(duration, 5)
            fun letterSpacingFor(state: TransitionStyleState): Float {
                composerImpl.Z(1923611378)
                val letterSpacing = when (state) {
                    TransitionStyleState.Default -> base.letterSpacing
                    TransitionStyleState.Active -> transitionLetterSpacing ?: base.letterSpacing
                }
                val value = letterSpacing ?: Float.MIN_VALUE
                composerImpl.q(false)
                return value
            }
            val animatedLetterSpacing = A0_2.b(
                animation,
                letterSpacingFor(currentState.v0() as TransitionStyleState),
                letterSpacingFor(targetState.value as TransitionStyleState),
                letterSpacingSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                floatConverter,
                composerImpl,
                196608,
            )

            val maxLinesSpec = AnimateValueLambda(duration, 7)
            fun maxLinesFor(state: TransitionStyleState): Int {
                composerImpl.Z(1925454338)
                val maxLines = when (state) {
                    TransitionStyleState.Default -> base.maxLines
                    TransitionStyleState.Active -> transitionMaxLines ?: base.maxLines
                }
                // Int.MAX_VALUE is the same default buildTextItem uses when maxLines is unset.
                val value = maxLines ?: Int.MAX_VALUE
                composerImpl.q(false)
                return value
            }
            val animatedMaxLines = A0_2.b(
                animation,
                maxLinesFor(currentState.v0() as TransitionStyleState),
                maxLinesFor(targetState.value as TransitionStyleState),
                maxLinesSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                intConverter,
                composerImpl,
                196608,
            )

            // textColor, fontFamily and textTransform follow transitionState directly and are not
            // animated.
            val textColor = when (transitionState) {
                TransitionStyleState.Default -> base.textColor
                TransitionStyleState.Active -> transitionTextColor ?: base.textColor
            }
            // fontFamily switches at once when transitionState does. buildTextItem then looks the
            // new family up by name in fonts on that same call.
            val fontFamily = when (transitionState) {
                TransitionStyleState.Default -> base.fontFamily
                TransitionStyleState.Active -> transitionStyling.fontFamily ?: base.fontFamily
            }
            val textTransform = when (transitionState) {
                TransitionStyleState.Default -> base.textTransform
                TransitionStyleState.Active -> transitionStyling.textTransform ?: base.textTransform
            }

            val textAlignSpec = AnimateValueLambda(duration, 4)
            fun textAlignFor(state: TransitionStyleState): T0.k_2 {
                composerImpl.Z(253787419)
                val textAlign = when (state) {
                    TransitionStyleState.Default -> base.textAlign
                    TransitionStyleState.Active -> transitionTextAlign ?: base.textAlign
                }
                // 5 is the same fallback buildTextItem uses for a missing textAlign.
                val value = textAlign?.a ?: 5
                composerImpl.q(false)
                return T0.k_2(value)
            }
            val animatedTextAlign = A0_2.b(
                animation,
                textAlignFor(currentState.v0() as TransitionStyleState),
                textAlignFor(targetState.value as TransitionStyleState),
                textAlignSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                textAlignConverter,
                composerImpl,
                229376,
            )

            val baselineShiftSpec = AnimateValueLambda(duration, 0)
            fun baselineShiftFor(state: TransitionStyleState): T0.a_2 {
                composerImpl.Z(-1185057089)
                val baselineShift = when (state) {
                    TransitionStyleState.Default -> base.baselineShift
                    TransitionStyleState.Active -> transitionBaselineShift ?: base.baselineShift
                }
                // An unset shift animates as 0 here. By contrast, in the static branch
                // buildTextItem passes a null baselineShift through to K_2 unchanged.
                val value = baselineShift?.a ?: 0.0f
                composerImpl.q(false)
                return T0.a_2(value)
            }
            val animatedBaselineShift = A0_2.b(
                animation,
                baselineShiftFor(currentState.v0() as TransitionStyleState),
                baselineShiftFor(targetState.value as TransitionStyleState),
                baselineShiftSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                baselineShiftConverter,
                composerImpl,
                229376,
            )

            val fontStyleSpec = AnimateValueLambda(duration, 2)
            fun fontStyleFor(state: TransitionStyleState): M0.s_2 {
                composerImpl.Z(1136380403)
                val fontStyle = when (state) {
                    TransitionStyleState.Default -> base.fontStyle
                    TransitionStyleState.Active -> transitionFontStyle ?: base.fontStyle
                }
                // 0 matches the fallback buildTextItem passes to the font resolver.
                val value = fontStyle?.a ?: 0
                composerImpl.q(false)
                return M0.s_2(value)
            }
            val animatedFontStyle = A0_2.b(
                animation,
                fontStyleFor(currentState.v0() as TransitionStyleState),
                fontStyleFor(targetState.value as TransitionStyleState),
                fontStyleSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                fontStyleConverter,
                composerImpl,
                229376,
            )

            val textDecorationSpec = AnimateValueLambda(duration, 9)
            // noDecoration is read once, before the helper, and is used for either end that has no
            // decoration.
            val noDecoration = l_2.b
            fun textDecorationFor(state: TransitionStyleState): l_2 {
                composerImpl.Z(196096203)
                val textDecoration = when (state) {
                    TransitionStyleState.Default -> base.textDecoration
                    TransitionStyleState.Active -> transitionDecoration ?: base.textDecoration
                }
                // A missing decoration animates from or to l_2.b.
                val value = textDecoration ?: noDecoration
                composerImpl.q(false)
                return value
            }
            val animatedTextDecoration = A0_2.b(
                animation,
                textDecorationFor(currentState.v0() as TransitionStyleState),
                textDecorationFor(targetState.value as TransitionStyleState),
                textDecorationSpec.invoke(animation.f(), composerImpl, 0) as A.C_2,
                textDecorationConverter,
                composerImpl,
                229376,
            )

            // The stored AnimatedTextStyling is replaced when f reports the animation, textColor,
            // fontFamily or textTransform as changed, or when nothing is stored yet. `or` calls f
            // for all four even after one has reported a change.
            val animationChanged = composerImpl.f(animation) or composerImpl.f(textColor) or
                composerImpl.f(fontFamily) or composerImpl.f(textTransform)
            var animated = composerImpl.M()
            if (animationChanged || animated === emptySlot) {
                // These arguments are also positional. textColor, fontFamily and textTransform are
                // the three values that do not come from A0_2.b.
                animated = AnimatedTextStyling(
                    textColor,
                    fontFamily,
                    textTransform,
                    animatedFontWeight,
                    animatedColor,
                    animatedFontSize,
                    animatedLineHeight,
                    animatedTextAlign,
                    animatedBaselineShift,
                    animatedFontStyle,
                    animatedLetterSpacing,
                    animatedTextDecoration,
                    animatedMaxLines,
                )
                composerImpl.j0(animated)
            }
            val animatedStyling = animated as AnimatedTextStyling
            composerImpl.q(false)
            // In this branch buildTextItem runs on every call. So the font lookups repeat, and a
            // failing font is reported through onEventSent on each call rather than once.
            textItem = buildTextItem(
                animatedStyling,
                text,
                isDarkMode,
                fonts,
                fontFamilyName,
                fontFamilyResolver,
                onEventSent,
            )
            composerImpl.q(false)
        } else {
            composerImpl.Z(917034324)
            // text is a key as well, so a new string rebuilds the item.
            val keys = arrayOf<Any?>(text, styles, index, isPressed, isDarkMode, fallbackStyles)
            var keysChanged = false
            for (key in keys) {
                keysChanged = keysChanged or composerImpl.f(key)
            }
            // fonts, fontFamilyName, fontFamilyResolver and onEventSent are not keys. A stored
            // item keeps the font resolved when it was built, and a font failure is reported only
            // on a call that rebuilds the item.
            var cached = composerImpl.M()
            if (keysChanged || cached === emptySlot) {
                cached = buildTextItem(
                    mergeTextStylingProperties(isPressed, index, styles, fallbackStyles),
                    text,
                    isDarkMode,
                    fonts,
                    fontFamilyName,
                    fontFamilyResolver,
                    onEventSent,
                )
                composerImpl.j0(cached)
            }
            textItem = cached as TextItem
            composerImpl.q(false)
        }
        composerImpl.q(false)
        return textItem
    }

    /**
     * Members here read none of the converter fields. rememberModifier and rememberTextItem call
     * buildModifier, buildTextItem and resolveColor from here, and resolveColor calls
     * parseHexColor.
     */
    companion object {

        /**
         * Collects container layout values from styles, then fallbackStyles, rebuilding only when
         * a key changes.
         */
        fun rememberTransitionStyle(
            styles: ud.b_2<StateStyle<ContainerProperties>>?,
            index: Int,
            isPressed: Boolean,
            baseStyles: ud.b_2<StateStyle<ContainerProperties>>?,
            composer: R.m_2,
            defaults: Int,
        ): ContainerStyle {
            // The composer is cast to t_2, and this Z is matched by the q(false) just before the
            // return. There is no dark-mode parameter, so the resulting ContainerStyle never
            // depends on the theme.
            val composerImpl = composer as t_2
            composerImpl.Z(1875838528)
            // Bit 8 of defaults drops baseStyles.
            val fallbackStyles = if ((defaults and 8) != 0) null else baseStyles
            // isPressed and index are keys, so pressing or moving to another position rebuilds the
            // stored ContainerStyle. Changing either list's reference does the same.
            val keys = arrayOf<Any?>(styles, index, isPressed, fallbackStyles)
            var keysChanged = false
            for (key in keys) {
                keysChanged = keysChanged or composerImpl.f(key)
            }
            var remembered = composerImpl.M()
            if (keysChanged || remembered === R.l_2.a) {
                // Worked example, not pressed, index 1, no fallbackStyles. Position 1's
                // defaultStyle sets arrangement bias 1.0 and gap 12, and position 0 sets alignment
                // bias 0.0. The result is arrangement 1.0, spacing 12.0 and alignment 0.0, with
                // weight and selfAlignmentBias left null. Because spacing is set, both
                // arrangements are built through F.f_2.
                var arrangementBias: Float? = null
                var alignmentBias: Float? = null
                var spacing: Float? = null
                var weight: Float? = null
                var selfAlignmentBias: Float? = null

                // Takes the first value found for each property; when pressed, the pressed
                // styles are searched first and the default ones only if something is missing
                fun collect(entries: ud.b_2<StateStyle<ContainerProperties>>?) {
                    if (entries != null) {
                        for (pass in 0 until 2) {
                            val usePressed = isPressed && pass == 0
                            for (position in index downTo 0) {
                                val entry = entries.getOrNull(position)
                                val properties = if (usePressed) entry?.pressedStyle else entry?.defaultStyle
                                // arrangement, alignment and selfAlignment contribute their bias
                                // as it is, while gap and weight are converted with toFloat. Each
                                // of the five is checked separately, so one position can fill some
                                // properties and leave the rest to lower positions.
                                properties?.arrangement?.let {
                                    val bias = it.bias
                                    // The first value found is kept. Positions run from index down
                                    // to 0, so the highest position that sets a property wins.
                                    if (arrangementBias == null) {
                                        arrangementBias = bias
                                    }
                                }
                                properties?.gap?.let {
                                    val gap = it.toFloat()
                                    if (spacing == null) {
                                        spacing = gap
                                    }
                                }
                                properties?.alignment?.let {
                                    if (alignmentBias == null) {
                                        alignmentBias = it.bias
                                    }
                                }
                                properties?.weight?.let {
                                    val value = it.toFloat()
                                    if (weight == null) {
                                        weight = value
                                    }
                                }
                                properties?.selfAlignment?.let {
                                    if (selfAlignmentBias == null) {
                                        selfAlignmentBias = it.bias
                                    }
                                }
                                // Scanning positions stops once all five properties are found.
                                if (arrangementBias != null && spacing != null && alignmentBias != null &&
                                    weight != null && selfAlignmentBias != null
                                ) {
                                    break
                                }
                            }
                            // The method returns after the default pass, or after the pressed pass
                            // if everything was found. Otherwise the second pass fills the rest
                            // from defaultStyle.
                            if (!usePressed || arrangementBias != null && spacing != null && alignmentBias != null &&
                                weight != null && selfAlignmentBias != null
                            ) {
                                return
                            }
                        }
                    }
                }

                collect(styles)
                // fallbackStyles only fills properties that styles left null.
                collect(fallbackStyles)
                val verticalSpacing = spacing
                // Spacing is truncated to a whole number, e.g. 12.7 becomes 12.0. A missing
                // arrangement bias is taken as -1.0.
                val verticalArrangement: F.g_2 = if (verticalSpacing != null) {
                    // Traced example with spacing 12.7 and no arrangement bias. The call is
                    // F.f_2(12.0, false, F.i_2(d0.d_2(-1.0), 0)). The horizontal version below
                    // passes true and F.h_2(d0.c_2(-1.0), 0) instead.
                    F.f_2(
                        verticalSpacing.toInt().toFloat(),
                        false,
                        F.i_2(d0.d_2(arrangementBias ?: -1.0f), 0),
                    )
                } else if (arrangementBias == 1.0f) {
                    F.j_2.d
                } else if (arrangementBias == 0.0f) {
                    F.j_2.e
                } else {
                    F.j_2.c
                }
                val horizontalSpacing = spacing
                // Same rules as the vertical arrangement, but converting the bias through d0.c_2.
                val horizontalArrangement: F.e_2 = if (horizontalSpacing != null) {
                    F.f_2(
                        horizontalSpacing.toInt().toFloat(),
                        true,
                        F.h_2(d0.c_2(arrangementBias ?: -1.0f), 0),
                    )
                } else if (arrangementBias == 1.0f) {
                    F.j_2.b
                } else if (arrangementBias == 0.0f) {
                    F.j_2.e
                } else {
                    F.j_2.a
                }
                // Missing alignment and arrangement biases become -1.0. weight and
                // selfAlignmentBias stay null.
                val alignment = alignmentBias ?: -1.0f
                val arrangement = arrangementBias ?: -1.0f
                val gap = spacing
                remembered = ContainerStyle(
                    weight,
                    selfAlignmentBias,
                    alignment,
                    arrangement,
                    horizontalArrangement,
                    verticalArrangement,
                    if (gap != null) U0.f_2(gap) else null,
                )
                composerImpl.j0(remembered)
            }
            val containerStyle = remembered as ContainerStyle
            composerImpl.q(false)
            return containerStyle
        }

        /**
         * Returns o.f for a null colour, missing values or a string that fails to parse; this
         * method never throws.
         */
        fun resolveColor(color: ThemeColorUiModel?, isDarkMode: Boolean): Long {
            if (color != null) {
                if (isDarkMode) {
                    val dark = color.dark
                    // Dark mode uses the dark value only when it is set; otherwise it falls
                    // through to light. A dark value that fails to parse returns o.f without
                    // trying light.
                    if (dark != null) {
                        return try {
                            B_2.b(parseHexColor(dark))
                        } catch (e: RuntimeException) {
                            o.f
                        }
                    }
                }
                val light = color.light
                if (light != null) {
                    return try {
                        // Worked example: the light value "#fff" expands to "ffffffff", which
                        // parseHexColor returns as -1 (all 32 bits set), and B_2.b then receives
                        // that value.
                        B_2.b(parseHexColor(light))
                    } catch (e: RuntimeException) {
                        o.f
                    }
                }
                // Reached when light is null and dark was not used.
                return o.f
            }
            return o.f
        }

        /**
         * Builds the chain in a fixed order: margin, offset, min, max and fixed sizes, rotation,
         * shadow, border, background colour, background image, blur, then padding.
         */
        fun buildModifier(
            style: ModifierStyle,
            isDarkMode: Boolean,
            scope: A_2,
            context: Context,
            imageLoader: x4.f_2,
        ): n {
            // shape is computed once and shared by the border clip, the border element and the
            // background colour, so all three follow the same corner radius.
            val borderModel = style.border
            // The shape stays B_2.a unless the corner radius is above 0. topCornersOnly gives the
            // first two corners the radius and the last two zero.
            var shape: E_2 = B_2.a
            if (borderModel != null) {
                val radius = borderModel.cornerRadius
                val zero = 0f
                if (radius.compareTo(zero) > 0) {
                    shape = if (borderModel.topCornersOnly) {
                        K.b_2(K.a_2(radius), K.a_2(radius), K.a_2(zero), K.a_2(zero))
                    } else {
                        K.c_2.a(radius)
                    }
                }
            }
            val margin = style.margin
            // Every step below adds empty when its value is null. So the steps that are set keep
            // their relative order no matter which others are missing, and a style with nothing
            // set yields a chain made only of empty.
            val empty: n = d0.k_2.a
            // Margin and padding go through the same call. Only their place in the chain separates
            // them: margin comes first, ahead of sizes, border and background, and padding comes
            // last.
            var modifier: n = if (margin != null) androidx.compose.foundation.layout.b_2.d(margin) else empty
            val offset = style.offset
            val offsetModifier: n = if (offset != null) {
                // Worked example: x = 4f and y = -2f pack to 0x40800000C0000000. Shifting right by
                // 32 gives 0x40800000, which is 4f. Masking the low 32 bits gives 0xC0000000,
                // which toInt turns into -1073741824 and Float.fromBits reads as -2f.
                val packed = offset.a
                androidx.compose.foundation.layout.b_2.c(
                    Float.fromBits((packed shr 32).toInt()),
                    Float.fromBits((packed and 0xffffffffL).toInt()),
                )
            } else {
                empty
            }
            modifier = modifier.f(offsetModifier)
            val minWidth = style.minWidth
            // minWidth and minHeight have no positive check, unlike maxWidth and maxHeight. So a
            // minimum of 0 coming from the transition helpers still adds a step. Minimum and
            // maximum are separate steps, each with its own call.
            modifier = modifier.f(
                if (minWidth != null) androidx.compose.foundation.layout.c_2.d(minWidth.a, 0.0f, 2) else empty,
            )
            modifier = modifier.f(
                style.minHeight?.let { androidx.compose.foundation.layout.c_2.f(empty, it.a, 0.0f, 2) } ?: empty,
            )
            // maxWidth applies only when above 0, so a 0 from an unset transition value adds
            // nothing.
            modifier = modifier.f(
                style.maxWidth
                    ?.takeIf { it.a.compareTo(0.0f) > 0 }
                    ?.let { androidx.compose.foundation.layout.c_2.d(0.0f, it.a, 1) }
                    ?: empty,
            )
            modifier = modifier.f(
                style.maxHeight
                    ?.takeIf { it.a.compareTo(0.0f) > 0 }
                    ?.let { androidx.compose.foundation.layout.c_2.f(empty, 0.0f, it.a, 1) }
                    ?: empty,
            )
            // Example: FractionWidth(0.5) gives c_2.b(empty, 0.5), and WidthSizes.fill makes the
            // same call with 1.0, so fill behaves like a fraction of 1. FixedWidth uses c_2.e with
            // its value, and wrap uses c_2.h.
            modifier = modifier.f(
                style.width?.let { width ->
                    when (width) {
                        is FixedWidth -> androidx.compose.foundation.layout.c_2.e(width.value)
                        // fill and wrap are matched by equality. Any other WidthSize throws
                        // NoWhenBranchMatchedException.
                        WidthSizes.fill -> androidx.compose.foundation.layout.c_2.b(empty, 1.0f)
                        is FractionWidth -> androidx.compose.foundation.layout.c_2.b(empty, width.fraction)
                        WidthSizes.wrap -> androidx.compose.foundation.layout.c_2.h()
                        else -> throw NoWhenBranchMatchedException()
                    }
                } ?: empty,
            )
            // Height follows the same pattern. fill and FractionHeight share c_2.a, with fill
            // passing 1.0. FixedHeight uses c_2.c, wrap uses c_2.g, and any other HeightSize
            // throws NoWhenBranchMatchedException.
            modifier = modifier.f(
                style.height?.let { height ->
                    when (height) {
                        is FixedHeight -> androidx.compose.foundation.layout.c_2.c(height.value)
                        HeightSizes.fill -> androidx.compose.foundation.layout.c_2.a(1.0f)
                        is FractionHeight -> androidx.compose.foundation.layout.c_2.a(height.fraction)
                        HeightSizes.wrap -> androidx.compose.foundation.layout.c_2.g()
                        else -> throw NoWhenBranchMatchedException()
                    }
                } ?: empty,
            )
            modifier = modifier.f(
                style.rotation?.let {
                    val rotation = it.toFloat()
                    // A rotation of exactly 0 adds nothing to the chain.
                    if (rotation == 0.0f) {
                        empty
                    } else {
                        androidx.compose.ui.graphics.a_2.c(empty, 0.0f, rotation, null, 524031)
                    }
                } ?: empty,
            )
            // The shadow colour goes through resolveColor under the same dark-mode rules, and its
            // offset is unpacked the same way as the element offset above. The shadow comes after
            // rotation and before the border in the chain.
            modifier = modifier.f(
                style.shadow?.let { shadow ->
                    val shadowOffset = shadow.offset
                    val color = resolveColor(shadow.color, isDarkMode)
                    val blurRadius = shadow.blurRadius
                    val spread = shadow.spread
                    val offsetX = Float.fromBits((shadowOffset shr 32).toInt())
                    val offsetY = Float.fromBits((shadowOffset and 0xffffffffL).toInt())
                    // The shadow uses the border corner radius, or 0 when there is no border.
                    val borderRadius = style.border?.cornerRadius ?: 0f
                    androidx.compose.ui.draw.a_2.a(
                        empty,
                        BlurShadowDrawLambda(spread, offsetX, offsetY, color, blurRadius, borderRadius),
                    )
                } ?: empty,
            )
            modifier = modifier.f(
                style.border?.let { border ->
                    val widths = border.widths
                    val color = resolveColor(border.color, isDarkMode)
                    val radius = border.cornerRadius
                    val borderStyle = border.style
                    // Any width count other than 4 gives a width-0 border, still clipped to the
                    // shape.
                    if (widths.size != 4) {
                        i_2.g(empty, shape).f(BorderModifierNodeElement(0f, G_2(color), shape))
                    } else if (widths.any { it != widths[0] }) {
                        // Sides with different widths are drawn one by one
                        i_2.g(empty, shape).f(h_2(SideBorderDrawLambda(widths, borderStyle, radius, color)))
                    } else {
                        // All four widths are equal here; a shared width of 0 is passed on as NaN.
                        val width = if (widths[0] == 0.0f) Float.NaN else widths[0]
                        // DashedBorderStyle is compared with ==, so only that value selects dashed
                        // drawing. Every other style gets the plain border element. When the
                        // widths differ, the style is handed to SideBorderDrawLambda instead.
                        if (borderStyle == DashedBorderStyle) {
                            i_2.g(empty, shape).f(h_2(DashedBorderModifier(width, radius, color)))
                        } else {
                            i_2.g(empty, shape).f(BorderModifierNodeElement(width, G_2(color), shape))
                        }
                    }
                } ?: empty,
            )
            modifier = modifier.f(
                style.backgroundColor?.let { androidx.compose.foundation.a_2.a(empty, it.a, shape) } ?: run {
                    val background = style.background
                    if (background != null) {
                        androidx.compose.foundation.a_2.a(empty, resolveColor(background, isDarkMode), shape)
                    } else {
                        empty
                    }
                },
            )
            modifier = modifier.f(
                style.backgroundImage?.let { image ->
                    val url = image.url
                    // The dark URL is used only in dark mode. It falls back to light, then to "".
                    val path = (if (isDarkMode) url.dark else null) ?: url.light
                    val source = path ?: ""
                    val alignment = image.alignment
                    val contentScale = image.contentScale
                    // The image element receives the caller's scope, context and imageLoader and
                    // follows i_2.h(empty). When neither URL is set, an empty source is passed on
                    // rather than skipping the step.
                    i_2.h(empty).f(
                        ModifierFactory.BackgroundImageElement(source, alignment, contentScale, scope, context, imageLoader),
                    )
                } ?: empty,
            )
            modifier = modifier.f(
                style.blur?.let {
                    val radius = it.toFloat()
                    // The same radius is used on both axes.
                    androidx.compose.ui.graphics.a_2.a(empty, h0.a_2(radius, 0f, radius, true))
                } ?: empty,
            )
            val padding = style.padding
            // Padding is added last, inside the border and background.
            return modifier.f(if (padding != null) androidx.compose.foundation.layout.b_2.d(padding) else empty)
        }

        /**
         * Applies textTransform to the text and resolves the font, then builds the text style.
         * Unset values fall back to defaults.
         */
        fun buildTextItem(
            styling: TextStyling,
            text: String,
            isDarkMode: Boolean,
            fonts: ud.f_2<String, m_2>,
            defaultFontFamily: String?,
            fontFamilyResolver: M0.n,
            onEventSent: (UiException) -> Unit,
        ): TextItem {
            // fontFamily stays m_2.a unless the whole try block succeeds and the second lookup
            // finds a family.
            var fontFamily: m_2 = m_2.a
            // Example: with Capitalize, "hello world" becomes "Hello World". With no
            // textTransform, the text is returned unchanged.
            val transformedText = styling.textTransform?.let { transform ->
                when (transform) {
                    // Splits on single spaces only, so "a  b" becomes "A  B" with the empty word
                    // kept. Only the first character of each word changes.
                    TextTransform.Capitalize -> text.split(" ").joinToString(" ") { word ->
                        word.replaceFirstChar { it.uppercaseChar() }
                    }
                    // Locale.ROOT keeps casing independent of the device locale.
                    TextTransform.Uppercase -> text.uppercase(Locale.ROOT)
                    TextTransform.Lowercase -> text.lowercase(Locale.ROOT)
                    TextTransform.None -> text
                }
            } ?: text

            try {
                val familyName = styling.fontFamily
                // defaultFontFamily is used only when styling names no family. A missing named
                // font throws; a missing default font does not.
                val loaded = fonts[familyName ?: defaultFontFamily]
                if (loaded == null && styling.fontFamily != null) {
                    throw IllegalStateException("Could not load font " + styling.fontFamily)
                }
                val weight = styling.fontWeight
                val fontWeight = if (weight != null) y_2(weight.toInt()) else y_2.k
                val fontStyle = styling.fontStyle
                // Any exception here or above is reported through onEventSent and leaves
                // fontFamily at m_2.a. The item is still built.
                fontFamilyResolver.b(loaded, fontWeight, fontStyle?.a ?: 0, 65535)
                val family = fonts[styling.fontFamily ?: defaultFontFamily]
                if (family != null) {
                    fontFamily = family
                }
            } catch (e: Exception) {
                onEventSent(UiException(e))
            }

            val overrideColor = styling.color
            // styling.color, when set, wins over the themed textColor.
            val color = if (overrideColor != null) overrideColor.a else resolveColor(styling.textColor, isDarkMode)
            // Float.MIN_VALUE marks a value that is not set
            val fontSize = styling.fontSize
                ?.takeUnless { it == Float.MIN_VALUE }
                ?.let { Ud.a_2.u(4294967296L, it) }
                ?: U0.o.c
            // An unset weight stays null in the text style, unlike the y_2.k passed to the
            // resolver above.
            val fontWeight = styling.fontWeight?.let { y_2(it.toInt()) }
            val fontStyle = styling.fontStyle
            val textAlign = styling.textAlign?.a ?: 5
            // baselineShift, fontStyle, fontWeight and textDecoration are passed to K_2 as they
            // are, null included. Only fontSize, letterSpacing and lineHeight get the U0.o.c
            // fallback.
            val baselineShift = styling.baselineShift
            val letterSpacing = styling.letterSpacing
                ?.takeUnless { it == Float.MIN_VALUE }
                ?.let { Ud.a_2.u(4294967296L, it) }
                ?: U0.o.c
            val textDecoration = styling.textDecoration
            val lineHeight = styling.lineHeight
                ?.takeUnless { it == Float.MIN_VALUE }
                ?.let { Ud.a_2.u(4294967296L, it) }
                ?: U0.o.c
            val textStyle = K_2(
                color,
                fontSize,
                fontWeight,
                fontStyle,
                fontFamily,
                letterSpacing,
                baselineShift,
                textDecoration,
                textAlign,
                lineHeight,
                16608848,
            )
            // The text has already been transformed above. The transform is also stored in the
            // TextItem, as None when unset.
            val transform = styling.textTransform ?: TextTransform.None
            // Int.MAX_VALUE when maxLines is unset.
            val maxLines = styling.maxLines ?: Int.MAX_VALUE
            return TextItem(textStyle, transformedText, transform, maxLines)
        }

        /**
         * Parse hex color string to Android Color Int.
         * Supports formats: #RGB, #ARGB, #RRGGBB, #AARRGGBB
         * Always returns ARGB format for Android.
         */
        fun parseHexColor(hex: String): Int {
            // An empty string or one without a leading '#' fails here with
            // IllegalArgumentException. resolveColor catches it, and NumberFormatException, as
            // RuntimeException.
            require(hex.isNotEmpty() && hex[0] == '#') { "Invalid hex color format: $hex" }

            val colorHex = hex.substring(1)
            val normalizedHex = when (colorHex.length) {
                3 -> {
                    // Three digits: each one is doubled and opaque alpha is prepended. "#1a2"
                    // becomes "11aa22", then "ff11aa22".
                    val expanded = colorHex.map { "$it$it" }.joinToString("")
                    "ff$expanded"
                }
                4 -> {
                    // Four digits: each one is doubled and the first pair is the alpha. "#81a2"
                    // becomes "8811aa22".
                    colorHex.map { "$it$it" }.joinToString("")
                }
                // Six digits get opaque alpha: "#1a2b3c" becomes "ff1a2b3c".
                6 -> {
                    "ff$colorHex"
                }
                // Eight digits are used as they are, alpha first. For example, "#801a2b3c" keeps
                // 80 as its alpha.
                8 -> {
                    colorHex
                }
                else -> {
                    // Covers "#" on its own and lengths such as 5 or 7.
                    throw IllegalArgumentException("Invalid hex color length: ${colorHex.length}")
                }
            }

            // Parsed as a Long first because any alpha of 80 or above is too large for Int.
            // "ff11aa22" is 4279347746 as a Long, and toInt keeps the same 32 bits as -15619550.
            // Characters that are not hex digits throw NumberFormatException.
            return normalizedHex.toLong(16).toInt()
        }
    }
}
