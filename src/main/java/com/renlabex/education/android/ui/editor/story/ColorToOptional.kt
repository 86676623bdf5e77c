/*
 * Wraps a story background colour's color in an Optional, giving the value type that
 * BackgroundColorSource emits for the background colour.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.styles.StoriesBackgroundColor
import io.reactivex.rxjava3.functions.Function

internal object ColorToOptional : Function<StoriesBackgroundColor, Optional<ColorSource>> {
    override fun apply(it: StoriesBackgroundColor) = it.color.toOptional()
}
