/*
 * Converts network styling blocks into UI style models, decodes protocol-buffer wire data from
 * byte arrays, and supplies numeric, packing, preference, Compose and name-rendering helpers. For
 * styles, toTransitionStyleEntries and toFlexChildEntries run every state block through transform
 * lambdas into parallel lists, then call toModifierProperties or toFlexChild once per index for
 * the default state and once for the pressed state. The decoders share one registers object: each
 * decode writes its result into a, b or c and returns the position just past what it read. A
 * caller must read the register before the next decode call overwrites it.
 */
package app.util2

import A6.m_2

import D.l_2

import F.M_2

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.google.android.gms.internal.ads.zzbbp
import com.google.android.gms.internal.ads.zzbby
import com.google.android.gms.internal.ads.zzfpy
import com.google.android.gms.internal.ads.zzfpz
import com.google.android.gms.internal.ads.zzfqa
import com.google.android.gms.internal.ads.zzfss
import com.google.android.gms.internal.ads.zzftw
import com.google.android.gms.internal.auth.E_2
import com.google.android.gms.internal.auth.G_2
import com.google.android.gms.internal.auth.P_2
import com.google.android.gms.internal.auth.l0_2
import com.google.android.gms.internal.auth.o0_2

import f.u_2

import java.io.IOException
import java.math.RoundingMode
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.internal.resumeCancellableWith

import org.json.JSONArray
import org.json.JSONException

import app.navigation.LambdaBackPressedCallback

import app.scope.ScopedOwnerDisposer
import app.scope.ScopedOwnerEntry
import app.scope.ScopedOwnersViewModel

import app.style.BackgroundImageUiModel
import app.style.BorderLineStyle
import app.style.BorderUiModel
import app.style.FixedHeight
import app.style.FixedWidth
import app.style.FlexArrangement
import app.style.FlexItemAlignment
import app.style.FlexPlacement
import app.style.FractionHeight
import app.style.FractionWidth
import app.style.HeightSize
import app.style.HeightSpec
import app.style.LinkOpenTarget
import app.style.ModifierProperties
import app.style.ShadowStyle
import app.style.ThemeColorUiModel
import app.style.TransitionStyleEntry
import app.style.TransitionValue
import app.style.WidthSize
import app.style.WrapWidth
import app.style.mapping.StyleTransformDefaults

import network.model.BackgroundPosition
import network.model.BackgroundSize
import network.model.BackgroundStylingProperties
import network.model.BasicStateStylingBlock
import network.model.BorderStyle
import network.model.BorderStylingProperties
import network.model.ContainerStylingProperties
import network.model.DimensionStylingProperties
import network.model.FitImageSize
import network.model.FitSize
import network.model.FixedBounds
import network.model.FixedSize
import network.model.FlexAlignment
import network.model.FlexChildStylingProperties
import network.model.ImageFit
import network.model.ItemAlignment
import network.model.LinkTarget
import network.model.PercentageSize
import network.model.PercentageWidth
import network.model.ScaleMode
import network.model.SpacingStylingProperties

import w6.s_2

import z6.J_2

@JvmField
var sharedInstance: SharedState? = null

@JvmField
var initialized: Boolean = false

/**
 * Builds the resolved [ModifierProperties] for one state from its styling blocks.
 */
