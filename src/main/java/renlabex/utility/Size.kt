/*
 * An integer width-and-height pair, parsed from text such as "640x480" or "640*480". The pair can
 * be shrunk to fit a megapixel budget while keeping its aspect ratio.
 */
package renlabex.utility

class Size(val width: Int, val height: Int) {

    fun isEmpty(): Boolean = (width * height) <= 0

    fun downsizeToMegapixels(megapixels: Int): Size {
        val maxPixels = megapixels * PIXELS_IN_MEGAPIXEL

        val originalPixels = (width * height).toFloat()
        // Only a size strictly under the budget is returned as is. A size exactly at the budget is
        // recomputed.
        if (originalPixels < maxPixels) return this

        // Example: 4000x3000 with a budget of 2 megapixels has 2,000,000 max pixels and a ratio of
        // 1.333. Width is floor(sqrt(2,666,667)) = 1632 and height is floor(sqrt(1,500,000)) =
        // 1224. Flooring keeps the product within the budget, and the max keeps each side at least
        // 1.
        val aspectRatio = width.toFloat() / height
        val area = maxPixels.toFloat()
        return Size(
            width = kotlin.math.max(kotlin.math.floor(kotlin.math.sqrt((area * aspectRatio).toDouble())), 1.0).toInt(),
            height = kotlin.math.max(kotlin.math.floor(kotlin.math.sqrt((area / aspectRatio).toDouble())), 1.0).toInt(),
        )
    }

    override fun equals(obj: Any?): Boolean {
        if (obj == null) return false
        if (this === obj) return true
        if (obj !is Size) return false

        return (width == obj.width) && (height == obj.height)
    }

    override fun hashCode(): Int {
        return (width shl 16) or (width ushr 16) xor height
    }

    /** Returns a human-readable string like "wxh" **/
    override fun toString(): String {
        return width.toString() + "x" + height
    }

    companion object {

        private const val PIXELS_IN_MEGAPIXEL = 1000000

        @Throws(NumberFormatException::class)
        fun parseSize(string: String?): Size {
            // A '*' separator takes precedence over 'x', and the first occurrence is used. For
            // example, "2*3x4" splits at '*' and then fails to parse "3x4". A null string throws
            // NullPointerException.
            val x = string!!.indexOf('*')
                .takeUnless { it < 0 }
                ?: string.indexOf('x')
            if (x < 0) {
                throw invalidSize(string)
            }

            try {
                return Size(
                    string.substring(0, x).toInt(),
                    string.substring(x + 1).toInt()
                )
            } catch (e: NumberFormatException) {
                throw invalidSize(string)
            }
        }

        /**
         * Throws the NumberFormatException itself, quoting the input, so the callers' throw is
         * never reached.
         */
        private fun invalidSize(s: String): NumberFormatException = throw NumberFormatException("Invalid Size: \"$s\"")
    }
}
