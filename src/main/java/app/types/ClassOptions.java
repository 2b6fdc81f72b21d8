/*
 * Holds an immutable set of serialization-style flags together with three linked option sets. A
 * bit mask lets a caller substitute defaults for chosen arguments, and DEFAULT is built from a
 * base instance that uses every default.
 */
package app.types;

public final class ClassOptions {
    public static final ClassOptions DEFAULT;
    public final boolean includeNames;
    public final boolean includeTypes;
    public final boolean inheritable;
    public final boolean ordered;
    public final boolean skipEmpty;
    public final boolean skipNull;
    public final boolean strict;
    public final ClassOptions childOptions;
    public final ClassOptions fallbackOptions;
    public final ClassOptions parentOptions;

    static {
        // Mask 1023 sets all ten bits. The result is includeTypes, includeNames and inheritable
        // true; skipEmpty, skipNull and strict false; parent, fallback and child null; and ordered
        // false.
        ClassOptions base = new ClassOptions(false, false, false, false, false, null, false, null, null, 1023);
        // Mask 988 sets bits 4, 8, 16, 64, 128, 256 and 512. The first two flags therefore stay
        // false from the arguments, and parent stays base; fallback and child default to that
        // parent, giving base; inheritable is true and ordered is false.
        DEFAULT = new ClassOptions(false, false, false, false, false, base, false, null, null, 988);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public ClassOptions(boolean includeTypes, boolean includeNames, boolean skipEmpty, boolean skipNull, boolean strict, ClassOptions parentOptions, boolean inheritable, ClassOptions fallbackOptions, ClassOptions childOptions, int mask) {
        includeTypes = (mask & 1) != 0 ? true : includeTypes;
        includeNames = (mask & 2) != 0 ? true : includeNames;
        skipEmpty = (mask & 4) != 0 ? false : skipEmpty;
        skipNull = (mask & 8) != 0 ? false : skipNull;
        strict = (mask & 16) != 0 ? false : strict;
        parentOptions = (mask & 32) != 0 ? null : parentOptions;
        inheritable = (mask & 64) != 0 ? true : inheritable;
        // Bits 128 and 256 fall back to parentOptions after bit 32 has already been applied. When
        // bit 32 is also set, both therefore become null.
        fallbackOptions = (mask & 128) != 0 ? parentOptions : fallbackOptions;
        childOptions = (mask & 256) != 0 ? parentOptions : childOptions;
        // No argument feeds ordered. It is true only when bit 512 is clear.
        boolean ordered2 = (mask & 512) == 0;
        this.includeTypes = includeTypes;
        this.includeNames = includeNames;
        this.skipEmpty = skipEmpty;
        this.skipNull = skipNull;
        this.strict = strict;
        this.parentOptions = parentOptions;
        this.inheritable = inheritable;
        this.fallbackOptions = fallbackOptions;
        this.childOptions = childOptions;
        this.ordered = ordered2;
    }
}
