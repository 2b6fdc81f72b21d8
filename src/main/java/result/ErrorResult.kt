/*
 * Wraps a thrown exception as a Result, printed as Error(exception=...).
 */
package result

internal data class ErrorResult(val exception: Throwable) : Result {

    override fun toString(): String = "Error(exception=$exception)"
}
