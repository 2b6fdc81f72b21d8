/*
 * A zero-argument function whose shared instance passes the selector that sets enabled on a
 * JsonOptionsBuilder to an external call and returns that call's result unchanged.
 */
package app.style.accessors

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// Hands the Json configuration block ParagraphStyleProperty.property14 to the factory.
public class DefaultStyleProvider public constructor(
  arity: Int,
) : Lambda<Any?>(arity),
    Function0<Any?> {
  public override fun invoke(): Any? = com.google.android.gms.internal.auth.i_2.a(ParagraphStyleProperty.property14)

  public companion object {
    public val instance: DefaultStyleProvider = DefaultStyleProvider(0)
  }
}
