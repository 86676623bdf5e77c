/*
 * Text block content made of an optional HTML string and optional styles, both nullable.
 */
package com.renlabex.common.android.data.api.entity

data class TextBlock(val html: String?, val styles: TextBlockStyles?)
