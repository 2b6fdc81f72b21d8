/*
 * serializer() casts StyleValue.lazySerializer to kotlin Lazy and returns getValue(), computed
 * once.
 */
package network.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class StyleValueCompanion
{
    @NotNull
    public final KSerializer<StyleValue> serializer() {
        return (KSerializer) ((Lazy) StyleValue.lazySerializer).getValue();
    }
}
