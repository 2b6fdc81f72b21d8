/*
 * Gives each style component of indicator, static-link and toggle styles a ready-made one-argument
 * function, all backed by one class whose integer index picks the behaviour in a single when. Even
 * indexes cast their argument to IndicatorStyles, StaticLinkStyles or
 * ToggleButtonStateTriggerStyle and return one property unchanged. Each odd index casts its
 * argument to BasicStateStylingBlock and passes it to StateStyleMapping.mapStates together with
 * the companion selector at the index just below. That pairing lets the same component be read
 * from a plain style and from a whole state block. The companion instances are the ones to use,
 * since invoke refers back to them by name.
 */
package app.style.accessors

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import network.model.BasicStateStylingBlock
import network.model.IndicatorStyles
import network.model.StaticLinkStyles
import network.model.ToggleButtonStateTriggerStyle
import states.StateStyleMapping

/**
 * Style selectors sharing one class: each even index reads one style component,
 * the odd index after it maps every state of a styling block with that selector.
 */
class ParagraphStyleAccessor(arity: Int, val index: Int) : Lambda<Any?>(arity),
    Function1<Any?, Any?> {

    /**
     * Holds one shared instance per index from 0 to 29, each with arity 1 to match Function1. The
     * number passed here is the only link between a field and its branch in invoke, so adding a
     * selector means adding a field and a branch with the same index.
     */
    companion object {
        @JvmField val indicatorInnerContainer = ParagraphStyleAccessor(1, 0)
        @JvmField val indicatorInnerContainerStates = ParagraphStyleAccessor(1, 1)
        @JvmField val indicatorSpacing = ParagraphStyleAccessor(1, 2)
        @JvmField val indicatorSpacingStates = ParagraphStyleAccessor(1, 3)
        @JvmField val indicatorDimension = ParagraphStyleAccessor(1, 4)
        @JvmField val indicatorDimensionStates = ParagraphStyleAccessor(1, 5)
        @JvmField val indicatorBackground = ParagraphStyleAccessor(1, 6)
        @JvmField val indicatorBackgroundStates = ParagraphStyleAccessor(1, 7)
        @JvmField val indicatorBorder = ParagraphStyleAccessor(1, 8)
        @JvmField val indicatorBorderStates = ParagraphStyleAccessor(1, 9)
        @JvmField val indicatorContainer = ParagraphStyleAccessor(1, 10)
        @JvmField val indicatorContainerStates = ParagraphStyleAccessor(1, 11)
        @JvmField val staticLinkFlexChild = ParagraphStyleAccessor(1, 12)
        @JvmField val staticLinkFlexChildStates = ParagraphStyleAccessor(1, 13)
        @JvmField val staticLinkContainer = ParagraphStyleAccessor(1, 14)
        @JvmField val staticLinkContainerStates = ParagraphStyleAccessor(1, 15)
        @JvmField val staticLinkSpacing = ParagraphStyleAccessor(1, 16)
        @JvmField val staticLinkSpacingStates = ParagraphStyleAccessor(1, 17)
        @JvmField val staticLinkDimension = ParagraphStyleAccessor(1, 18)
        @JvmField val staticLinkDimensionStates = ParagraphStyleAccessor(1, 19)
        @JvmField val staticLinkBackground = ParagraphStyleAccessor(1, 20)
        @JvmField val staticLinkBackgroundStates = ParagraphStyleAccessor(1, 21)
        @JvmField val staticLinkBorder = ParagraphStyleAccessor(1, 22)
        @JvmField val staticLinkBorderStates = ParagraphStyleAccessor(1, 23)
        @JvmField val staticLinkContainerProperties = ParagraphStyleAccessor(1, 24)
        @JvmField val staticLinkContainerPropertiesStates = ParagraphStyleAccessor(1, 25)
        @JvmField val toggleFlexChild = ParagraphStyleAccessor(1, 26)
        @JvmField val toggleFlexChildStates = ParagraphStyleAccessor(1, 27)
        @JvmField val toggleContainer = ParagraphStyleAccessor(1, 28)
        @JvmField val toggleContainerStates = ParagraphStyleAccessor(1, 29)
    }

    /**
     * Dispatches on index alone: indicatorSpacingStates (index 3) casts to BasicStateStylingBlock
     * and maps with indicatorSpacing (index 2). A wrong argument type makes the cast throw
     * ClassCastException. A null argument throws as well, because every cast targets a non-null
     * type, so no branch returns a default.
     */
    override fun invoke(input: Any?): Any? = when (index) {
        0 -> {
            input as IndicatorStyles
            input.innerContainer
        }
        // Odd branches name the companion field rather than using this, so the selector handed to
        // mapStates is always the even-index instance for the same component.
        1 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, indicatorInnerContainer)
        }
        2 -> {
            input as IndicatorStyles
            input.spacing
        }
        3 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, indicatorSpacing)
        }
        4 -> {
            input as IndicatorStyles
            input.dimension
        }
        5 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, indicatorDimension)
        }
        6 -> {
            input as IndicatorStyles
            input.background
        }
        7 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, indicatorBackground)
        }
        8 -> {
            input as IndicatorStyles
            input.border
        }
        9 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, indicatorBorder)
        }
        10 -> {
            input as IndicatorStyles
            input.container
        }
        11 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, indicatorContainer)
        }
        // From 12 to 25 the component is read from StaticLinkStyles, keeping the same even/odd
        // pairing.
        12 -> {
            input as StaticLinkStyles
            input.flexChild
        }
        13 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, staticLinkFlexChild)
        }
        14 -> {
            input as StaticLinkStyles
            input.container
        }
        15 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, staticLinkContainer)
        }
        16 -> {
            input as StaticLinkStyles
            input.spacing
        }
        17 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, staticLinkSpacing)
        }
        18 -> {
            input as StaticLinkStyles
            input.dimension
        }
        19 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, staticLinkDimension)
        }
        20 -> {
            input as StaticLinkStyles
            input.background
        }
        21 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, staticLinkBackground)
        }
        22 -> {
            input as StaticLinkStyles
            input.border
        }
        23 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, staticLinkBorder)
        }
        // Returns the same container property as index 14, so staticLinkContainer and
        // staticLinkContainerProperties give equal results for one input.
        24 -> {
            input as StaticLinkStyles
            input.container
        }
        25 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, staticLinkContainerProperties)
        }
        // Indexes 26 to 29 read ToggleButtonStateTriggerStyle. Its spacing, dimension, background,
        // border and container-property selectors are in TextStyleAccessor.
        26 -> {
            input as ToggleButtonStateTriggerStyle
            input.flexChild
        }
        27 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, toggleFlexChild)
        }
        28 -> {
            input as ToggleButtonStateTriggerStyle
            input.container
        }
        else -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, toggleContainer)
        }
    }
}
