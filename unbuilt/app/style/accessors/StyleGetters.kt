/*
 * Supplies a second family of style accessors as function objects over Any, with the integer kind
 * fixing one behaviour per instance. Odd kinds read one property from DataIconStyles,
 * DataImageStyles or RichTextStyle, or hand a TextStylingProperties back unchanged. Even kinds
 * pass a BasicStateStylingBlock together with another getter to StyleLookup.lookup. The companion
 * exposes shared instances for kinds 0 to 29, and StyleFieldGetters uses ownStyleFrameKey from
 * among them.
 */
package app.style.accessors

import network.model.BasicStateStylingBlock
import network.model.DataIconStyles
import network.model.DataImageStyles
import network.model.RichTextStyle
import network.model.StaticIconStyles
import network.model.TextStylingProperties

/**
 * Kind is the only state, so one instance per kind can be shared. An input of the wrong type
 * throws ClassCastException at the cast in invoke.
 */
class StyleGetters(kind: Int) : (Any) -> Any? {

    val kind: Int = kind

    /**
     * Kinds run from 0 to 29 in declaration order, and the names do not decide behaviour. For
     * example, ownStyleColorKey (kind 2) looks up with ownStyleSizeKey (kind 1).
     */
    companion object {
        val ownStyleFontKey: StyleGetters = StyleGetters(0)
        val ownStyleSizeKey: StyleGetters = StyleGetters(1)
        val ownStyleColorKey: StyleGetters = StyleGetters(2)
        val ownStyleSpacingKey: StyleGetters = StyleGetters(3)
        val ownStyleAlignKey: StyleGetters = StyleGetters(4)
        val ownStyleIndentKey: StyleGetters = StyleGetters(5)
        val ownStyleBorderKey: StyleGetters = StyleGetters(6)
        val ownStyleShadingKey: StyleGetters = StyleGetters(7)
        val ownStyleTabKey: StyleGetters = StyleGetters(8)
        val ownStyleNumberingKey: StyleGetters = StyleGetters(9)
        val ownStyleKeepKey: StyleGetters = StyleGetters(10)
        val ownStyleWidowKey: StyleGetters = StyleGetters(11)
        val ownStyleOutlineKey: StyleGetters = StyleGetters(12)
        val ownStyleHeadingKey: StyleGetters = StyleGetters(13)
        val ownStyleCaptionKey: StyleGetters = StyleGetters(14)
        val ownStyleHyperlinkKey: StyleGetters = StyleGetters(15)
        val ownStyleFootnoteKey: StyleGetters = StyleGetters(16)
        val ownStyleEndnoteKey: StyleGetters = StyleGetters(17)
        val ownStyleCommentKey: StyleGetters = StyleGetters(18)
        val ownStyleHighlightKey: StyleGetters = StyleGetters(19)
        val ownStyleEmphasisKey: StyleGetters = StyleGetters(20)
        val linkStyleKey: StyleGetters = StyleGetters(21)
        val ownStyleQuoteKey: StyleGetters = StyleGetters(22)
        val ownStyleTitleKey: StyleGetters = StyleGetters(23)
        val ownStyleSubtitleKey: StyleGetters = StyleGetters(24)
        val ownStyleTableKey: StyleGetters = StyleGetters(25)
        val ownStyleCellKey: StyleGetters = StyleGetters(26)
        val ownStyleRowKey: StyleGetters = StyleGetters(27)
        val ownStyleListKey: StyleGetters = StyleGetters(28)
        val ownStyleFrameKey: StyleGetters = StyleGetters(29)
    }

    // Even kinds look the own style up with another getter; odd kinds read one style property or pass the style through.
    override fun invoke(o1: Any): Any? {
        return when (kind) {
            // Kind 0 is the one even kind that uses StyleKeys.fontKey instead of the getter one
            // kind lower.
            0 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, StyleKeys.fontKey)
            1 -> (o1 as DataIconStyles).dimension
            // Each even kind k above 0 pairs the block with the getter of kind k - 1. Here kind 2
            // passes ownStyleSizeKey, and that getter (kind 1) reads dimension from a
            // DataIconStyles.
            2 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, ownStyleSizeKey)
            3 -> (o1 as DataIconStyles).background
            4 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, ownStyleSpacingKey)
            5 -> (o1 as DataIconStyles).border
            6 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, ownStyleIndentKey)
            // Kinds 7 to 15 expect DataImageStyles. Kinds 17, 19, 23, 25 and 27 expect
            // RichTextStyle.
            7 -> (o1 as DataImageStyles).flexChild
            8 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, ownStyleShadingKey)
            9 -> (o1 as DataImageStyles).spacing
            10 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, ownStyleNumberingKey)
            11 -> (o1 as DataImageStyles).dimension
            12 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, ownStyleWidowKey)
            13 -> (o1 as DataImageStyles).background
            14 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, ownStyleHeadingKey)
            15 -> (o1 as DataImageStyles).border
            16 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, ownStyleHyperlinkKey)
            17 -> (o1 as RichTextStyle).flexChild
            18 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, ownStyleEndnoteKey)
            19 -> (o1 as RichTextStyle).text
            20 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, ownStyleHighlightKey)
            // Kind 21 returns its input as it is, after only checking that it is a
            // TextStylingProperties. linkStyleKey is this instance, so kind 22 looks up with a
            // pass-through getter.
            21 -> o1 as TextStylingProperties
            22 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, linkStyleKey)
            23 -> (o1 as RichTextStyle).spacing
            24 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, ownStyleTitleKey)
            25 -> (o1 as RichTextStyle).dimension
            26 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, ownStyleTableKey)
            27 -> (o1 as RichTextStyle).background
            // Kind 28 looks up with ownStyleRowKey (kind 27). Kind 29 (ownStyleFrameKey) and any
            // larger or negative kind fall to the else branch below and read
            // StaticIconStyles.flexChild.
            28 -> styleutil.StyleLookup.lookup(o1 as BasicStateStylingBlock, ownStyleRowKey)
            else -> (o1 as StaticIconStyles).flexChild
        }
    }
}
