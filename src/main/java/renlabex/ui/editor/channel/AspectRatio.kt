/*
 * Pairs a content and a container aspect ratio, both defaulting to one value.
 */
package renlabex.ui.editor.channel

data class AspectRatio(
    val content: Float = 1.3333334F,
    val container: Float = 1.3333334F
)
