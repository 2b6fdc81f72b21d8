/*
 * Returns LinkTarget's serializer by casting its shared field to Lazy and reading the value, which
 * builds it on first use.
 */
package network.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class LinkTargetCompanion {

    @NotNull
    public final KSerializer<LinkTarget> serializer() {
        return (KSerializer) ((Lazy) LinkTarget.linkTargetSerializer).getValue();
    }
}
