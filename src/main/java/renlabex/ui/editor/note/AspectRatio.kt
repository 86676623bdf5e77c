package renlabex.ui.editor.note

// Both ratios default to 4:3.
data class AspectRatio(
    val content: Float = 1.3333334f,
    val container: Float = 1.3333334f
)
