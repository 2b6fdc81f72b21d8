/*
 * Reads and writes values in one private SharedPreferences file, which is looked up by name on
 * every call. A missing long reads as 0, a missing string as null, and a missing font set as
 * empty. Writes use apply, so they are saved in the background.
 */
package app.raltetia.widget

import android.content.Context

internal class SharedPrefsStore(private val context: Context) {
    fun getLong(key: String) = context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
        .getLong(key, 0)

    fun getString(key: String) = context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
        .getString(key, null)

    fun getDownloadedFonts() =
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
            .getStringSet("DownloadedFonts", emptySet()) ?: emptySet()

    fun remove(key: String) {
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE).edit().remove(key)
            .apply()
    }
    fun putString(key: String, value: String) {
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
