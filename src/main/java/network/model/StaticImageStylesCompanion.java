/*
 * Stateless companion; serializer() returns StaticImageStylesSerializer.INSTANCE each time.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class StaticImageStylesCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return StaticImageStylesSerializer.INSTANCE;
    }
}
