/*
 * Pairs a list of predicates with a list of children, plus an optional transition and hide kind
 * that both default to null.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class WhenModel<Children, Predicates>(
    val predicates: List<Predicates>,
    val children: List<Children>,
    val transition: WhenTransition? = null,
    val hide: AccessibilityKind? = null,
) {
    companion object {
        /**
         * The first argument serializes the Children type and the second the Predicates type. The
         * unchecked cast assumes WhenModelSerializer handles WhenModel<C, P>.
         */
        @Suppress("UNCHECKED_CAST")
        fun <C, P> serializer(typeSerial0: KSerializer<C>, typeSerial1: KSerializer<P>): KSerializer<WhenModel<C, P>> =
            WhenModelSerializer(typeSerial0, typeSerial1) as KSerializer<WhenModel<C, P>>
    }
}
