/*
 * Holds one named upload authorizer and the upload paths it lists.
 */
package com.talrovo.android.models.v3.storage

data class Authorizer(val name: String, val description: String, val paths: List<UploadPath>)
