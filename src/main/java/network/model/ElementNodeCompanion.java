/*
 * serializer() casts ElementNode.lazySerializer to kotlin Lazy and returns its value, which is
 * created on first access.
 */
package network.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ElementNodeCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) ElementNode.lazySerializer).getValue();
    }
}
