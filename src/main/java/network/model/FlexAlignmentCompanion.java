/*
 * serializer() unwraps FlexAlignment.lazySerializer as a kotlin Lazy and returns the value,
 * computed once.
 */
package network.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class FlexAlignmentCompanion
{
    @NotNull
    public final KSerializer<FlexAlignment> serializer() {
        return (KSerializer) ((Lazy) FlexAlignment.lazySerializer).getValue();
    }
}
