/*
 * Three kinds of CSS class name. Data-class equality lets tags with the same kind and value match.
 */
package com.renlabex.education.android.data.html

/** All webview classes */
internal sealed class SpanClass constructor(open val value: String) {
  internal data class TextSize(override val value: String) : SpanClass(value)
  internal data class Alignment(override val value: String) : SpanClass(value)
  internal data class Color(override val value: String) : SpanClass(value)
}
