/*
 * Activity result contract that opens the input URL in a Custom Tab and keeps the input's title
 * and callback on the contract itself; the result parser returns a result built around this
 * contract.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.result.contract.ActivityResultContract
import androidx.browser.customtabs.CustomTabsIntent

import app.callbacks.CustomTabsResult

import offer.ui.CustomTabsInput

class CustomTabsContract : ActivityResultContract<CustomTabsInput, CustomTabsResult>() {
    public var title: String? = null
    public var callback: Any? = null

    override fun createIntent(
        context: Context,
        input: CustomTabsInput
    ): Intent {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        var intent = customTabsIntent.intent

        // If parsing or setting the URL throws, the error goes to input.onError with the title,
        // title and callback stay unchanged, and the intent is still returned without data.
        try {
            intent.setData(Uri.parse(input.url))
            this.title = input.title
            this.callback = input.callback
        } catch (e: Exception) {
            input.onError(input.title, e)
        }

        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CustomTabsResult {
        // Neither resultCode nor the returned intent affects the result.
        return CustomTabsResult(this, 13)
    }
}
