package com.renlabex.education.android.ui.editor.note

/**
 * Both ratios default to 4:3, so a value above 1 means wider than tall, e.g. 4/3 ≈ 1.33.
 */
data class AspectRatio(
    // Width / height
    val content: Float = 4f / 3f,
    // Width / height
    val container: Float = 4f / 3f
)
