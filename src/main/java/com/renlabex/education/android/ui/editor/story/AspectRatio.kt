package com.renlabex.education.android.ui.editor.story

/**
 * Both ratios default to 4:3, so an image with no known size fills a view of the same shape.
 */
data class AspectRatio(
    val content: Float = 4f / 3, // image aspect ratio
    val container: Float = 4f / 3 // view aspect ratio
)
