/*
 * Holds a session identifier as a value object compared by its text.
 */
package app.session

data class SessionDetails(val sessionId: String)
