/*
 * serializer() casts AccessibilityKind.lazySerializer to kotlin Lazy and returns getValue(), which
 * builds the serializer on first access.
 */
package network.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class AccessibilityKindCompanion
{
    @NotNull
    public final KSerializer<AccessibilityKind> serializer() {
        return (KSerializer) ((Lazy) AccessibilityKind.lazySerializer).getValue();
    }
}
