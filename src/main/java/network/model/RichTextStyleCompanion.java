/*
 * serializer() hands back RichTextStyleSerializer.INSTANCE and keeps no fields.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class RichTextStyleCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return RichTextStyleSerializer.INSTANCE;
    }
}