fun toModifierProperties(
    spacing: SpacingStylingProperties?,
    dimension: DimensionStylingProperties?,
    background: BackgroundStylingProperties?,
    border: BorderStylingProperties? = null,
    container: ContainerStylingProperties? = null,
): ModifierProperties {
    // Each bound stays null when the dimension block or that field is absent, so
    // ModifierProperties gets only the constraints that were actually set.
    val minHeight = dimension?.minHeight?.let { U0.f_2(it) }
    val minWidth = dimension?.minWidth?.let { U0.f_2(it) }
    val maxHeight = dimension?.maxHeight?.let { U0.f_2(it) }
    val maxWidth = dimension?.maxWidth?.let { U0.f_2(it) }

    // The when has no else branch, so the compiler requires these cases to cover every width type.
    // Any FitSize mode other than WrapContent means fill.
    val width: WidthSize? = when (val widthDimension = dimension?.width) {
        null -> null
        is FitSize -> if (widthDimension.fitMode == ScaleMode.WrapContent) {
            WrapWidth.WrapContent
        } else {
            WrapWidth.FillMax
        }

        is FixedBounds -> FixedWidth(widthDimension.value)
        is PercentageWidth -> FractionWidth(widthDimension.value / 100)
    }

    // Height follows the same rules as width: a FitImageSize other than WrapContent fills, and a
    // percentage of 25 becomes a fraction of 0.25.
    val height: HeightSize? = when (val heightDimension = dimension?.height) {
        null -> null
        is FitImageSize -> if (heightDimension.value == ImageFit.WrapContent) {
            HeightSpec.WrapContent
        } else {
            HeightSpec.FillMax
        }

        is FixedSize -> FixedHeight(heightDimension.value)
        is PercentageSize -> FractionHeight(heightDimension.value / 100)
    }

    // A missing spacing field stays null here. That differs from parseInsets, which returns zero
    // insets only when given a null string.
    val padding = spacing?.padding?.let { parseInsets(it) }
    val margin = spacing?.margin?.let { parseInsets(it) }

    // Only the first two numbers are used and a missing second one defaults to 0, so "4" gives x 4
    // and y 0, and "4 7 9" gives x 4 and y 7.
    val offset = spacing?.offset?.let {
        val values = parseFloatList(2, it)
        val x = values.getOrNull(0)?.a ?: 0f
        U0.g_2(i7.a_2.b(x, values.getOrNull(1)?.a ?: 0f))
    }

    val rotation = dimension?.rotateZ

    // The shadow color is read without a null check. Blur, spread and both offsets default to 0
    // when absent.
    val shadowStyle = container?.shadow?.let { shadow ->
        val color = shadow.color
        val colorModel = ThemeColorUiModel(color.light, color.dark)
        val blurRadius = shadow.blurRadius ?: 0f
        val spreadRadius = shadow.spreadRadius ?: 0.0f
        val shadowX = shadow.offsetX ?: 0f
        val shadowOffset = i7.a_2.b(shadowX, shadow.offsetY ?: 0f)
        ShadowStyle(colorModel, blurRadius, spreadRadius, shadowOffset)
    }

    // A border block with no fields still produces a model: width 0, radius "0" and null light and
    // dark colors.
    val borderStyle = border?.let { borderBlock ->
        val color = borderBlock.borderColor
        val colorModel = ThemeColorUiModel(color?.light, color?.dark)
        val borderWidth = borderBlock.borderWidth ?: 0f
        val radiusText = borderBlock.borderRadius ?: "0"
        val zero = 0.0f
        // If any space-separated part fails toFloat, for example "4px", all four radii fall back
        // to 0.
        var radii: ud.b_2<Float> = try {
            Ud.a_2.A(radiusText.split(" ").map { part -> part.toFloat() })
        } catch (e: Exception) {
            Ud.a_2.v(arrayOf(zero, zero, zero, zero))
        }
        // Expand the CSS-like shorthand to four corner radii
        radii = when (radii.size) {
            // One value is applied to all four corners, so "8" gives 8, 8, 8, 8.
            1 -> Ud.a_2.v(arrayOf(radii[0], radii[0], radii[0], radii[0]))
            // Two values alternate, so "2 6" gives 2, 6, 2, 6.
            2 -> Ud.a_2.v(arrayOf(radii[0], radii[1], radii[0], radii[1]))
            // With three values the second is reused for the fourth corner, so "1 2 3" gives 1, 2,
            // 3, 2.
            3 -> Ud.a_2.v(arrayOf(radii[0], radii[1], radii[2], radii[1]))
            4 -> radii
            else -> Ud.a_2.v(arrayOf(zero, zero, zero, zero))
        }
        // Only Dashed maps to a dashed line. Any other style, including null, is drawn solid.
        val lineStyle = if (borderBlock.borderStyle == BorderStyle.Dashed) {
            BorderLineStyle.Dashed
        } else {
            BorderLineStyle.Solid
        }
        BorderUiModel(colorModel, borderWidth, radii, lineStyle, false)
    }

    val blur = container?.blur

    // A background color is built only when one is set. Like every themed value here, it keeps
    // separate light and dark variants.
    val backgroundColor = background?.backgroundColor?.let { ThemeColorUiModel(it.light, it.dark) }

    val image = background?.backgroundImage
    // The alignment starts at d0.b_2.a and is replaced only for the positions listed below. Any
    // other position value keeps this starting alignment.
    var imageAlignment: d0.e_2 = d0.b_2.a
    val backgroundImage = if (image != null) {
        val url = image.url
        // The image URL is themed like a color, so ThemeColorUiModel carries separate light and
        // dark URLs.
        val urlModel = ThemeColorUiModel(url.light, url.dark)
        when (image.position) {
            BackgroundPosition.TopStart -> imageAlignment = d0.b_2.h
            BackgroundPosition.Top -> imageAlignment = d0.b_2.e
            BackgroundPosition.TopEnd -> imageAlignment = d0.b_2.b
            BackgroundPosition.Start -> imageAlignment = d0.b_2.g
            BackgroundPosition.End -> imageAlignment = d0.b_2.d
            BackgroundPosition.BottomStart -> imageAlignment = d0.b_2.i
            BackgroundPosition.Bottom -> imageAlignment = d0.b_2.f
            BackgroundPosition.BottomEnd -> imageAlignment = d0.b_2.c
            else -> {}
        }
        // Cover and Contain each map to their own scale. Every other size value falls to x0.j_2.b.
        val scale: x0.k_2 = when (image.size) {
            BackgroundSize.Cover -> x0.j_2.d
            BackgroundSize.Contain -> x0.j_2.a
            else -> x0.j_2.b
        }
        BackgroundImageUiModel(urlModel, imageAlignment, scale)
    } else {
        null
    }

    // A null argument block leaves every field derived from it null, so a call with all nulls
    // yields properties that carry no styling.
    return ModifierProperties(
        offset = offset,
        minHeight = minHeight,
        minWidth = minWidth,
        maxHeight = maxHeight,
        maxWidth = maxWidth,
        height = height,
        width = width,
        shadowStyle = shadowStyle,
        borderStyle = borderStyle,
        blur = blur,
        backgroundColor = backgroundColor,
        backgroundImage = backgroundImage,
        padding = padding,
        margin = margin,
        rotation = rotation,
    )
}

/**
 * Resolves every state block into a pair of default and pressed [ModifierProperties].
 */
fun toTransitionStyleEntries(
    blocks: ud.b_2<BasicStateStylingBlock<*>>?,
    transformSpacing: (BasicStateStylingBlock<*>) -> BasicStateStylingBlock<SpacingStylingProperties>? =
        StyleTransformDefaults.spacing,
    transformDimension: (BasicStateStylingBlock<*>) -> BasicStateStylingBlock<DimensionStylingProperties>? =
        StyleTransformDefaults.dimension,
    transformBackground: (BasicStateStylingBlock<*>) -> BasicStateStylingBlock<BackgroundStylingProperties>?,
    transformBorder: (BasicStateStylingBlock<*>) -> BasicStateStylingBlock<BorderStylingProperties>? =
        StyleTransformDefaults.border,
    transformContainer: (BasicStateStylingBlock<*>) -> BasicStateStylingBlock<ContainerStylingProperties>? =
        StyleTransformDefaults.container,
): ud.b_2<TransitionStyleEntry<ModifierProperties>>? {
    // Every transform runs over all blocks up front, producing lists that stay aligned by index
    // with blocks. A transform that returns null for a block later makes getOrNull yield null for
    // that index.
    val spacingBlocks = blocks?.let { Ud.a_2.A(it.map { block -> transformSpacing(block) }) }
    val dimensionBlocks = blocks?.let { Ud.a_2.A(it.map { block -> transformDimension(block) }) }
    val backgroundBlocks = blocks?.let { Ud.a_2.A(it.map { block -> transformBackground(block) }) }
    val borderBlocks = blocks?.let { Ud.a_2.A(it.map { block -> transformBorder(block) }) }
    val containerBlocks = blocks?.let { Ud.a_2.A(it.map { block -> transformContainer(block) }) }

    // A null or empty input returns null, not an empty list. transformBackground has no default
    // value, so every caller must supply it.
    if (blocks != null && blocks.takeIf { it.isNotEmpty() } != null) {
        val size = blocks.size
        val entries = ArrayList<TransitionStyleEntry<ModifierProperties>>(size)
        for (index in 0 until size) {
            // The default style is built from the default part of each transformed block at this
            // index.
            val defaultStyle = toModifierProperties(
                spacingBlocks?.getOrNull(index)?.default,
                dimensionBlocks?.getOrNull(index)?.default,
                backgroundBlocks?.getOrNull(index)?.default,
                borderBlocks?.getOrNull(index)?.default,
                containerBlocks?.getOrNull(index)?.default,
            )
            // The pressed style is built the same way, from each block's pressed part. With no
            // pressed data, the result is a properties object whose fields are all null.
            val pressedStyle = toModifierProperties(
                spacingBlocks?.getOrNull(index)?.pressed,
                dimensionBlocks?.getOrNull(index)?.pressed,
                backgroundBlocks?.getOrNull(index)?.pressed,
                borderBlocks?.getOrNull(index)?.pressed,
                containerBlocks?.getOrNull(index)?.pressed,
            )
            entries.add(TransitionStyleEntry(defaultStyle, pressedStyle))
        }
        // The result has exactly one entry per input block, in input order.
        return Ud.a_2.A(entries)
    }
    return null
}

