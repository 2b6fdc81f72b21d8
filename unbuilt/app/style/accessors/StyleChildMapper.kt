/*
 * Adapts StyleResolver.resolveChild into a function over ElementNode, fixing parent style, style
 * name, level and options so each child passed in is resolved under that same context.
 */
package app.style.accessors

import app.style.OfferModel2
import app.style.StyleOptions
import network.model.ElementNode

class StyleChildMapper(
    val mapper: StyleResolver,
    val parentStyle: OfferModel2,
    val styleName: String,
    val level: Int,
    val options: StyleOptions,
    // Every kind resolves the child the same way.
    val kind: Int
) : (ElementNode) -> Any? {
    override fun invoke(child: ElementNode): Any? {
        return mapper.resolveChild(child, parentStyle, styleName, level, options)
    }
}
