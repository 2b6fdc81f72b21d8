package web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * A web page's file input: [launch] is handed the picker intent (its type is the input's first
 * accepted type), and [onResult] gives the page what was picked, or nothing.
 */
open class FileChooserChromeClient(private val launch: (Intent) -> Unit) : WebChromeClient() {

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback
        val type = fileChooserParams?.acceptTypes?.firstOrNull { it.isNotBlank() } ?: "image/*"
        launch(Intent(Intent.ACTION_PICK).setType(type))
        return true
    }

    fun onResult(resultCode: Int, data: Intent?) {
        val picked = data?.data?.takeIf { resultCode == Activity.RESULT_OK }
        filePathCallback?.onReceiveValue(picked?.let { arrayOf(it) })
        filePathCallback = null
    }
}
