/*
 * Tag wrapping a SpanClass for size, alignment or color styling.
 */
package renlabex.data.html

internal data class Span(val span: SpanClass) : Tag()
