/*
 * Ranks a diagnostic from informational, through warning, to error.
 */
package diagnostics

enum class Severity {
    INFO, WARNING, ERROR
}
