/*
 * Supplies one-argument style selectors for row, z-stack, bottom-sheet wrapper and bottom-sheet
 * styles, all instances of one class whose index picks a branch in invoke. Even indexes cast the
 * argument to RowStyle, ZStackStyle, BottomSheetWrapperStyles or BottomSheetStyles and return one
 * component. Odd indexes cast to BasicStateStylingBlock and call StateStyleMapping.mapStates with
 * the companion selector one index lower. Z-stack containers alone go through
 * ContainerConversion.toContainerProperties first, so they yield converted values where the other
 * selectors return the stored property as is. The odd branches name the companion fields directly,
 * so those fields are the instances to use.
 */
package app.style.accessors

import conversion.ContainerConversion
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import network.model.BasicStateStylingBlock
import network.model.BottomSheetStyles
import network.model.BottomSheetWrapperStyles
import network.model.RowStyle
import model.ZStackStyle
import states.StateStyleMapping

/**
 * Style selectors sharing one class: each even index reads one style component,
 * the odd index after it maps every state of a styling block with that selector.
 */
class SpanStyleAccessor(arity: Int, val index: Int) : Lambda<Any?>(arity),
    Function1<Any?, Any?> {

    /**
     * Index 0 to 29 each get one field, and the number given here is what ties a field to its
     * branch in invoke. Renumbering one side without the other swaps behaviours between selectors.
     */
    companion object {
        @JvmField val rowDimension = SpanStyleAccessor(1, 0)
        @JvmField val rowDimensionStates = SpanStyleAccessor(1, 1)
        @JvmField val rowBackground = SpanStyleAccessor(1, 2)
        @JvmField val rowBackgroundStates = SpanStyleAccessor(1, 3)
        @JvmField val rowBorder = SpanStyleAccessor(1, 4)
        @JvmField val rowBorderStates = SpanStyleAccessor(1, 5)
        @JvmField val rowContainerProperties = SpanStyleAccessor(1, 6)
        @JvmField val rowContainerPropertiesStates = SpanStyleAccessor(1, 7)
        @JvmField val zStackFlexChild = SpanStyleAccessor(1, 8)
        @JvmField val zStackFlexChildStates = SpanStyleAccessor(1, 9)
        @JvmField val zStackContainer = SpanStyleAccessor(1, 10)
        @JvmField val zStackContainerStates = SpanStyleAccessor(1, 11)
        @JvmField val zStackSpacing = SpanStyleAccessor(1, 12)
        @JvmField val zStackSpacingStates = SpanStyleAccessor(1, 13)
        @JvmField val zStackDimension = SpanStyleAccessor(1, 14)
        @JvmField val zStackDimensionStates = SpanStyleAccessor(1, 15)
        @JvmField val zStackBackground = SpanStyleAccessor(1, 16)
        @JvmField val zStackBackgroundStates = SpanStyleAccessor(1, 17)
        @JvmField val zStackBorder = SpanStyleAccessor(1, 18)
        @JvmField val zStackBorderStates = SpanStyleAccessor(1, 19)
        @JvmField val zStackContainerProperties = SpanStyleAccessor(1, 20)
        @JvmField val zStackContainerPropertiesStates = SpanStyleAccessor(1, 21)
        @JvmField val bottomSheetWrapperContainer = SpanStyleAccessor(1, 22)
        @JvmField val bottomSheetWrapperContainerStates = SpanStyleAccessor(1, 23)
        @JvmField val bottomSheetFlexChild = SpanStyleAccessor(1, 24)
        @JvmField val bottomSheetFlexChildStates = SpanStyleAccessor(1, 25)
        @JvmField val bottomSheetContainer = SpanStyleAccessor(1, 26)
        @JvmField val bottomSheetContainerStates = SpanStyleAccessor(1, 27)
        @JvmField val bottomSheetSpacing = SpanStyleAccessor(1, 28)
        @JvmField val bottomSheetSpacingStates = SpanStyleAccessor(1, 29)
    }

    /**
     * Chooses a branch by index alone: rowBorderStates (index 5) casts to BasicStateStylingBlock
     * and maps with rowBorder (index 4). Passing the wrong style type, or null, makes the cast
     * throw instead of returning null.
     */
    override fun invoke(input: Any?): Any? = when (index) {
        // Here RowStyle covers dimension, background, border and container. Its flex-child,
        // container and spacing selectors are in TextStyleAccessor.
        0 -> {
            input as RowStyle
            input.dimension
        }
        1 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, rowDimension)
        }
        2 -> {
            input as RowStyle
            input.background
        }
        3 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, rowBackground)
        }
        4 -> {
            input as RowStyle
            input.border
        }
        5 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, rowBorder)
        }
        6 -> {
            input as RowStyle
            input.container
        }
        7 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, rowContainerProperties)
        }
        8 -> {
            input as ZStackStyle
            input.flexChild
        }
        9 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, zStackFlexChild)
        }
        // The z-stack container is converted with ContainerConversion before it is returned. A
        // null container gives null without calling the converter, so zStackContainerStates passes
        // mapStates a selector that yields converted values or null.
        10 -> {
            input as ZStackStyle
            val container = input.container
            if (container != null) ContainerConversion.toContainerProperties(container) else null
        }
        11 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, zStackContainer)
        }
        12 -> {
            input as ZStackStyle
            input.spacing
        }
        13 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, zStackSpacing)
        }
        14 -> {
            input as ZStackStyle
            input.dimension
        }
        15 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, zStackDimension)
        }
        16 -> {
            input as ZStackStyle
            input.background
        }
        17 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, zStackBackground)
        }
        18 -> {
            input as ZStackStyle
            input.border
        }
        19 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, zStackBorder)
        }
        // Applies the same conversion as index 10, so zStackContainer and
        // zStackContainerProperties produce equal results for a given ZStackStyle.
        20 -> {
            input as ZStackStyle
            val container = input.container
            if (container != null) ContainerConversion.toContainerProperties(container) else null
        }
        21 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, zStackContainerProperties)
        }
        // The wrapper style contributes only its container, and indexes 24 to 29 read
        // BottomSheetStyles instead.
        22 -> {
            input as BottomSheetWrapperStyles
            input.container
        }
        23 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, bottomSheetWrapperContainer)
        }
        24 -> {
            input as BottomSheetStyles
            input.flexChild
        }
        25 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, bottomSheetFlexChild)
        }
        26 -> {
            input as BottomSheetStyles
            input.container
        }
        27 -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, bottomSheetContainer)
        }
        28 -> {
            input as BottomSheetStyles
            input.spacing
        }
        else -> {
            input as BasicStateStylingBlock<*>
            StateStyleMapping.mapStates(input, bottomSheetSpacing)
        }
    }
}
