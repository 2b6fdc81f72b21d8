/*
 * Modifier element that draws a bitmap loaded from a URL through Coil. The node starts with no
 * bitmap, and both create and update launch a load on the given scope, then push the result into
 * the node and invalidate its draw. The element's alignment and scale are applied to the node.
 */
package com.raltetia.roktux.component

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.ImageRequest
import app.offers.ui.BitmapDrawModifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * As a data class, equality compares only the six constructor values, so Compose calls update only
 * when one of them differs; the bitmap and node fields are not part of that comparison.
 */
private data class BackgroundImageElement(
    private val url: String,
    private val alignment: Alignment,
    private val scale: ContentScale,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val imageLoader: ImageLoader
) : ModifierNodeElement<BitmapDrawModifier>() {
    private var bitmap: Bitmap? = null

    override fun create(): BitmapDrawModifier {
        coroutineScope.launch {
            bitmap = loadBitmap(this@BackgroundImageElement, context)
            node.bitmap = bitmap
            node.alignment = alignment
            node.contentScale = scale
            node.invalidateDraw()
        }

        return node
    }

    /**
     * Applies this element's settings and loads its bitmap into the existing node, which keeps
     * its current bitmap until that load completes.
     */
    override fun update(node: BitmapDrawModifier) {
        node.alignment = alignment
        node.contentScale = scale
        coroutineScope.launch {
            bitmap = loadBitmap(this@BackgroundImageElement, context)
            node.bitmap = bitmap
            node.invalidateDraw()
        }
    }

    /**
     * Built at construction while bitmap is still null, and create hands back this same instance.
     */
    private val node = BitmapDrawModifier(bitmap, alignment, scale)

    companion object {
        suspend fun loadBitmap(element: BackgroundImageElement, context: Context): Bitmap? {
            val request = ImageRequest.Builder(context)
                .allowHardware(false) // To enable software rendering
                .data(element.url)
                .build()
            // execute suspends until the request finishes; if the result carries no drawable, null
            // is returned and the node's bitmap is cleared.
            val drawable = element.imageLoader.execute(request).drawable
            return drawable?.toBitmap()
        }
    }
}
