/*
 * serializer() reads ItemAlignment.lazySerializer as a kotlin Lazy and returns the value, created
 * once.
 */
package network.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ItemAlignmentCompanion
{
    @NotNull
    public final KSerializer<ItemAlignment> serializer() {
        return (KSerializer) ((Lazy) ItemAlignment.lazySerializer).getValue();
    }
}