/**
 * Only Internal opens internally. A null target and every other target open externally.
 */
fun LinkTarget?.toOverflow(): LinkOpenTarget {
    return when (this) {
        LinkTarget.Internal -> LinkOpenTarget.Internally
        else -> LinkOpenTarget.Externally
    }
}

/**
 * Parses a space-separated CSS-like string of 1 to 4 values into insets.
 */
fun parseInsets(value: String?): M_2 {
    val zero = 0f
    val default = M_2(zero, zero, zero, zero)

    // A null string yields zero insets. Otherwise parseFloatList returns between one and four
    // values, because split always yields at least one part, so one of the branches below always
    // returns.
    if (value != null) {
        val values: List<U0.f_2> = parseFloatList(4, value)
        when (values.size) {
            1 -> {
                val all = values[0].a
                return M_2(all, all, all, all)
            }

            // With two values, the second goes to the first and third slots and the first to the
            // second and fourth, so "8 16" gives (16, 8, 16, 8).
            2 -> {
                val horizontal = values[1].a
                val vertical = values[0].a
                return M_2(horizontal, vertical, horizontal, vertical)
            }

            // Three values reuse the second for the first slot, so "1 2 3" gives (2, 1, 2, 3).
            3 -> return M_2(values[1].a, values[0].a, values[1].a, values[2].a)

            // With four values, the fourth moves to the first slot, so "1 2 3 4" gives (4, 1, 2,
            // 3).
            4 -> return M_2(values[3].a, values[0].a, values[1].a, values[2].a)
        }
    }
    return default
}

/**
 * A null alignment stays null. Each other value maps to the arrangement of the same name.
 */
fun FlexAlignment?.toFlexAlignment(): FlexPlacement? {
    return when (this) {
        null -> null
        FlexAlignment.Start -> FlexArrangement.Start
        FlexAlignment.End -> FlexArrangement.End
        FlexAlignment.Center -> FlexArrangement.Center
        FlexAlignment.SpaceBetween -> FlexArrangement.SpaceBetween
    }
}

/**
 * Keeps at most the first 127 characters, so a 200-character string is cut to 127 and a
 * 127-character string is returned unchanged.
 */
fun String.truncatedString(): String {
    return if (this.length <= 127) {
        this
    } else {
        this.substring(0, 127)
    }
}

/**
 * Returns true when upper equals lower apart from nullability markers. For example, "List<String>"
 * against "List<String?>?" passes the first test once every "?" is removed, and "() -> Unit"
 * against "(() -> Unit)?" passes only the last, parenthesised test.
 */
fun typeStringsDifferOnlyInNullability(lower: String, upper: String): Boolean {
    return lower == upper.replace("?", "") ||
        upper.endsWith("?") && "$lower?" == upper ||
        "($lower)?" == upper
}

@Throws(P_2::class)
fun decodeBytes(data: ByteArray, position: Int, registers: E_2): Int {
    // Reads the length prefix into registers.a and returns the position of the first payload byte.
    val start = decodeVarint32(data, position, registers)
    val length = registers.a
    // A negative length comes from a varint too large for an Int, and it is rejected.
    if (length < 0) {
        throw P_2.b()
    }
    // Comparing against data.size - start, rather than computing start + length, avoids Int
    // overflow for huge lengths.
    if (length > data.size - start) {
        throw P_2.c()
    }
    // An empty payload stores G_2.c and does not call G_2.i.
    if (length == 0) {
        registers.c = G_2.c
        return start
    }
    // The byte payload goes into registers.c. With a prefix byte of 3 at position 10, start is 11
    // and the function returns 14.
    registers.c = G_2.i(start, data, length)
    return start + length
}

// Reads a little-endian 32-bit value
fun decodeFixed32(data: ByteArray, position: Int): Int {
    // Masking with 0xff stops negative bytes from sign-extending into the upper bits. Bytes 01 02
    // 03 04 give 0x04030201. Four bytes must be available from position.
    val b0 = data[position].toInt() and 0xff
    val b1 = data[position + 1].toInt() and 0xff
    val b2 = data[position + 2].toInt() and 0xff
    return ((data[position + 3].toInt() and 0xff) shl 24) or ((b1 shl 8) or b0 or (b2 shl 16))
}

/**
 * Builds a bundle from a JSON list of preference lookups ("bk" bundle key, "sk" preference key, "type").
 */
