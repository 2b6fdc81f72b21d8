/*
 * serializer() returns RichTextTransitionsSerializer.INSTANCE, the same object on every call.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class RichTextTransitionsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return RichTextTransitionsSerializer.INSTANCE;
    }
}
