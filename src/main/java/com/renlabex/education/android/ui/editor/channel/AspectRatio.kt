/*
 * Holds a content and a container aspect ratio that share the same default value.
 */
package com.renlabex.education.android.ui.editor.channel

data class AspectRatio(
    val content: Float = 1.3333334f,
    val container: Float = 1.3333334f,
)
