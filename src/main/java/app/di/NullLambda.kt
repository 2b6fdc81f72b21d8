/*
 * Function object with no inputs whose invoke always returns null.
 */
package app.di

object NullLambda : () -> Any? {
    override fun invoke(): Any? = null
}
