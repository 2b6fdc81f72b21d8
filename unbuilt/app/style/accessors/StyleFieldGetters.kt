/*
 * Provides style accessors as function objects over Any, where an integer kind fixes one behaviour
 * per instance. A kind either reads one property from StaticIconStyles or StaticImageStyles,
 * passes a BasicStateStylingBlock and another getter to StyleLookup.lookup, replaces the input
 * with a fresh block, or builds text properties from an InLineTextStyle. The companion holds one
 * shared instance for each kind from 0 to 27. The lookup branches refer back to these instances,
 * and once to StyleGetters, so the two getter families chain into each other.
 */
package app.style.accessors

import network.model.BasicStateStylingBlock
import network.model.InLineTextStyle
import network.model.StaticIconStyles
import network.model.StaticImageStyles
import network.model.TextStylingProperties

/**
 * Kind is the only state, so the companion instances can be shared. The input must match the type
 * its kind casts to, or the call throws ClassCastException.
 */
class StyleFieldGetters(kind: Int) : (Any) -> Any? {

    val kind: Int = kind

    /**
     * Behaviour comes from the number passed in, not from the name. For example, baseSizeGetter
     * has kind 1 and so reads StaticIconStyles.text.
     */
    companion object {
        val baseFontGetter: StyleFieldGetters = StyleFieldGetters(0)
        val baseSizeGetter: StyleFieldGetters = StyleFieldGetters(1)
        val ownStyleDefaultsKey: StyleFieldGetters = StyleFieldGetters(2)
        val baseColorGetter: StyleFieldGetters = StyleFieldGetters(3)
        val baseSpacingGetter: StyleFieldGetters = StyleFieldGetters(4)
        val baseAlignGetter: StyleFieldGetters = StyleFieldGetters(5)
        val baseIndentGetter: StyleFieldGetters = StyleFieldGetters(6)
        val baseBorderGetter: StyleFieldGetters = StyleFieldGetters(7)
        val baseShadingGetter: StyleFieldGetters = StyleFieldGetters(8)
        val baseTabGetter: StyleFieldGetters = StyleFieldGetters(9)
        val baseNumberingGetter: StyleFieldGetters = StyleFieldGetters(10)
        val baseKeepGetter: StyleFieldGetters = StyleFieldGetters(11)
        val baseWidowGetter: StyleFieldGetters = StyleFieldGetters(12)
        val baseOutlineGetter: StyleFieldGetters = StyleFieldGetters(13)
        val baseHeadingGetter: StyleFieldGetters = StyleFieldGetters(14)
        val baseCaptionGetter: StyleFieldGetters = StyleFieldGetters(15)
        val baseHyperlinkGetter: StyleFieldGetters = StyleFieldGetters(16)
        val baseFootnoteGetter: StyleFieldGetters = StyleFieldGetters(17)
        val baseEndnoteGetter: StyleFieldGetters = StyleFieldGetters(18)
        val baseCommentGetter: StyleFieldGetters = StyleFieldGetters(19)
        val baseHighlightGetter: StyleFieldGetters = StyleFieldGetters(20)
        val baseEmphasisGetter: StyleFieldGetters = StyleFieldGetters(21)
        val baseQuoteGetter: StyleFieldGetters = StyleFieldGetters(22)
        val baseTitleGetter: StyleFieldGetters = StyleFieldGetters(23)
        val baseSubtitleGetter: StyleFieldGetters = StyleFieldGetters(24)
        val baseTableGetter: StyleFieldGetters = StyleFieldGetters(25)
        val baseCellGetter: StyleFieldGetters = StyleFieldGetters(26)
        val baseRowGetter: StyleFieldGetters = StyleFieldGetters(27)
    }

    /**
     * Kinds 0 to 20 alternate. Odd kinds read a field, and each even kind above 0 looks up with
     * the getter one kind lower. For example, kind 6 pairs the block with baseAlignGetter (kind
     * 5), which reads StaticIconStyles.dimension.
     */
    override fun invoke(o1: Any): Any? {
        return when (kind) {
            // Kind 0 is the only branch that reaches into StyleGetters. ownStyleFrameKey has kind
            // 29, which falls to that class's else branch and reads StaticIconStyles.flexChild.
            0 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, StyleGetters.ownStyleFrameKey)
            1 -> (o1 as StaticIconStyles).text
            2 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, baseSizeGetter)
            3 -> (o1 as StaticIconStyles).spacing
            4 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, baseColorGetter)
            5 -> (o1 as StaticIconStyles).dimension
            6 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, baseAlignGetter)
            7 -> (o1 as StaticIconStyles).background
            8 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, baseBorderGetter)
            9 -> (o1 as StaticIconStyles).border
            10 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, baseTabGetter)
            // From kind 11 on, the field reads switch from StaticIconStyles to StaticImageStyles,
            // so kinds 11 to 19 need an image style as input.
            11 -> (o1 as StaticImageStyles).flexChild
            12 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, baseKeepGetter)
            13 -> (o1 as StaticImageStyles).spacing
            14 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, baseOutlineGetter)
            15 -> (o1 as StaticImageStyles).dimension
            16 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, baseCaptionGetter)
            17 -> (o1 as StaticImageStyles).background
            18 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, baseFootnoteGetter)
            19 -> (o1 as StaticImageStyles).border
            20 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, baseCommentGetter)
            // These kinds replace any block with one whose other properties keep their defaults.
            21, 22, 23, 24, 25, 26 -> BasicStateStylingBlock(null)
            else -> {
                // Kind 27 and any number outside 0 to 26 land here, so the input must be an
                // InLineTextStyle.
                val inLineTextStyle = o1 as InLineTextStyle
                val text = inLineTextStyle.text
                // Builds a new TextStylingProperties from nine fields of the nested text value,
                // passed in this constructor order.
                TextStylingProperties(
                    text.textColor,
                    text.fontSize,
                    text.fontFamily,
                    text.fontWeight,
                    text.baselineTextAlign,
                    text.fontStyle,
                    text.textTransform,
                    text.letterSpacing,
                    text.textDecoration
                )
            }
        }
    }
}
