package app.style.accessors

import app.style.OfferModel2

class StyleValueMapper(
    val mapper: StyleResolver,
    val styleName: String,
    val parentStyle: OfferModel2,
    val level: Int,
    // Every kind resolves the value the same way.
    val kind: Int
) : (String) -> Any? {
    override fun invoke(value: String): Any? {
        // Calls resolveValue on StyleResolver itself, passing mapper as the first argument.
        return StyleResolver.resolveValue(mapper, value, styleName, parentStyle, level)
    }
}
