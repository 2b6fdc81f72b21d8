/*
 * A concrete PrimitiveType carrying exactly one TypeKind, fixed at construction.
 */
package app.types;

import app.jvm.TypeKind;

public final class PrimitiveTypeWrapper extends PrimitiveType {
    public final TypeKind kind;

    public PrimitiveTypeWrapper(TypeKind typeKind) {
        kind = typeKind;
    }
}
