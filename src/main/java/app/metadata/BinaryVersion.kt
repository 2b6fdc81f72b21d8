package app.metadata

abstract class BinaryVersion {

    /** The array of the version of this binary. */
    val version: IntArray

    /** The major version of this binary. -1 if unknown. */
    private val major: Int

    /** The minor version of this binary. -1 if unknown. */
    private val minor: Int

    /** The patch version of this binary. -1 if unknown. */
    private val patch: Int

    /** The version numbers that follow the patch version. */
    private val extraInt: List<Int>

    constructor(vararg numbers: Int) {
        this.version = numbers
        // Missing parts become -1, e.g. numbers (1, 2) give major 1, minor 2 and patch -1.
        major = numbers.getOrElse(0) { -1 }
        minor = numbers.getOrElse(1) { -1 }
        patch = numbers.getOrElse(2) { -1 }
        // Only arrays longer than three are length-checked; more than MAX_LENGTH (1024) numbers
        // throws IllegalArgumentException.
        extraInt = if (numbers.size > 3) {
            require(numbers.size <= MAX_LENGTH) {
                "BinaryVersion with length more than $MAX_LENGTH are not supported. Provided length ${numbers.size}."
            }
            numbers.drop(3)
        } else {
            emptyList()
        }
    }

    /**
     * Returns true if this version number is at least [major].[minor].[patch].
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        return if (this.major > major) true
        else if (this.major < major) false
        else if (this.minor > minor) true
        else if (this.minor < minor) false
        else this.patch >= patch
    }

    override fun equals(other: Any?): Boolean {
        // Versions of different subclasses are never equal, even with the same numbers.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as BinaryVersion
        return major == that.major &&
                minor == that.minor &&
                patch == that.patch &&
                extraInt == that.extraInt
    }

    override fun hashCode(): Int {
        // Uses += rather than =, so each step also adds the previous result; it still depends only
        // on the fields equals compares.
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraInt.hashCode()
        return result
    }

    override fun toString(): String {
        // Printing stops at the first -1: (1, -1, 3) prints "1", and an empty array prints
        // "unknown".
        val version = version.takeWhile { it != UNKNOWN }
        return if (version.isEmpty()) "unknown" else version.joinToString(".")
    }

    companion object {
        /** The maximum supported length of the version array. */
        const val MAX_LENGTH: Int = 1024

        /** Marks an unknown version number. */
        const val UNKNOWN: Int = -1
    }
}
