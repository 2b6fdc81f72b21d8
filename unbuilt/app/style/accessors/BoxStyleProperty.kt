/*
 * Supplies thirty single-argument selector objects for box-like style models, each bound to one
 * branch of invoke by its propertyIndex. Reading branches cast the receiver to
 * OverlayWrapperStyles, CarouselDistributionStyles or GroupedDistributionStyles and return one
 * field. Mapping branches cast it to BasicStateStylingBlock and pass a companion selector to
 * mapBlock, so each pair covers the same field: the reader for a plain style, its partner for a
 * state block. The instances hold no state beyond their index and live in the companion.
 */
package app.style.accessors

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import network.model.BasicStateStylingBlock
import network.model.CarouselDistributionStyles
import network.model.GroupedDistributionStyles
import network.model.OverlayWrapperStyles
import styling.mapBlock

// Selectors chosen by propertyIndex: even indices read one property of a style,
// odd ones map a state styling block with the selector just before them.
public class BoxStyleProperty public constructor(
  arity: Int,
  public val propertyIndex: Int,
) : Lambda<Any?>(arity),
    Function1<Any?, Any?>  {
  /**
   * No branch checks the receiver type first, so a receiver of another type, or null, makes the
   * cast throw instead of returning null. Every index outside 0 to 28, including 29 and negatives,
   * falls to the else branch.
   */
  public override fun invoke(receiver: Any?): Any? = when (propertyIndex) {
      // Index 0 is the only branch here that reads OverlayWrapperStyles; indices 2 to 14 read
      // CarouselDistributionStyles.
      0  -> {
    (receiver as OverlayWrapperStyles).container
  }

      // Example: property1 invoked on a BasicStateStylingBlock calls mapBlock(property0), handing
      // it the selector that reads OverlayWrapperStyles.container, and returns whatever mapBlock
      // returns.
      1  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property0)
  }

      2  -> {
    (receiver as CarouselDistributionStyles).flexChild
  }

      3  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property2)
  }

      4  -> {
    (receiver as CarouselDistributionStyles).container
  }

      5  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property4)
  }

      6  -> {
    (receiver as CarouselDistributionStyles).spacing
  }

      7  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property6)
  }

      8  -> {
    (receiver as CarouselDistributionStyles).dimension
  }

      9  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property8)
  }

      10  -> {
    (receiver as CarouselDistributionStyles).background
  }

      11  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property10)
  }

      12 -> {
    (receiver as CarouselDistributionStyles).border
  }

      13 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property12)
  }

      14 -> {
    (receiver as CarouselDistributionStyles).container
  }

      15 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property14)
  }

      // From 16 to 28 the readers switch to GroupedDistributionStyles, in the same field order as
      // the carousel group: flexChild, container, spacing, dimension, background, border,
      // container.
      16 -> {
    (receiver as GroupedDistributionStyles).flexChild
  }

      17 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property16)
  }

      18 -> {
    (receiver as GroupedDistributionStyles).container
  }

      19 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property18)
  }

      20 -> {
    (receiver as GroupedDistributionStyles).spacing
  }

      21 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property20)
  }

      22 -> {
    (receiver as GroupedDistributionStyles).dimension
  }

      23 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property22)
  }

      24 -> {
    (receiver as GroupedDistributionStyles).background
  }

      25 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property24)
  }

      26 -> {
    (receiver as GroupedDistributionStyles).border
  }

      27 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property26)
  }

      // Index 28 is the last reader, and the else below serves property29 by pairing it with this
      // selector, so renumbering these entries means changing the else target too.
      28 -> {
    (receiver as GroupedDistributionStyles).container
  }

    else -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property28)
  }
  }

  /**
   * Each entry is built with arity 1, matching Function1, and an index equal to its name suffix;
   * mapping branches read these fields by name, so an index change here must be mirrored in
   * invoke.
   */
  public companion object {
    public val property0: BoxStyleProperty = BoxStyleProperty(1, 0)

    public val property1: BoxStyleProperty = BoxStyleProperty(1, 1)

    public val property2: BoxStyleProperty = BoxStyleProperty(1, 2)

    public val property3: BoxStyleProperty = BoxStyleProperty(1, 3)

    public val property4: BoxStyleProperty = BoxStyleProperty(1, 4)

    public val property5: BoxStyleProperty = BoxStyleProperty(1, 5)

    public val property6: BoxStyleProperty = BoxStyleProperty(1, 6)

    public val property7: BoxStyleProperty = BoxStyleProperty(1, 7)

    public val property8: BoxStyleProperty = BoxStyleProperty(1, 8)

    public val property9: BoxStyleProperty = BoxStyleProperty(1, 9)

    public val property10: BoxStyleProperty = BoxStyleProperty(1, 10)

    public val property11: BoxStyleProperty = BoxStyleProperty(1, 11)

    public val property12: BoxStyleProperty = BoxStyleProperty(1, 12)

    public val property13: BoxStyleProperty = BoxStyleProperty(1, 13)

    public val property14: BoxStyleProperty = BoxStyleProperty(1, 14)

    public val property15: BoxStyleProperty = BoxStyleProperty(1, 15)

    public val property16: BoxStyleProperty = BoxStyleProperty(1, 16)

    public val property17: BoxStyleProperty = BoxStyleProperty(1, 17)

    public val property18: BoxStyleProperty = BoxStyleProperty(1, 18)

    public val property19: BoxStyleProperty = BoxStyleProperty(1, 19)

    public val property20: BoxStyleProperty = BoxStyleProperty(1, 20)

    public val property21: BoxStyleProperty = BoxStyleProperty(1, 21)

    public val property22: BoxStyleProperty = BoxStyleProperty(1, 22)

    public val property23: BoxStyleProperty = BoxStyleProperty(1, 23)

    public val property24: BoxStyleProperty = BoxStyleProperty(1, 24)

    public val property25: BoxStyleProperty = BoxStyleProperty(1, 25)

    public val property26: BoxStyleProperty = BoxStyleProperty(1, 26)

    public val property27: BoxStyleProperty = BoxStyleProperty(1, 27)

    public val property28: BoxStyleProperty = BoxStyleProperty(1, 28)

    public val property29: BoxStyleProperty = BoxStyleProperty(1, 29)
  }
}
