package com.renlabex.education.android.data.html

/** A [Tag] that only has a class */
internal data class Span(override val span: SpanClass) : Tag()
