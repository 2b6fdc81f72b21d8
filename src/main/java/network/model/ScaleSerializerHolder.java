/*
 * Returns FitBase's lazily built serializer by casting FitBase.fitSerializer to Lazy and reading
 * its value.
 */
package network.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ScaleSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) FitBase.fitSerializer).getValue();
    }
}
