/*
 * serializer() returns CarouselDistributionSerializer.INSTANCE, the same object on every call,
 * with no state kept here.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class CarouselDistributionCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return CarouselDistributionSerializer.INSTANCE;
    }
}
