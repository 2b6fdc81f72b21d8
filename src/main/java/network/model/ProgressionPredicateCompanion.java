/*
 * serializer() returns ProgressionPredicateSerializer.INSTANCE, typed as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ProgressionPredicateCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return ProgressionPredicateSerializer.INSTANCE;
    }
}
