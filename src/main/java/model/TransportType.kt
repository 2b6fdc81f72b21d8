package model

/** How an invitation reaches a guest. */
enum class TransportType { EMAIL, PHONE }