fun getPreferencesBundle(context: Context, json: String?): Bundle {
    var array: JSONArray?
    if (!TextUtils.isEmpty(json)) {
        try {
            array = JSONArray(json)
        } catch (e: JSONException) {
            val logLevel = J_2.b
            m_2.c("JSON parsing error", e)
            array = null
        }
    } else {
        array = null
    }
    if (array == null) {
        return Bundle.EMPTY
    }
    val bundle = Bundle()
    for (index in 0 until array.length()) {
        // Missing "bk" or "sk" fields come back from optString as empty strings, and the check
        // below skips such entries.
        val item = array.optJSONObject(index)
        val bundleKey = item.optString("bk")
        val preferenceKey = item.optString("sk")
        // Type codes 0, 1 and 2 shift to 1, 2 and 3 so that 0 can mean invalid. A missing type
        // defaults to -1 and becomes 0, so the entry is skipped.
        val valueType = when (item.optInt("type", -1)) {
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 0
        }
        if (!TextUtils.isEmpty(bundleKey) && !TextUtils.isEmpty(preferenceKey) && valueType != 0) {
            // With one part, the key is read from the default preferences. With two parts,
            // parts[1] is read from the preferences file named parts[0]. Any other count yields no
            // value, so "settings/theme" reads theme from settings.
            val parts = zzftw.zzb(zzfss.zzc('/')).zzf(preferenceKey)
            val value: Any? = if (parts.size <= 2 && !parts.isEmpty()) {
                val preferences: SharedPreferences
                val key: String
                if (parts.size == 1) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(context)
                    key = parts[0]
                } else {
                    preferences = context.getSharedPreferences(parts[0], 0)
                    key = parts[1]
                }
                // Reading through getAll returns the stored value whatever its type. The when
                // below then keeps it only if it matches the requested type.
                preferences.all[key]
            } else {
                null
            }
            if (value != null) {
                // Code 0 accepts only a String, code 1 accepts Int, Long or Float, and code 2
                // accepts only Boolean. A mismatch, such as asking for a string when an Int is
                // stored, puts nothing in the bundle.
                when (valueType - 1) {
                    0 -> if (value is String) {
                        bundle.putString(bundleKey, value)
                    }

                    1 -> if (value is Int) {
                        bundle.putInt(bundleKey, value)
                    } else if (value is Long) {
                        bundle.putLong(bundleKey, value)
                    } else if (value is Float) {
                        bundle.putFloat(bundleKey, value)
                    }

                    else -> if (value is Boolean) {
                        bundle.putBoolean(bundleKey, value)
                    }
                }
            }
        }
    }
    return bundle
}

fun clearStorageOnIdlessMode(context: Context?) {
    val offlineUploadFlag: zzbbp = zzbby.zzgg
    // The database is deleted only when the value looked up for offlineUploadFlag is true and a
    // context is present.
    if ((s_2.d.c.zzb(offlineUploadFlag) as Boolean) && context != null) {
        context.deleteDatabase("OfflineUpload.db")
    }
    // An IOException from any of these three stores is reported with the label
    // "clearStorageOnIdlessMode". It does not stop the preferences clear below.
    try {
        val firstStore = zzfpy.zzj(context)
        val secondStore = zzfpz.zzi(context)
        val thirdStore = zzfqa.zza(context)
        firstStore.zzk()
        firstStore.zzl()
        secondStore.zzj()
        thirdStore.zzb(null)
    } catch (e: IOException) {
        v6.k_2.C.g.zzw(e, "clearStorageOnIdlessMode")
    }
    try {
        // commit() reports failure as false. Turning that into an IOException sends it through the
        // same reporting path, with its own label.
        if (!context!!.getSharedPreferences("query_info_shared_prefs", 0).edit().clear().commit()) {
            throw IOException("Failed to remove query_info_shared_prefs")
        }
    } catch (e: IOException) {
        v6.k_2.C.g.zzw(e, "clearStorageOnIdlessMode_scar")
    }
}

@Throws(P_2::class)
fun decodeMessageList(
    schema: l0_2,
    tag: Int,
    data: ByteArray,
    position: Int,
    limit: Int,
    list: com.google.android.gms.internal.auth.M_2,
    registers: E_2,
): Int {
    // position must point just past the first element's tag. Each element is decoded into a fresh
    // message from schema.zzd and then passed to schema.zze.
    val message = schema.zzd()
    var current = decodeMessageField(message, schema, data, position, limit, registers)
    schema.zze(message)
    registers.c = message
    list.add(message)
    // While data remains, the next tag is read. If it matches tag, another element is decoded.
    // Otherwise the loop stops, and current still points at that tag, so the caller reads it
    // again.
    while (current < limit) {
        val next = decodeVarint32(data, current, registers)
        if (tag != registers.a) {
            break
        }
        val nextMessage = schema.zzd()
        current = decodeMessageField(nextMessage, schema, data, next, limit, registers)
        schema.zze(nextMessage)
        registers.c = nextMessage
        list.add(nextMessage)
    }
    return current
}

@Throws(P_2::class)
fun decodeUnknownField(
    tag: Int,
    data: ByteArray,
    position: Int,
    limit: Int,
    unknownFields: o0_2,
    registers: E_2,
): Int {
    var current = position
    // The field number is the tag without its low three bits. Field number zero is rejected.
    if (tag ushr 3 == 0) {
        throw P_2("Protocol message contained an invalid tag (zero).")
    }
    // The low three bits select the wire type: 0 varint, 1 eight-byte fixed, 2 length-delimited, 3
    // start group, 5 four-byte fixed. Any other wire type, including a stray end-group, throws.
    when (tag and 7) {
        0 -> {
            // The 64-bit varint lands in registers.b, which is stored with the tag.
            val end = decodeVarint64(data, current, registers)
            unknownFields.b(tag, registers.b)
            return end
        }

        1 -> {
            unknownFields.b(tag, decodeFixed64(data, current))
            current += 8
            return current
        }

        // The length checks here are the same as in decodeBytes, so a negative or too long length
        // throws before any bytes are read.
        2 -> {
            val start = decodeVarint32(data, current, registers)
            val length = registers.a
            if (length < 0) {
                throw P_2.b()
            }
            if (length > data.size - start) {
                throw P_2.c()
            }
            if (length == 0) {
                unknownFields.b(tag, G_2.c)
            } else {
                unknownFields.b(tag, G_2.i(start, data, length))
            }
            return start + length
        }

        3 -> {
            // A group runs until its matching end-group tag
            val endGroupTag = (tag and 7.inv()) or 4
            val group = o0_2.a()
            var lastTag = 0
            while (current < limit) {
                current = decodeVarint32(data, current, registers)
                lastTag = registers.a
                if (lastTag == endGroupTag) {
                    break
                }
                // Nested unknown fields are collected into the group's own container, recursing
                // for nested groups.
                current = decodeUnknownField(lastTag, data, current, limit, group, registers)
            }
            // Reaching limit without finding the matching end tag fails the parse.
            if (current > limit || lastTag != endGroupTag) {
                throw P_2("Failed to parse the message.")
            }
            unknownFields.b(tag, group)
            return current
        }

        5 -> {
            unknownFields.b(tag, decodeFixed32(data, current))
            current += 4
            return current
        }

        else -> throw P_2("Protocol message contained an invalid tag (zero).")
    }
}

