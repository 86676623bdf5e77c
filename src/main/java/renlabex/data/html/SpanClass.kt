/*
 * Sealed set of span class kinds, each holding the class name string chosen by the span mapping.
 */
package renlabex.data.html

internal sealed class SpanClass(open val value: String) {

    data class Alignment(override val value: String) : SpanClass(value)

    data class Color(override val value: String) : SpanClass(value)

    data class TextSize(override val value: String) : SpanClass(value)

}
