/*
 * Wraps whole text in colour or style spans, parses colour strings into ARGB ints, and derives new
 * colours by editing HSV components or screen-blending an overlay. getIntColorFromHex picks the
 * parser by prefix, and setting is the shared HSV path for the brightness and HSB helpers.
 */
package renlabex.utility.extension

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import kotlin.math.max

import renlabex.utility.color.ColorCompat

private val shortHexRegex = """#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])""".toRegex()

private val shortAlphaHexRegex = """#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])""".toRegex()

/**
 * Removes the rgb or rgba prefix letters; stripRestRegex then drops the parentheses and
 * whitespace.
 */
private val stripARGBRegex = "[rgba]{3,4}".toRegex()

private val stripRestRegex = """[\(\s\)]*""".toRegex()

fun CharSequence.foregroundColor(context: Context, colorResId: Int): CharSequence {
    return SpannableString(this).also {
        it.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, colorResId)),
            0,
            it.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun CharSequence.foregroundColorValue(color: Int): CharSequence {
    return SpannableString(this).also {
        it.setSpan(ForegroundColorSpan(color), 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun CharSequence.style(typefaceStyle: Int): CharSequence {
    return SpannableString(this).also {
        it.setSpan(StyleSpan(typefaceStyle), 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Strings with no # or rgb prefix go to Color.parseColor, so named colours work and unknown ones
 * give null.
 */
fun String.getIntColorFromHex(): Int? {
    return when {
        this.startsWith("#") -> this.getColorFromHex()
        this.startsWith("rgb") -> this.getColorFromRGB()
        else -> try {
            Color.parseColor(this)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}

fun Int.getHexColorFromInt(): String {
    // The mask drops alpha: 0x80FF0000 gives "#FF0000".
    return String.format("#%06X", 0xFFFFFF and this)
}

// Expands short "#RGB" / "#ARGB" forms by doubling each digit
@ColorInt
private fun String.getColorFromHex(): Int? {
    // Only "#RGB" and "#ARGB" are expanded; other lengths go to parseColor unchanged, and bad input
    // gives null, as for the other forms.
    val newString = when (this.count()) {
        // Each digit is doubled, so "#F0A" becomes "#FF00AA"; if the match fails, the whole result
        // is null.
        4 -> shortHexRegex.find(this)?.destructured?.let {
            val (r, g, b) = it
            "#" + r + r + g + g + b + b
        }
        5 -> shortAlphaHexRegex.find(this)?.destructured?.let {
            val (a, r, g, b) = it
            "#" + a + a + r + r + g + g + b + b
        }
        else -> this
    } ?: return null

    return try {
        Color.parseColor(newString)
    } catch (e: IllegalArgumentException) {
        null
    }
}

// Parses "rgb(r, g, b)" / "rgba(r, g, b, a)" where alpha is a 0..1 fraction
@ColorInt
private fun String.getColorFromRGB(): Int? {
    val newString = stripARGBRegex.replace(this, "")
        .replace(stripRestRegex, "")
        .split(",")
        .take(4)
        .mapIndexed { i, component -> (if (i == 3) (component.toFloat() * 255).toInt() else component.toInt()) and 0xFF }

    return when (newString.count()) {
        3 -> (0xFF shl 24) or (newString[0] shl 16) or (newString[1] shl 8) or newString[2]
        // Four parts put the scaled alpha in the top byte, so the example above gives 0x7FFF0000;
        // three parts are fully opaque, and any other count gives null.
        4 -> (newString[3] shl 24) or (newString[0] shl 16) or (newString[1] shl 8) or newString[2]
        else -> null
    }
}

@ColorInt
fun @receiver:ColorInt Int.colorByAdjustingBrightnessTo(b: Float): Int {
    return setting(b = b)
}

@ColorInt
fun @receiver:ColorInt Int.colorByAdjustingBrightnessDownBy(adjust: Float = 0.2f): Int {
    val hsv = FloatArray(3) { 0f }
    Color.colorToHSV(this, hsv)
    // Value is lowered and floored at zero: 0.5 with the default 0.2 gives 0.3, while 0.1 gives 0.
    return colorByAdjustingBrightnessTo(max(hsv[2] - adjust, 0f))
}

@ColorInt
fun @receiver:ColorInt Int.colorByUpdatingHSB(h: Float? = null, s: Float? = null, b: Float? = null): Int {
    return setting(h, s, b)
}

@ColorInt
private fun @receiver:ColorInt Int.setting(h: Float? = null, s: Float? = null, b: Float? = null): Int {
    // Convert to hsv
    val hsv = FloatArray(3) { 0f }
    Color.colorToHSV(this, hsv)

    // Adjust out a updated hsv components
    h?.let { hsv[0] = it }
    s?.let { hsv[1] = it }
    b?.let { hsv[2] = it }

    // Convert back to color int
    return Color.HSVToColor(Color.alpha(this), hsv)
}

@ColorInt
fun Int.screenWithColor(@ColorInt overlay: Int): Int {
    val (r, g, b) = ColorCompat.valueOf(this).getComponents()
    val (or, og, ob, oa) = ColorCompat.valueOf(overlay).getComponents()

    // Each channel mixes the original with its screened value by the overlay's alpha, so a
    // transparent overlay leaves the channel unchanged; the receiver's alpha is ignored and the
    // result is opaque.
    val red = r * (1f - oa) + blendScreen(r, or) * oa
    val green = g * (1f - oa) + blendScreen(g, og) * oa
    val blue = b * (1f - oa) + blendScreen(b, ob) * oa

    return ColorCompat.argb(1f, red, green, blue)
}

// Blend function is equivalent to Photoshop's "screen" modifier
private fun blendScreen(a: Float, b: Float) = 1f - (1f - a) * (1f - b)
