/*
 * Wraps Settings; message starts as an empty Settings when the key is absent.
 */
package com.talrovo.android.models.v3.system

class SettingsResponse {
    var message: Settings = Settings()
}
