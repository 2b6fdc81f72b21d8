/*
 * Supplies thirty single-argument selector objects for bottom-sheet and overlay style models, each
 * tied to one branch of invoke by its propertyIndex. Reading branches cast the receiver to
 * BottomSheetStyles, BottomSheetWrapperStyles, OverlayWrapperStyles or OverlayStyles and return
 * one field. Mapping branches cast it to BasicStateStylingBlock and hand mapBlock the reader one
 * index lower. The instances hold no state apart from the index and live in the companion.
 */
package app.style.accessors

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import network.model.BasicStateStylingBlock
import network.model.BottomSheetStyles
import network.model.BottomSheetWrapperStyles
import network.model.OverlayStyles
import network.model.OverlayWrapperStyles
import styling.mapBlock

// Selectors chosen by propertyIndex: even indices read one property of a style,
// odd ones map a state styling block with the selector just before them.
public class TextStyleProperty public constructor(
  arity: Int,
  public val propertyIndex: Int,
) : Lambda<Any?>(arity),
    Function1<Any?, Any?>  {
  /**
   * No branch checks the receiver first, so a wrong type or null makes the cast throw. Indices
   * outside 0 to 28, negative ones included, all take the else branch, as property29 does.
   */
  public override fun invoke(receiver: Any?): Any? = when (propertyIndex) {
      // Indices 0 to 6 read BottomSheetStyles, in the order dimension, background, border,
      // container.
      0  -> {
    (receiver as BottomSheetStyles).dimension
  }

      // Example: property1 on a state block calls mapBlock(property0), passing the selector that
      // reads BottomSheetStyles.dimension, and returns mapBlock's result as is.
      1  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property0)
  }

      2  -> {
    (receiver as BottomSheetStyles).background
  }

      3  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property2)
  }

      4  -> {
    (receiver as BottomSheetStyles).border
  }

      5  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property4)
  }

      6  -> {
    (receiver as BottomSheetStyles).container
  }

      7  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property6)
  }

      // Only indices 8 and 10 read BottomSheetWrapperStyles, background first and then container.
      8  -> {
    (receiver as BottomSheetWrapperStyles).background
  }

      9  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property8)
  }

      10  -> {
    (receiver as BottomSheetWrapperStyles).container
  }

      11  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property10)
  }

      // OverlayWrapperStyles is read twice, container at 12 and background at 28, with the
      // OverlayStyles group from 14 to 26 in between.
      12 -> {
    (receiver as OverlayWrapperStyles).container
  }

      13 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property12)
  }

      // OverlayStyles readers follow the order flexChild, container, spacing, dimension,
      // background, border, container.
      14 -> {
    (receiver as OverlayStyles).flexChild
  }

      15 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property14)
  }

      16 -> {
    (receiver as OverlayStyles).container
  }

      17 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property16)
  }

      18 -> {
    (receiver as OverlayStyles).spacing
  }

      19 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property18)
  }

      20 -> {
    (receiver as OverlayStyles).dimension
  }

      21 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property20)
  }

      22 -> {
    (receiver as OverlayStyles).background
  }

      23 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property22)
  }

      24 -> {
    (receiver as OverlayStyles).border
  }

      25 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property24)
  }

      26 -> {
    (receiver as OverlayStyles).container
  }

      27 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property26)
  }

      // This is the last reader, and the else branch below is its mapping partner, so moving this
      // entry means changing the selector passed there.
      28 -> {
    (receiver as OverlayWrapperStyles).background
  }

    else -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property28)
  }
  }

  /**
   * Every entry uses arity 1 for Function1 and an index equal to its name suffix. The mapping
   * branches read the even entries by name, so those entries must stay readers.
   */
  public companion object {
    public val property0: TextStyleProperty = TextStyleProperty(1, 0)

    public val property1: TextStyleProperty = TextStyleProperty(1, 1)

    public val property2: TextStyleProperty = TextStyleProperty(1, 2)

    public val property3: TextStyleProperty = TextStyleProperty(1, 3)

    public val property4: TextStyleProperty = TextStyleProperty(1, 4)

    public val property5: TextStyleProperty = TextStyleProperty(1, 5)

    public val property6: TextStyleProperty = TextStyleProperty(1, 6)

    public val property7: TextStyleProperty = TextStyleProperty(1, 7)

    public val property8: TextStyleProperty = TextStyleProperty(1, 8)

    public val property9: TextStyleProperty = TextStyleProperty(1, 9)

    public val property10: TextStyleProperty = TextStyleProperty(1, 10)

    public val property11: TextStyleProperty = TextStyleProperty(1, 11)

    public val property12: TextStyleProperty = TextStyleProperty(1, 12)

    public val property13: TextStyleProperty = TextStyleProperty(1, 13)

    public val property14: TextStyleProperty = TextStyleProperty(1, 14)

    public val property15: TextStyleProperty = TextStyleProperty(1, 15)

    public val property16: TextStyleProperty = TextStyleProperty(1, 16)

    public val property17: TextStyleProperty = TextStyleProperty(1, 17)

    public val property18: TextStyleProperty = TextStyleProperty(1, 18)

    public val property19: TextStyleProperty = TextStyleProperty(1, 19)

    public val property20: TextStyleProperty = TextStyleProperty(1, 20)

    public val property21: TextStyleProperty = TextStyleProperty(1, 21)

    public val property22: TextStyleProperty = TextStyleProperty(1, 22)

    public val property23: TextStyleProperty = TextStyleProperty(1, 23)

    public val property24: TextStyleProperty = TextStyleProperty(1, 24)

    public val property25: TextStyleProperty = TextStyleProperty(1, 25)

    public val property26: TextStyleProperty = TextStyleProperty(1, 26)

    public val property27: TextStyleProperty = TextStyleProperty(1, 27)

    public val property28: TextStyleProperty = TextStyleProperty(1, 28)

    public val property29: TextStyleProperty = TextStyleProperty(1, 29)
  }
}
