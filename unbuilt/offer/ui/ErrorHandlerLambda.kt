/*
 * Error callback that ignores its string argument, reports a URL action with the stored id and
 * invert flag, then forwards the throwable to handleError.
 */
package offer.ui

class ErrorHandlerLambda(
    private val viewModel: OfferViewModel,
    private val urlId: String,
    private val invert: Boolean,
    private val id: Int,
) : (String, Throwable) -> Unit {
    override fun invoke(ignored: String, throwable: Throwable) {
        viewModel.onUrlAction(urlId, invert)
        viewModel.handleError(throwable)
    }
}
