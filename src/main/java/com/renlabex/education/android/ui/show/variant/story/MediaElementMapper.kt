/*
 * Unwraps a FlatStoryElement.Media to the MediaElement it holds, so later code works with the
 * media entity alone.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.education.android.data.service.story.entity.display.FlatStoryElement
import com.renlabex.education.android.data.service.story.entity.display.MediaElement
import io.reactivex.rxjava3.functions.Function

internal object MediaElementMapper : Function<FlatStoryElement.Media, MediaElement> {

    override fun apply(it: FlatStoryElement.Media) = it.element
}
