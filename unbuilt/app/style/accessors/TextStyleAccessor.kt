/*
 * Provides one-argument selectors for toggle-button, column and row style components, each a
 * shared instance of one class whose index chooses a branch in invoke. Even indexes cast the
 * argument to ToggleButtonStateTriggerStyle, ColumnStyle or RowStyle and return a single property.
 * Odd indexes cast to BasicStateStylingBlock and pass it to StateStyleMapping.mapStates with the
 * companion selector at the even index below. The toggle flex-child and container selectors are in
 * ParagraphStyleAccessor, and the row dimension, background, border and container selectors are in
 * SpanStyleAccessor, so one style type is split across these classes.
 */
package app.style.accessors

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import network.model.BasicStateStylingBlock
import model.ColumnStyle
import network.model.RowStyle
import network.model.ToggleButtonStateTriggerStyle
import states.StateStyleMapping

/**
 * Style selectors sharing one class: each even index reads one style component,
 * the odd index after it maps every state of a styling block with that selector.
 */
class TextStyleAccessor(arity: Int, val index: Int) : Lambda<Any?>(arity),
    Function1<Any?, Any?> {

    /**
     * Thirty fixed instances, index 0 to 29, each with arity 1. The odd fields take a state block
     * and the even fields take the plain style, and invoke hands the even fields on to mapStates.
     */
    companion object {
        @JvmField val toggleSpacing = TextStyleAccessor(1, 0)
        @JvmField val toggleSpacingStates = TextStyleAccessor(1, 1)
        @JvmField val toggleDimension = TextStyleAccessor(1, 2)
        @JvmField val toggleDimensionStates = TextStyleAccessor(1, 3)
        @JvmField val toggleBackground = TextStyleAccessor(1, 4)
        @JvmField val toggleBackgroundStates = TextStyleAccessor(1, 5)
        @JvmField val toggleBorder = TextStyleAccessor(1, 6)
        @JvmField val toggleBorderStates = TextStyleAccessor(1, 7)
        @JvmField val toggleContainerProperties = TextStyleAccessor(1, 8)
        @JvmField val toggleContainerPropertiesStates = TextStyleAccessor(1, 9)
        @JvmField val columnFlexChild = TextStyleAccessor(1, 10)
        @JvmField val columnFlexChildStates = TextStyleAccessor(1, 11)
        @JvmField val columnContainer = TextStyleAccessor(1, 12)
        @JvmField val columnContainerStates = TextStyleAccessor(1, 13)
        @JvmField val columnSpacing = TextStyleAccessor(1, 14)
        @JvmField val columnSpacingStates = TextStyleAccessor(1, 15)
        @JvmField val columnDimension = TextStyleAccessor(1, 16)
        @JvmField val columnDimensionStates = TextStyleAccessor(1, 17)
        @JvmField val columnBackground = TextStyleAccessor(1, 18)
        @JvmField val columnBackgroundStates = TextStyleAccessor(1, 19)
        @JvmField val columnBorder = TextStyleAccessor(1, 20)
        @JvmField val columnBorderStates = TextStyleAccessor(1, 21)
        @JvmField val columnContainerProperties = TextStyleAccessor(1, 22)
        @JvmField val columnContainerPropertiesStates = TextStyleAccessor(1, 23)
        @JvmField val rowFlexChild = TextStyleAccessor(1, 24)
        @JvmField val rowFlexChildStates = TextStyleAccessor(1, 25)
        @JvmField val rowContainer = TextStyleAccessor(1, 26)
        @JvmField val rowContainerStates = TextStyleAccessor(1, 27)
        @JvmField val rowSpacing = TextStyleAccessor(1, 28)
        @JvmField val rowSpacingStates = TextStyleAccessor(1, 29)
    }

    /**
     * Selection depends only on index: columnDimensionStates (17) casts to BasicStateStylingBlock
     * and maps with columnDimension (16). A wrong argument type or null makes the cast throw
     * instead of yielding null.
     */
    override fun invoke(input: Any?): Any? = when (index) {
        0 -> {
            input as ToggleButtonStateTriggerStyle
            input.spacing
        }
        1 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, toggleSpacing)
        }
        2 -> {
            input as ToggleButtonStateTriggerStyle
            input.dimension
        }
        3 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, toggleDimension)
        }
        4 -> {
            input as ToggleButtonStateTriggerStyle
            input.background
        }
        5 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, toggleBackground)
        }
        6 -> {
            input as ToggleButtonStateTriggerStyle
            input.border
        }
        7 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, toggleBorder)
        }
        // Reads the same container property as ParagraphStyleAccessor.toggleContainer, which is
        // index 28 there.
        8 -> {
            input as ToggleButtonStateTriggerStyle
            input.container
        }
        9 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, toggleContainerProperties)
        }
        // Indexes 10 to 23 read ColumnStyle, following the same even/odd pairing.
        10 -> {
            input as ColumnStyle
            input.flexChild
        }
        11 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, columnFlexChild)
        }
        12 -> {
            input as ColumnStyle
            input.container
        }
        13 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, columnContainer)
        }
        14 -> {
            input as ColumnStyle
            input.spacing
        }
        15 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, columnSpacing)
        }
        16 -> {
            input as ColumnStyle
            input.dimension
        }
        17 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, columnDimension)
        }
        18 -> {
            input as ColumnStyle
            input.background
        }
        19 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, columnBackground)
        }
        20 -> {
            input as ColumnStyle
            input.border
        }
        21 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, columnBorder)
        }
        // Reads the same property as index 12, so columnContainer and columnContainerProperties
        // give equal results for one ColumnStyle.
        22 -> {
            input as ColumnStyle
            input.container
        }
        23 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, columnContainerProperties)
        }
        // From index 24 the selectors read RowStyle: flex child, container and spacing.
        24 -> {
            input as RowStyle
            input.flexChild
        }
        25 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, rowFlexChild)
        }
        26 -> {
            input as RowStyle
            input.container
        }
        27 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, rowContainer)
        }
        28 -> {
            input as RowStyle
            input.spacing
        }
        else -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, rowSpacing)
        }
    }
}
