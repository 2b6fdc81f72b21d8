/*
 * Stateless companion; serializer() returns ZStackTransitionsSerializer.INSTANCE each time.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ZStackTransitionsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return ZStackTransitionsSerializer.INSTANCE;
    }
}