fun decodeVarint32(data: ByteArray, position: Int, registers: E_2): Int {
    val next = position + 1
    val first = data[position]
    // A byte with its sign bit clear has no continuation, so values 0 to 127 take this path: byte
    // 0x05 gives 5.
    if (first >= 0) {
        registers.a = first.toInt()
        return next
    }
    return decodeVarint32Slow(first.toInt(), data, next, registers)
}

// Continues a varint whose first byte had the continuation bit set
fun decodeVarint32Slow(first: Int, data: ByteArray, position: Int, registers: E_2): Int {
    // Each byte adds its low seven bits at the next multiple of 7. Bytes 0xAC 0x02 give 44 | (2
    // shl 7) = 300, and the position advances by one past the second byte.
    val b1 = data[position]
    val afterFirst = position + 1
    var value = first and 0x7f
    if (b1 >= 0) {
        // A non-negative byte has its top bit clear, so it can be shifted in without masking.
        registers.a = value or (b1.toInt() shl 7)
        return afterFirst
    }
    value = value or ((b1.toInt() and 0x7f) shl 7)
    val afterSecond = position + 2
    val b2 = data[afterFirst]
    if (b2 >= 0) {
        registers.a = value or (b2.toInt() shl 14)
        return afterSecond
    }
    value = value or ((b2.toInt() and 0x7f) shl 14)
    val afterThird = position + 3
    val b3 = data[afterSecond]
    if (b3 >= 0) {
        registers.a = value or (b3.toInt() shl 21)
        return afterThird
    }
    value = value or ((b3.toInt() and 0x7f) shl 21)
    var current = position + 4
    val b4 = data[afterThird]
    if (b4 >= 0) {
        registers.a = value or (b4.toInt() shl 28)
        return current
    }
    // The fifth byte's bits are shifted by 28, so only its low four bits fit in the Int result.
    value = value or ((b4.toInt() and 0x7f) shl 28)
    var next: Int
    // Any further continuation bytes are skipped without adding to the value, so a ten-byte
    // encoding still advances fully. A run with no terminating byte reads past the array and
    // throws.
    while (true) {
        next = current + 1
        if (data[current] >= 0) {
            break
        }
        current = next
    }
    registers.a = value
    return next
}

fun decodeVarint64(data: ByteArray, position: Int, registers: E_2): Int {
    // toLong sign-extends a byte, so the fast path covers exactly 0 to 127.
    val first = data[position].toLong()
    val next = position + 1
    if (first >= 0L) {
        registers.b = first
        return next
    }
    var current = position + 2
    var b = data[next]
    // Masking the first byte with 0x7f removes that sign extension. The loop then adds seven bits
    // per byte while the previous byte had its continuation bit set, so 0xAC 0x02 gives 300.
    var value = (first and 0x7fL) or ((b.toInt() and 0x7f).toLong() shl 7)
    var shift = 7
    while (b < 0) {
        b = data[current]
        shift += 7
        value = value or ((b.toInt() and 0x7f).toLong() shl shift)
        current++
    }
    registers.b = value
    return current
}

@Throws(P_2::class)
fun decodeMessageField(
    message: Any?,
    schema: l0_2,
    data: ByteArray,
    position: Int,
    limit: Int,
    registers: E_2,
): Int {
    // The length prefix is decoded inline: a single non-negative byte is the length, and otherwise
    // the slow path continues from the next byte.
    var start = position + 1
    var length = data[position].toInt()
    if (length < 0) {
        start = decodeVarint32Slow(length, data, start, registers)
        length = registers.a
    }
    // The length is checked against limit, not data.size, so an embedded message cannot run past
    // the enclosing one.
    if (length < 0 || length > limit - start) {
        throw P_2.c()
    }
    val end = start + length
    // schema.c receives the bounded range start until end, and the function returns end as the
    // next read position.
    schema.c(message, data, start, end, registers)
    registers.c = message
    return end
}

// Reads a little-endian 64-bit value
fun decodeFixed64(data: ByteArray, position: Int): Long {
    // Each byte is masked and shifted by eight times its index. Bytes 01 00 00 00 00 00 00 80 give
    // 0x8000000000000001, which is negative because the last byte's top bit is set.
    return (data[position].toLong() and 0xffL) or
        ((data[position + 1].toLong() and 0xffL) shl 8) or
        ((data[position + 2].toLong() and 0xffL) shl 16) or
        ((data[position + 3].toLong() and 0xffL) shl 24) or
        ((data[position + 4].toLong() and 0xffL) shl 32) or
        ((data[position + 5].toLong() and 0xffL) shl 40) or
        ((data[position + 6].toLong() and 0xffL) shl 48) or
        ((data[position + 7].toLong() and 0xffL) shl 56)
}

/**
 * The default flingBehavior is remembered keyed on state, so a new one is built only when the
 * state object changes.
 */
@Composable
fun ScrollableLayout(
    state: I.e_2,
    modifier: d0.n,
    contentPadding: M_2,
    itemSizing: c4.m_2,
    spacing: Float,
    alignment: d0.d_2,
    arrangement: D.g_2,
    reverseLayout: Boolean,
    flingBehavior: s0.a_2 = remember(state) { I.a_2(state) },
    behavior: l_2 = l_2.a,
    content: Z.c_2,
) {
    // The arguments are passed in a different order from this function's parameters: spacing
    // follows reverseLayout, and alignment follows flingBehavior. Any signature change must keep
    // this mapping.
    k7.e_2.e(
        modifier,
        state,
        contentPadding,
        arrangement,
        reverseLayout,
        spacing,
        itemSizing,
        flingBehavior,
        alignment,
        behavior,
        content,
    )
}

