/*
 * An abstract base whose static fields hold one shared PrimitiveTypeWrapper for each of the eight
 * JVM primitive kinds, all built when the class initializes. Neither class overrides equals, so
 * two wrappers compare equal only when they are the same object; a wrapper built separately for
 * the same kind does not match these constants.
 */
package app.types;

import app.jvm.TypeKind;

public abstract class PrimitiveType {
    public static final PrimitiveTypeWrapper booleanType = new PrimitiveTypeWrapper(TypeKind.BOOLEAN);
    public static final PrimitiveTypeWrapper charType = new PrimitiveTypeWrapper(TypeKind.CHAR);
    public static final PrimitiveTypeWrapper byteType = new PrimitiveTypeWrapper(TypeKind.BYTE);
    public static final PrimitiveTypeWrapper shortType = new PrimitiveTypeWrapper(TypeKind.SHORT);
    public static final PrimitiveTypeWrapper intType = new PrimitiveTypeWrapper(TypeKind.INT);
    public static final PrimitiveTypeWrapper floatType = new PrimitiveTypeWrapper(TypeKind.FLOAT);
    public static final PrimitiveTypeWrapper longType = new PrimitiveTypeWrapper(TypeKind.LONG);
    public static final PrimitiveTypeWrapper doubleType = new PrimitiveTypeWrapper(TypeKind.DOUBLE);

    @Override
    public final String toString() {
        // Text comes entirely from TypeFormatter.format, applied to this instance.
        return TypeFormatter.format(this);
    }
}
