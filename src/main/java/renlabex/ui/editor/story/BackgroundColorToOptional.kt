/*
 * Maps a story background colour to its colour source wrapped in an Optional, using the project's
 * toOptional extension.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.styles.StoriesBackgroundColor
import renlabex.ui.cell.ColorSource
import renlabex.utility.extension.toOptional

internal object BackgroundColorToOptional : Function<StoriesBackgroundColor, Optional<ColorSource>> {
    override fun apply(it: StoriesBackgroundColor) = it.color.toOptional()
}