fun packInts(first: Int, second: Int): Long {
    // first fills the high 32 bits and second the low 32. Masking second stops a negative value
    // from sign-extending over the high half, so packInts(1, -1) gives 0x00000001FFFFFFFF.
    return (second.toLong() and 0xffffffffL) or (first.toLong() shl 32)
}

fun packFloats(first: Float, second: Float): Long {
    // Raw bit patterns are packed in the same layout as packInts, so packFloats(1f, 0f) gives
    // 0x3F80000000000000.
    val high = java.lang.Float.floatToRawIntBits(first).toLong()
    return (java.lang.Float.floatToRawIntBits(second).toLong() and 0xffffffffL) or (high shl 32)
}

/**
 * Provides a view model store owner scoped to this point of the composition and to [key].
 */
@Composable
fun ProvideComposableScopedViewModelStoreOwner(key: Any?, content: @Composable () -> Unit) {
    // The composite key hash is stable for this call site across recompositions, so the same slot
    // finds the same entry each time.
    val composableKey = "rememberComposableScopedViewModelStoreOwner#" + currentCompositeKeyHash.toString(36)
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // viewModel() returns the ScopedOwnersViewModel from the enclosing store owner, so the owners
    // map outlives individual recompositions.
    val viewModel = viewModel<ScopedOwnersViewModel>()
    val owner = viewModel.owners[composableKey]?.let { entry ->
        val entryOwner = entry.owner
        // A changed key clears the scoped store, so view models created under the previous key are
        // dropped and recreated on next request.
        if (key != entry.key) {
            entry.key = key
            entryOwner.viewModelStore.clear()
        }
        // The entry's lifecycle flow is set to the current lifecycle on every composition.
        entry.lifecycleFlow.update { lifecycle }
        entryOwner
    } ?: ScopedOwnerEntry(viewModel, composableKey, key, lifecycle).let { newEntry ->
        viewModel.owners = viewModel.owners + (composableKey to newEntry)
        newEntry.owner
    }
    // remember creates the disposer once for this position and keeps it across recompositions.
    remember { ScopedOwnerDisposer(viewModel, composableKey) }
    // Calls to viewModel() inside content resolve against this scoped owner instead of the outer
    // one.
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content = content)
}

fun u_2.addBackPressedCallback(owner: f.n, onBackPressed: (Any?) -> Unit) {
    // The lambda is wrapped in LambdaBackPressedCallback and passed with owner to a.
    this.a(owner, LambdaBackPressedCallback(onBackPressed))
}

fun checkedAdd(a: Long, b: Long): Long {
    val result = a + b
    // Overflow is possible only when a and b share a sign and the result's sign differs.
    // Long.MAX_VALUE plus 1 passes the first test and fails the second, so it throws.
    if (!(((a xor b) < 0L) or ((a xor result) >= 0L))) {
        throw ArithmeticException("overflow: checkedAdd($a, $b)")
    }
    return result
}

fun createIntersectionScope(types: Collection<gd.w_2>, message: String): Zc.n {
    val scopes = Ud.h_2.u(types.map { it.M() })
    // No scopes yields Zc.m_2.b, one scope is returned as is, and several are combined into Zc.a_2
    // labelled with message.
    val chainedScope: Zc.n = when (scopes.a) {
        0 -> Zc.m_2.b
        1 -> scopes[0]
        else -> Zc.a_2(message, scopes.toTypedArray())
    }
    // Only the combined case is wrapped in Zc.j_2.
    if (scopes.a <= 1) {
        return chainedScope
    }
    return Zc.j_2(chainedScope)
}

fun divide(p: Long, q: Long, mode: RoundingMode): Long {
    // Division truncates toward zero, so the remainder takes the sign of p. A q of zero throws
    // ArithmeticException here.
    val div = p / q
    val rem = p - q * div
    if (rem == 0L) {
        return div
    }
    // -1 when the quotient is negative, 1 otherwise
    val signum = ((p xor q) shr 63).toInt() or 1
    // An increment moves the quotient one step away from zero, in the direction of signum.
    val increment = when (mode) {
        RoundingMode.UNNECESSARY -> {
            if (rem != 0L) {
                throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
            }
            false
        }

        RoundingMode.DOWN -> false
        // FLOOR increments only negative quotients: -7 / 2 gives div -3, rem -1 and signum -1, so
        // the result is -4.
        RoundingMode.FLOOR -> signum < 0
        RoundingMode.UP -> true
        // CEILING increments only positive quotients, so 7 / 2 gives 4.
        RoundingMode.CEILING -> signum > 0
        RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
            val absRem = Math.abs(rem)
            // This compares the remainder with half the divisor without halving it, which would
            // lose precision for odd divisors. For 7 / 2, 1 - (2 - 1) = 0 is a tie: HALF_UP gives
            // 4, HALF_DOWN gives 3, and HALF_EVEN gives 4 because 3 is odd.
            val cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem)
            if (cmpRemToHalfDivisor == 0L) {
                mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN && (1L and div) != 0L
            } else {
                cmpRemToHalfDivisor > 0L
            }
        }

        else -> throw AssertionError()
    }
    return if (increment) div + signum else div
}

// Binary GCD
fun gcd(a: Long, b: Long): Long {
    Ud.a_2.b(a, "a")
    Ud.a_2.b(b, "b")
    // gcd(0, b) is b, and gcd(a, 0) is a.
    if (a == 0L) {
        return b
    }
    if (b == 0L) {
        return a
    }
    // Factors of two are stripped from each input and counted, and the smaller count is restored
    // at the end.
    val aTwos = java.lang.Long.numberOfTrailingZeros(a)
    var x = a shr aTwos
    val bTwos = java.lang.Long.numberOfTrailingZeros(b)
    var y = b shr bTwos
    // minDeltaOrZero is delta when it is negative and 0 otherwise, so y becomes min(x, y) and
    // absDelta is |x - y|. For gcd(12, 18): x 3 and y 9, then y 3 and x 6 shr 1 = 3, giving 3 shl
    // 1 = 6.
    while (x != y) {
        val delta = x - y
        val minDeltaOrZero = (delta shr 63) and delta
        val absDelta = delta - minDeltaOrZero - minDeltaOrZero
        y += minDeltaOrZero
        x = absDelta shr java.lang.Long.numberOfTrailingZeros(absDelta)
    }
    return x shl Math.min(aTwos, bTwos)
}

