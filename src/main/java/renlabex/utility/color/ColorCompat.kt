/*
 * Stores a color as red, green, blue and alpha floats plus a ColorSpace, and converts it to packed
 * ARGB ints and packed longs, delegating to android.graphics.Color where it can. Instances come
 * only from the no-argument constructor or the companion's valueOf functions, and all of these use
 * sRGB. The companion also has static helpers that split, build and pack 32-bit ARGB ints without
 * creating an instance. Most getters dereference colorSpace with !!, so they depend on it being
 * non-null.
 */
package renlabex.utility.color

import android.graphics.Color
import android.graphics.ColorSpace
import java.util.Arrays

class ColorCompat
/**
 * mComponents holds red, green and blue at indexes 0 to 2 and alpha at index 3, the order that
 * pack and toArgb read.
 */
private constructor(private val mComponents: FloatArray, colorSpace: ColorSpace?) {
    val colorSpace: ColorSpace? = colorSpace

    fun getModel(): ColorSpace.Model {
        return this.colorSpace!!.model
    }

    val isWideGamut: Boolean
        get() = this.colorSpace!!.isWideGamut

    val isSrgb: Boolean
        get() = this.colorSpace!!.isSrgb

    // Adds one for alpha, so an RGB space reports 4.
    val componentCount: Int
        get() = this.colorSpace!!.componentCount + 1

    constructor() : this(floatArrayOf(0f, 0f, 0f, 1f), ColorSpace.get(ColorSpace.Named.SRGB)) {}

    private constructor(r: Float, g: Float, b: Float, a: Float) : this(floatArrayOf(r, g, b, a), ColorSpace.get(ColorSpace.Named.SRGB))

    private constructor(r: Float, g: Float, b: Float, a: Float, colorSpace: ColorSpace) : this(floatArrayOf(r, g, b, a), colorSpace)

    fun pack(): Long {
        return Color.pack(this.mComponents[0], this.mComponents[1], this.mComponents[2], this.mComponents[3], this.colorSpace!!)
    }

    fun toArgb(): Int {
        if (this.colorSpace!!.isSrgb) {
            // Each component is scaled to 0..255 and rounded half up by adding 0.5 before
            // truncating, so 0.5 gives 128.5 and then 128. Components must lie in 0..1, because
            // the results are not masked and a larger value would run into the next byte.
            return (this.mComponents[3] * 255f + 0.5f).toInt() shl 24 or
                    ((this.mComponents[0] * 255f + 0.5f).toInt() shl 16) or
                    ((this.mComponents[1] * 255f + 0.5f).toInt() shl 8) or
                    (this.mComponents[2] * 255f + 0.5f).toInt()
        } else {
            // Convert to sRGB before packing into an ARGB int
            val convert = floatArrayOf(
                    this.mComponents[0],
                    this.mComponents[1],
                    this.mComponents[2],
                    this.mComponents[3])
            // connect with a single space targets sRGB. transform rewrites indexes 0 to 2 of
            // convert in place and leaves alpha at index 3 as it was.
            ColorSpace.connect(this.colorSpace).transform(convert)
            return (convert[3] * 255f + 0.5f).toInt() shl 24 or
                    ((convert[0] * 255f + 0.5f).toInt() shl 16) or
                    ((convert[1] * 255f + 0.5f).toInt() shl 8) or
                    (convert[2] * 255f + 0.5f).toInt()
        }
    }

    fun red(): Float {
        return this.mComponents[0]
    }

    fun green(): Float {
        return this.mComponents[1]
    }

    fun blue(): Float {
        return this.mComponents[2]
    }

    fun alpha(): Float {
        // Reads the last slot, which is index 3 in the four-element arrays that every constructor
        // builds.
        return this.mComponents[this.mComponents.size - 1]
    }

    fun getComponents(): FloatArray {
        return Arrays.copyOf(this.mComponents, this.mComponents.size)
    }

    // A null array yields a fresh copy and a shorter array throws. Otherwise the caller's array is
    // filled from index 0 and returned, and any extra slots are left as they were.
    fun getComponents(components: FloatArray?): FloatArray {
        if (components == null) {
            return Arrays.copyOf(this.mComponents, this.mComponents.size)
        } else if (components.size < this.mComponents.size) {
            throw IllegalArgumentException("The specified array's length must be at least " + this.mComponents.size)
        } else {
            System.arraycopy(this.mComponents, 0, components, 0, this.mComponents.size)
            return components
        }
    }

    fun getComponent(component: Int): Float {
        return this.mComponents[component]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val compat = other as ColorCompat

        return if (!Arrays.equals(this.mComponents, compat.mComponents)) false else this.colorSpace == compat.colorSpace
    }

    override fun hashCode(): Int {
        var result = Arrays.hashCode(this.mComponents)
        result = 31 * result + (this.colorSpace?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val b = StringBuilder("Color(")
        for (c in this.mComponents) {
            b.append(c).append(", ")
        }
        b.append(this.colorSpace!!.name).append(')')
        return b.toString()
    }

    companion object {
        fun valueOf(color: Int): ColorCompat {
            val colorSpace: ColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
            // Each byte is divided by 255, so 0x80FF0000 gives red 1, green 0, blue 0 and alpha
            // 128/255, about 0.502.
            return ColorCompat((color shr 16 and 255) / 255.0f,
                    (color shr 8 and 255) / 255.0f,
                    (color and 255) / 255.0f,
                    (color shr 24 and 255) / 255.0f,
                    colorSpace)
        }

        /**
         * Unlike the four-argument form, this does not clamp its components.
         */
        fun valueOf(r: Float, g: Float, b: Float): ColorCompat {
            return ColorCompat(r, g, b, 1f)
        }

        fun valueOf(r: Float, g: Float, b: Float, a: Float): ColorCompat {
            return ColorCompat(saturate(r), saturate(g), saturate(b), saturate(a))
        }

        fun pack(red: Float, green: Float, blue: Float): Long {
            return pack(red, green, blue, 1f)
        }

        fun pack(red: Float, green: Float, blue: Float, alpha: Float): Long {
            return Color.pack(red, green, blue, alpha, ColorSpace.get(ColorSpace.Named.SRGB))
        }

        fun parseColor(colorString: String): Int {
            return Color.parseColor(colorString)
        }

        fun RGBToHSV(red: Int, green: Int, blue: Int, hsv: FloatArray) {
            Color.RGBToHSV(red, green, blue, hsv)
        }

        fun colorToHSV(color: Int, hsv: FloatArray) {
            RGBToHSV((color shr 16) and 0xff, (color shr 8) and 0xff, color and 0xff, hsv)
        }

        fun HSVToColor(hsv: FloatArray): Int {
            return Color.HSVToColor(0xff, hsv)
        }

        fun HSVToColor(alpha: Int, hsv: FloatArray): Int {
            return Color.HSVToColor(alpha, hsv)
        }

        private fun saturate(v: Float): Float {
            // Clamps to 0..1. NaN fails both tests and is returned unchanged.
            return if (v <= 0.0f) 0.0f else if (v >= 1.0f) 1.0f else v
        }

        fun alpha(color: Long): Float {
            // In the packed long layout the low six bits hold the color space id. When they are
            // zero the color is sRGB with 8-bit alpha in the top byte. Otherwise alpha is the
            // 10-bit field at bits 6 to 15, divided by 1023.
            return if ((color and 0x3fL) == 0L)
                ((color shr 56 and 0xffL).toFloat() / 255.0f)
            else
                ((color shr 6 and 0x3ffL).toFloat() / 1023.0f)
        }

        fun alpha(color: Int): Int {
            // ushr shifts in zeros, so an alpha byte of 0xFF gives 255 rather than a negative
            // value.
            return color ushr 24
        }

        fun argb(alpha: Float, red: Float, green: Float, blue: Float): Int {
            return (alpha * 255.0f + 0.5f).toInt() shl 24 or
                    ((red * 255.0f + 0.5f).toInt() shl 16) or
                    ((green * 255.0f + 0.5f).toInt() shl 8) or
                    (blue * 255.0f + 0.5f).toInt()
        }

        fun argb(alpha: Int, red: Int, green: Int, blue: Int): Int {
            // The inputs are not masked, so each one must already be in 0..255 to stay in its own
            // byte.
            return alpha shl 24 or
                    (red shl 16) or
                    (green shl 8) or
                    blue
        }

        fun blue(color: Int): Int {
            return color and 0xff
        }

        fun green(color: Int): Int {
            return color shr 8 and 0xff
        }

        fun pack(color: Int): Long {
            val argb = color.toLong()
            // Infix calls bind left to right, so this moves the ARGB bits into the high half and
            // leaves the low bits zero, which alpha(Long) reads as sRGB.
            return argb and 0xffffffffL shl 32
        }

        fun red(color: Int): Int {
            return color shr 16 and 0xff
        }

        fun rgb(red: Float, green: Float, blue: Float): Int {
            // -0x1000000 is 0xFF000000, so the result is fully opaque.
            return -0x1000000 or
                    ((red * 255.0f + 0.5f).toInt() shl 16) or
                    ((green * 255.0f + 0.5f).toInt() shl 8) or
                    (blue * 255.0f + 0.5f).toInt()
        }

        fun rgb(red: Int, green: Int, blue: Int): Int {
            return -0x1000000 or (red shl 16) or (green shl 8) or blue
        }
    }
}
