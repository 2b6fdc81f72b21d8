/*
 * Holds four string settings that describe a client app, with data-class equality.
 */
package ha

data class PartnerAppConfig(
    val clientPackageName: String,
    val appVersion: String,
    val roktTagId: String,
    val frameworkType: String)
