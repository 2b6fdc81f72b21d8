package common

/** Thrown by a screen started without an extra that it needs. */
class MissingArgumentException(name: String) : IllegalArgumentException("Missing argument: $name")
