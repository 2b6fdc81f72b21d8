/*
 * serializer() reads TruthValue.lazySerializer as a kotlin Lazy and returns its value, built on
 * first access.
 */
package network.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class TruthValueCompanion
{
    @NotNull
    public final KSerializer<TruthValue> serializer() {
        return (KSerializer) ((Lazy) TruthValue.lazySerializer).getValue();
    }
}
