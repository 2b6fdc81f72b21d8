/*
 * Function object that accepts any string and does nothing with it.
 */
package app.ui

object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