fun getColorStateList(context: Context, attributes: TypedArray, index: Int): ColorStateList? {
    // The resource id is resolved through h1.b_2.b first. With no id, or a null result,
    // TypedArray.getColorStateList is used instead, and it also handles inline color values.
    if (attributes.hasValue(index)) {
        val resourceId = attributes.getResourceId(index, 0)
        if (resourceId != 0) {
            val colorStateList = h1.b_2.b(context, resourceId)
            if (colorStateList != null) {
                return colorStateList
            }
        }
    }
    return attributes.getColorStateList(index)
}

fun getTintColorStateList(context: Context, tintArray: s.x0_2, index: Int): ColorStateList? {
    // The resource id check reads the attributes from tintArray.b. The fallback goes through
    // tintArray.f.
    val attributes = tintArray.b as TypedArray
    if (attributes.hasValue(index)) {
        val resourceId = attributes.getResourceId(index, 0)
        if (resourceId != 0) {
            val colorStateList = h1.b_2.b(context, resourceId)
            if (colorStateList != null) {
                return colorStateList
            }
        }
    }
    return tintArray.f(index)
}

fun getDrawable(context: Context, attributes: TypedArray, index: Int): Drawable? {
    if (attributes.hasValue(index)) {
        // A resource id is resolved through a.a_2.t first. With no id, or a null result,
        // TypedArray.getDrawable is used.
        val resourceId = attributes.getResourceId(index, 0)
        if (resourceId != 0) {
            val drawable = a.a_2.t(context, resourceId)
            if (drawable != null) {
                return drawable
            }
        }
    }
    return attributes.getDrawable(index)
}

fun isFontScaleAtLeast1_3(context: Context): Boolean {
    // The test is inclusive, so a font scale of exactly 1.3 returns true.
    return context.resources.configuration.fontScale >= 1.3f
}

/**
 * Replaces each "%s" in [template] with the next argument; surplus arguments are appended in brackets.
 */
