/*
 * One-argument callback that always returns Unit and dispatches on its id. Ids 0 to 2 cast the
 * argument to String and pass it to onUrlAction with the invert flag. The condition constructor
 * fixes id 3, which treats the argument as a FlagConsumer.
 */
package offer.ui

import app.flags.FlagConsumer

class UrlActionLambda private constructor(
    private val id: Int,
    private val target: Any,
    private val invert: Boolean,
) : (Any?) -> Any {
    constructor(viewModel: OfferViewModel, invert: Boolean, id: Int) : this(id, viewModel, invert)

    constructor(invert: Boolean, condition: () -> Boolean) : this(3, condition, invert)

    override fun invoke(p1: Any?): Any {
        when (id) {
            0, 1, 2 -> (target as OfferViewModel).onUrlAction(p1 as String, invert)
            // Sets the consumer's flag unless inverted, then only if the condition holds.
            else -> (p1 as FlagConsumer).consume(!invert && (target as () -> Boolean).invoke())
        }
        return Unit
    }
}
