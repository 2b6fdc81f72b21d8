/*
 * Supplies thirty single-argument selector objects for paragraph-related style models, each bound
 * to one branch of invoke by its propertyIndex. Reading branches cast the receiver to
 * OneByOneDistributionStyles, BasicTextStyle or DataIconStyles and return a field; mapping
 * branches cast it to BasicStateStylingBlock and pass a companion selector to mapBlock. Unlike the
 * sibling selector classes, index 14 breaks the even-odd pattern by changing a JsonOptionsBuilder,
 * so later readers sit on odd indices and their mapping partners on even ones.
 */
package app.style.accessors

import json.JsonOptionsBuilder
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import network.model.BasicStateStylingBlock
import network.model.BasicTextStyle
import network.model.DataIconStyles
import network.model.OneByOneDistributionStyles
import styling.mapBlock

// Selectors chosen by propertyIndex; each block-mapping entry uses the selector
// just before it. Index 14 is the configuration block for a Json builder.
public class ParagraphStyleProperty public constructor(
  arity: Int,
  public val propertyIndex: Int,
) : Lambda<Any?>(arity),
    Function1<Any?, Any?>  {
  /**
   * No branch checks the receiver first: a receiver of the wrong type, or null, makes the cast
   * throw rather than yield null. Any index outside 0 to 28 lands in the else branch and reads
   * DataIconStyles.spacing.
   */
  public override fun invoke(receiver: Any?): Any? = when (propertyIndex) {
      // Indices 0 to 12 read OneByOneDistributionStyles in the order flexChild, container,
      // spacing, dimension, background, border, container, and each is followed by its mapping
      // partner.
      0  -> {
    (receiver as OneByOneDistributionStyles).flexChild
  }

      1  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property0)
  }

      2  -> {
    (receiver as OneByOneDistributionStyles).container
  }

      3  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property2)
  }

      4  -> {
    (receiver as OneByOneDistributionStyles).spacing
  }

      5  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property4)
  }

      6  -> {
    (receiver as OneByOneDistributionStyles).dimension
  }

      7  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property6)
  }

      8  -> {
    (receiver as OneByOneDistributionStyles).background
  }

      9  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property8)
  }

      10  -> {
    (receiver as OneByOneDistributionStyles).border
  }

      11  -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property10)
  }

      12 -> {
    (receiver as OneByOneDistributionStyles).container
  }

      13 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property12)
  }

      // This is the only branch with a side effect. It sets enabled on the builder and returns
      // Unit, so it works as a configuration block, which DefaultStyleProvider hands on through
      // property14. It reads nothing and has no mapping partner.
      14 -> {
    (receiver as JsonOptionsBuilder).enabled = true
    Unit
  }

      // From here the pairing flips: 15 reads BasicTextStyle.flexChild and 16 maps with
      // property15, so property15 and property16 belong together, not property14 and property15.
      15 -> {
    (receiver as BasicTextStyle).flexChild
  }

      16 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property15)
  }

      17 -> {
    (receiver as BasicTextStyle).text
  }

      18 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property17)
  }

      19 -> {
    (receiver as BasicTextStyle).spacing
  }

      20 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property19)
  }

      21 -> {
    (receiver as BasicTextStyle).dimension
  }

      22 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property21)
  }

      23 -> {
    (receiver as BasicTextStyle).background
  }

      24 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property23)
  }

      // Indices 25 to 27 and the else branch read DataIconStyles. For example, property26 on a
      // state block calls mapBlock(property25), whose branch reads DataIconStyles.flexChild.
      25 -> {
    (receiver as DataIconStyles).flexChild
  }

      26 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property25)
  }

      27 -> {
    (receiver as DataIconStyles).text
  }

      // Because the else branch reads DataIconStyles.spacing, property29 is a reader, and no
      // mapping entry pairs with it here.
      28 -> {
    (receiver as BasicStateStylingBlock<*>).mapBlock(property27)
  }

    else -> {
    (receiver as DataIconStyles).spacing
  }
  }

  /**
   * Thirty shared instances, all with arity 1 and an index matching their name. The mapping
   * branches and DefaultStyleProvider refer to these by name, so renumbering one changes what
   * those callers select.
   */
  public companion object {
    public val property0: ParagraphStyleProperty = ParagraphStyleProperty(1, 0)

    public val property1: ParagraphStyleProperty = ParagraphStyleProperty(1, 1)

    public val property2: ParagraphStyleProperty = ParagraphStyleProperty(1, 2)

    public val property3: ParagraphStyleProperty = ParagraphStyleProperty(1, 3)

    public val property4: ParagraphStyleProperty = ParagraphStyleProperty(1, 4)

    public val property5: ParagraphStyleProperty = ParagraphStyleProperty(1, 5)

    public val property6: ParagraphStyleProperty = ParagraphStyleProperty(1, 6)

    public val property7: ParagraphStyleProperty = ParagraphStyleProperty(1, 7)

    public val property8: ParagraphStyleProperty = ParagraphStyleProperty(1, 8)

    public val property9: ParagraphStyleProperty = ParagraphStyleProperty(1, 9)

    public val property10: ParagraphStyleProperty = ParagraphStyleProperty(1, 10)

    public val property11: ParagraphStyleProperty = ParagraphStyleProperty(1, 11)

    public val property12: ParagraphStyleProperty = ParagraphStyleProperty(1, 12)

    public val property13: ParagraphStyleProperty = ParagraphStyleProperty(1, 13)

    public val property14: ParagraphStyleProperty = ParagraphStyleProperty(1, 14)

    public val property15: ParagraphStyleProperty = ParagraphStyleProperty(1, 15)

    public val property16: ParagraphStyleProperty = ParagraphStyleProperty(1, 16)

    public val property17: ParagraphStyleProperty = ParagraphStyleProperty(1, 17)

    public val property18: ParagraphStyleProperty = ParagraphStyleProperty(1, 18)

    public val property19: ParagraphStyleProperty = ParagraphStyleProperty(1, 19)

    public val property20: ParagraphStyleProperty = ParagraphStyleProperty(1, 20)

    public val property21: ParagraphStyleProperty = ParagraphStyleProperty(1, 21)

    public val property22: ParagraphStyleProperty = ParagraphStyleProperty(1, 22)

    public val property23: ParagraphStyleProperty = ParagraphStyleProperty(1, 23)

    public val property24: ParagraphStyleProperty = ParagraphStyleProperty(1, 24)

    public val property25: ParagraphStyleProperty = ParagraphStyleProperty(1, 25)

    public val property26: ParagraphStyleProperty = ParagraphStyleProperty(1, 26)

    public val property27: ParagraphStyleProperty = ParagraphStyleProperty(1, 27)

    public val property28: ParagraphStyleProperty = ParagraphStyleProperty(1, 28)

    public val property29: ParagraphStyleProperty = ParagraphStyleProperty(1, 29)
  }
}