fun lenientFormat(template: String, vararg args: Any?): String {
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    // Each argument is replaced in the values array by its string form before any formatting is
    // done.
    for (index in values.indices) {
        var arg = values[index]
        if (arg == null) {
            arg = "null"
        } else {
            // An argument whose toString throws is logged and replaced by its class name, identity
            // hash and the exception's class name, so formatting never fails.
            try {
                arg = arg.toString()
            } catch (e: Exception) {
                val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                arg = "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
        values[index] = arg
    }
    // The initial capacity allows about 16 characters per argument.
    val builder = StringBuilder(values.size * 16 + template.length)
    var templateStart = 0
    var argIndex = 0
    // Each "%s" consumes one argument. The loop stops when the arguments or the placeholders run
    // out, so lenientFormat("%s is %s", "a") gives "a is %s".
    while (argIndex < values.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(values[argIndex])
        templateStart = placeholderStart + 2
        argIndex++
    }
    builder.append(template, templateStart, template.length)
    // Unused arguments are appended in brackets, so lenientFormat("x=%s", 1, 2) gives "x=1 [2]".
    if (argIndex < values.size) {
        builder.append(" [")
        builder.append(values[argIndex])
        for (rest in argIndex + 1 until values.size) {
            builder.append(", ")
            builder.append(values[rest])
        }
        builder.append(']')
    }
    return builder.toString()
}

// Quotes names that are keywords or contain characters other than letters, digits and '_'
fun Pc.f_2.render(): String {
    val asString = b()
    // Names in Rc.m_2.a are always quoted. Other names are quoted only if they contain a character
    // that is neither a letter, a digit nor '_', so "foo_1" stays plain and "my-name" becomes
    // `my-name`.
    if (!Rc.m_2.a.contains(asString)) {
        var index = 0
        while (true) {
            if (index >= asString.length) {
                return b()
            }
            val char = asString[index]
            if (!Character.isLetterOrDigit(char) && char != '_') {
                break
            }
            index++
        }
    }
    return "`" + b() + "`"
}

fun renderFqName(pathSegments: List<Pc.f_2>): String {
    // A dot is added only once the builder has content, so segments a and my-name render as
    // a.`my-name`.
    return buildString {
        for (segment in pathSegments) {
            if (length > 0) {
                append(".")
            }
            append(segment.render())
        }
    }
}

fun replacePrefixes(
    lowerRendered: String,
    lowerPrefix: String,
    upperRendered: String,
    upperPrefix: String,
    foldedPrefix: String,
): String? {
    // If either string lacks its prefix, the result is null.
    if (lowerRendered.startsWith(lowerPrefix) && upperRendered.startsWith(upperPrefix)) {
        val lowerWithoutPrefix = lowerRendered.substring(lowerPrefix.length)
        val upperWithoutPrefix = upperRendered.substring(upperPrefix.length)
        val flexibleName = foldedPrefix + lowerWithoutPrefix
        // Identical remainders give the folded prefix followed by the remainder.
        if (lowerWithoutPrefix == upperWithoutPrefix) {
            return flexibleName
        }
        // Remainders that differ only in nullability get a trailing "!". Lower
        // "kotlin.collections.MutableList<String>" and upper "kotlin.collections.List<String?>?",
        // with folded prefix "kotlin.collections.(Mutable)", give
        // "kotlin.collections.(Mutable)List<String>!".
        if (typeStringsDifferOnlyInNullability(lowerWithoutPrefix, upperWithoutPrefix)) {
            return "$flexibleName!"
        }
    }
    return null
}

fun Cc.e_2.resolveAnnotations(annotationsOwner: Gc.b_2): Cc.c_2 {
    // The receiver and annotationsOwner are passed to a new Cc.c_2, with the last argument fixed
    // to false.
    return Cc.c_2(this, annotationsOwner, false)
}

fun saturatedMultiply(a: Long, b: Long): Long {
    // Leading zeros of each value and of its complement measure how many bits its magnitude needs.
    // A total above 65 guarantees that the product fits in a Long.
    val leadingZeros = java.lang.Long.numberOfLeadingZeros(a) +
        java.lang.Long.numberOfLeadingZeros(a.inv()) +
        java.lang.Long.numberOfLeadingZeros(b) +
        java.lang.Long.numberOfLeadingZeros(b.inv())
    if (leadingZeros > 65) {
        return a * b
    }
    // Long.MAX_VALUE, or Long.MIN_VALUE when the signs differ
    val limit = ((a xor b) ushr 63) + Long.MAX_VALUE
    // A total below 64 always overflows, and so does Long.MIN_VALUE times a negative a. For totals
    // of 64 or 65, the product is checked by dividing it back. saturatedMultiply(Long.MAX_VALUE,
    // -2) fails that check, and the differing signs make the limit Long.MIN_VALUE.
    if (!((leadingZeros < 64) or ((b == Long.MIN_VALUE) and (a < 0L)))) {
        val result = a * b
        if (a == 0L || result / a == b) {
            return result
        }
    }
    return limit
}

/**
 * Parses up to [size] space-separated integers into dp values; unparsable parts become 0.
 */
fun parseFloatList(size: Int, value: String): ud.b_2<U0.f_2> {
    // Splitting on a single space turns doubled spaces into empty parts, and non-integer parts
    // such as "1.5" become 0. Parts beyond size are dropped, so "8  4" gives 8, 0, 4.
    return Ud.a_2.A(
        value.split(' ').take(size).map { U0.f_2(it.toIntOrNull()?.toFloat() ?: 0f) }
    )
}

fun startCoroutineCancellable(block: suspend (zd.a_2) -> Any?, receiver: zd.a_2, completion: zd.a_2) {
    try {
        // The coroutine is created without a dispatcher, wrapped by its interceptor, and started
        // by resuming it with Unit.
        block.createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

/**
 * VirtualMachineError, ThreadDeath and LinkageError are rethrown. Every other throwable returns
 * normally, so the caller can handle it.
 */
fun throwIfFatal(error: Throwable) {
    if (error is VirtualMachineError) {
        throw error
    }
    if (error is ThreadDeath) {
        throw error
    }
    if (error is LinkageError) {
        throw error
    }
}

// Converts a packed pair of ints into a packed pair of floats
fun packedIntsToFloats(packed: Long): Long {
    // Each 32-bit half is converted to a float by value, not by bits, and packed as packFloats
    // does. So packInts(3, -2) becomes packFloats(3f, -2f), and ints beyond about 2^24 may round.
    val high = java.lang.Float.floatToRawIntBits((packed shr 32).toInt().toFloat()).toLong()
    return (java.lang.Float.floatToRawIntBits((packed and 0xffffffffL).toInt().toFloat()).toLong() and 0xffffffffL) or
        (high shl 32)
}

/**
 * Resolves every state block into a pair of default and pressed flex child values.
 */
fun toFlexChildEntries(
    blocks: ud.b_2<BasicStateStylingBlock<*>>?,
    transformFlexChild: (BasicStateStylingBlock<*>) -> BasicStateStylingBlock<FlexChildStylingProperties>? =
        StyleTransformDefaults.flexChild,
    transformContainer: (BasicStateStylingBlock<*>) -> BasicStateStylingBlock<ContainerStylingProperties>? =
        StyleTransformDefaults.flexContainer,
): ud.b_2<TransitionStyleEntry<TransitionValue>>? {
    // The structure mirrors toTransitionStyleEntries, with only two transforms, and the lists stay
    // aligned with blocks by index.
    val containerBlocks = blocks?.let { Ud.a_2.A(it.map { block -> transformContainer(block) }) }
    val flexChildBlocks = blocks?.let { Ud.a_2.A(it.map { block -> transformFlexChild(block) }) }

    // A null or empty input returns null, not an empty list.
    if (blocks != null && blocks.takeIf { it.isNotEmpty() } != null) {
        val size = blocks.size
        val entries = ArrayList<TransitionStyleEntry<TransitionValue>>(size)
        for (index in 0 until size) {
            // toFlexChild is an extension on a nullable receiver, so a missing flex child block
            // still yields a value built from the container alone.
            val defaultValue = flexChildBlocks?.getOrNull(index)?.default
                .toFlexChild(containerBlocks?.getOrNull(index)?.default)
            val pressedValue = flexChildBlocks?.getOrNull(index)?.pressed
                .toFlexChild(containerBlocks?.getOrNull(index)?.pressed)
            entries.add(TransitionStyleEntry(defaultValue, pressedValue))
        }
        return Ud.a_2.A(entries)
    }
    return null
}

fun FlexChildStylingProperties?.toFlexChild(container: ContainerStylingProperties?): TransitionValue {
    // Weight comes from the child block, while item alignment, arrangement and gap come from the
    // container. Each is null when its source is null.
    val weight = this?.weight
    val itemAlignment = when (container?.alignItems) {
        null -> null
        ItemAlignment.Start -> FlexItemAlignment.Start
        ItemAlignment.End -> FlexItemAlignment.End
        ItemAlignment.Center -> FlexItemAlignment.Center
    }
    val arrangement = when (container?.justifyContent) {
        null -> null
        FlexAlignment.Start -> FlexArrangement.Start
        FlexAlignment.End -> FlexArrangement.End
        FlexAlignment.Center -> FlexArrangement.Center
        FlexAlignment.SpaceBetween -> FlexArrangement.SpaceBetween
    }
    val gap = container?.gap
    // Both alignSelf and itemAlignSelf are derived from this?.alignSelf through toFlexAlignment.
    val alignSelf = this?.alignSelf.toFlexAlignment()
    val itemAlignSelf = this?.alignSelf.toFlexAlignment()
    return TransitionValue(weight, itemAlignment, arrangement, alignSelf, itemAlignSelf, gap)
}
