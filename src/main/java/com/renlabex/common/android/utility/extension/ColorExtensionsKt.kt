/*
 * Applies whole-text color and typeface spans, and parses hex, rgb()/rgba() and named color
 * strings into ARGB ints. It also derives colors by changing HSV components or by screen-blending
 * an overlay. getIntColorFromHex picks a parser by the string's prefix. The brightness and HSB
 * helpers all go through the private setting function, which keeps the original alpha.
 */
package com.renlabex.common.android.utility.extension

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat

import com.renlabex.common.android.utility.color.ColorCompat

private val shortHexRegex = """#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])""".toRegex()
private val shortAlphaHexRegex = """#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])""".toRegex()
/**
 * Removes the function name, so "rgba(...)" becomes "(...)"; stripRestRegex then drops the
 * parentheses and whitespace.
 */
private val stripARGBRegex = """[rgba]{3,4}""".toRegex()
private val stripRestRegex = """[\(\s\)]*""".toRegex()

fun CharSequence.foregroundColor(context: Context, @ColorRes colorResId: Int): CharSequence {
    return SpannableString(this).apply {
        // SPAN_EXCLUSIVE_EXCLUSIVE covers the current text only; characters inserted later at
        // either edge stay unstyled.
        setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorResId)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun CharSequence.foregroundColorValue(@ColorInt color: Int): CharSequence = SpannableString(this).apply {
    setSpan(ForegroundColorSpan(color), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun CharSequence.style(typefaceStyle: Int): CharSequence = SpannableString(this).apply {
    setSpan(StyleSpan(typefaceStyle), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Returns null when an rgb string has neither three nor four parts, or when the fallback rejects
 * the string; the fallback accepts the names Color.parseColor knows, such as "red".
 */
fun String.getIntColorFromHex() = when {
    startsWith(prefix = "#") -> getColorFromHex()
    startsWith(prefix = "rgb") -> getColorFromRGB()
    else -> try { Color.parseColor(this) } catch (e: IllegalArgumentException) { null }
}

/**
 * Masking drops the alpha, so 0x80FF0000 gives "#FF0000".
 */
fun @receiver:ColorInt Int.getHexColorFromInt() =
        java.lang.String.format("#%06X", 0xFFFFFF and this)

private fun String.getColorFromHex(): Int? {
    val hex = when(length) {
        // "#abc" expands to "#aabbcc" by doubling each digit.
        4 -> shortHexRegex.find(this)?.let {
            val (r, g, b) = it.destructured
            "#$r$r$g$g$b$b"
        } ?: return null
        // Four-digit form is taken as RGBA and rebuilt as "#AARRGGBB", the channel order
        // parseColor reads.
        5 -> shortAlphaHexRegex.find(this)?.let {
            val (r, g, b, a) = it.destructured
            "#$a$a$r$r$g$g$b$b"
        } ?: return null
        else -> this
    }
    return Color.parseColor(hex)
}

private fun String.getColorFromRGB(): Int? {
    // Example: "rgba(255, 0, 0, 0.5)" yields parts 255, 0, 0, 127, which pack to 0x7FFF0000.
    val colorParts = stripARGBRegex.replace(this, "")
            .replace(stripRestRegex, "")
            .split(",")
            .take(4)
            .mapIndexed { index, value ->
                when (index) {
                    // The fourth part is alpha given as a fraction and scaled to 0..255; masking
                    // with 0xFF keeps every part within one byte.
                    3 -> (value.toFloat() * 255).toInt() and 0xFF
                    else -> value.toInt() and 0xFF
                }
            }
    return when(colorParts.size) {
        // With three parts the color is opaque (alpha 0xFF); channels are packed as AARRGGBB.
        3 -> (0xFF.toLong() shl 24) or (colorParts[0].toLong() shl 16) or (colorParts[1].toLong() shl 8) or colorParts[2].toLong()
        4 -> (colorParts[3].toLong()shl 24) or (colorParts[0].toLong() shl 16) or (colorParts[1].toLong() shl 8) or colorParts[2].toLong()
        else -> null
    }?.toInt()
}

fun @receiver:ColorInt Int.colorByAdjustingBrightnessTo(@FloatRange(from = 0.0, to = 1.0) b: Float) =
        setting(b = b)

fun @receiver:ColorInt Int.colorByAdjustingBrightnessDownBy(@FloatRange(from = 0.0, to = 1.0) adjust: Float = 0.2f): Int {
    // Index 2 of the HSV array is brightness; 0.5 with the default 0.2 gives 0.3, and the result
    // is clamped at 0.
    val brightness = FloatArray(3).apply { Color.colorToHSV(this@colorByAdjustingBrightnessDownBy, this) }[2]
    val adjusted = Math.max(brightness - adjust, 0f)
    return this.colorByAdjustingBrightnessTo(adjusted)
}

fun @receiver:ColorInt Int.colorByUpdatingHSB(
        @FloatRange(from = 0.0, to = 1.0) h: Float? = null,
        @FloatRange(from = 0.0, to = 1.0) s: Float? = null,
        @FloatRange(from = 0.0, to = 1.0) b: Float? = null
) = setting(h, s, b)

private fun @receiver:ColorInt Int.setting(
        @FloatRange(from = 0.0, to = 1.0) h: Float? = null,
        @FloatRange(from = 0.0, to = 1.0) s: Float? = null,
        @FloatRange(from = 0.0, to = 1.0) b: Float? = null
): Int {
    // Null arguments leave their component unchanged; alpha is passed to HSVToColor separately, so
    // it is preserved.
    val hsb = FloatArray(3)
    Color.colorToHSV(this, hsb)

    h?.let { hsb[0] = it }
    s?.let { hsb[1] = it }
    b?.let { hsb[2] = it }

    return Color.HSVToColor(Color.alpha(this), hsb)
}

fun @receiver:ColorInt Int.screenWithColor(@ColorInt overlay: Int): Int {
    val baseColorCompat = ColorCompat.valueOf(this).components
    val (br, bg, bb) = baseColorCompat

    val overlayColorCompat = ColorCompat.valueOf(overlay).components
    val (ur, ug, ub, a) = overlayColorCompat

    // Screen blend of a single channel
    fun blendScreen(b: Float, u: Float) = 1 - ((1 - b) * (1 - u))

    // The overlay's alpha mixes the screen result with the base channel; for example, base 0.5,
    // overlay 0.5 and alpha 1 give 1 - 0.5*0.5 = 0.75.
    val r = blendScreen(br, ur) * a + ((1 - a) * br)
    val g = blendScreen(bg, ug) * a + ((1 - a) * bg)
    val b = blendScreen(bb, ub) * a + ((1 - a) * bb)

    // The result is always fully opaque, whatever the base alpha.
    return ColorCompat.argb(1f, r, g, b)
}
