package util;

/**
 * Builds the text of the models' toString: prefix, value, suffix.
 */
public final class HashCombiner {
    private HashCombiner() {
    }

    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
