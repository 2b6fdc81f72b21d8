/*
 * Holds the integration description as a serializable value, so kotlinx.serialization encodes each
 * field under its property name. The secondary constructor fills in constants for the SDK,
 * framework, platform, schema version, operating system name and device type. Callers pass only
 * the package, OS version, locale, model and metadata values.
 */
package app.raltetia.state

import kotlinx.serialization.Serializable

@Serializable
internal data class RoktIntegrationConfig(
    val name: String,
    val version: String,
    val framework: String,
    val platform: String,
    val layoutSchemaVersion: String,
    val packageVersion: String,
    val packageName: String,
    val operatingSystem: String,
    val operatingSystemVersion: String,
    val deviceLocale: String,
    val deviceType: String,
    val deviceModel: String,
    val metadata: Map<String, String>,
) {
    // The SDK identity is fixed; only the package and device fields vary.
    constructor(
        packageVersion: String,
        packageName: String,
        operatingSystemVersion: String,
        deviceLocale: String,
        deviceModel: String,
        metadata: Map<String, String>,
    ) : this(
        "UX Helper Android",
        "0.3.0",
        "Android",
        "Android",
        "2.1.0",
        packageVersion,
        packageName,
        "Android",
        operatingSystemVersion,
        deviceLocale,
        "Phone",
        deviceModel,
        metadata,
    )
}
