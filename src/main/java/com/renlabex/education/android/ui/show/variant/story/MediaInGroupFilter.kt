/*
 * Returns a media element's isInGroup flag, so filtering with it keeps grouped media and drops
 * standalone media.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.education.android.data.service.story.entity.display.FlatStoryElement
import io.reactivex.rxjava3.functions.Function

internal object MediaInGroupFilter : Function<FlatStoryElement.Media, Boolean> {

    override fun apply(it: FlatStoryElement.Media) = it.isInGroup
}
