/*
 * Stateless companion; serializer() returns RichTextElementsSerializer.INSTANCE on every call.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class RichTextElementsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return RichTextElementsSerializer.INSTANCE;
    }
}
