/*
 * Pairs content and container aspect ratios, both defaulting to 4:3.
 */
package renlabex.ui.editor.story

data class AspectRatio(val content: Float = 4f / 3f, val container: Float = 4f / 3f)
