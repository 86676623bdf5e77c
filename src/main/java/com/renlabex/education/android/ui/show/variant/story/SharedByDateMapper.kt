/*
 * Extracts a story detail's date; unlike the Optional-based mappers here, it needs a detail to be
 * present.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.education.android.data.service.story.entity.StoryDetail
import io.reactivex.rxjava3.functions.Function
import java.util.Date

internal object SharedByDateMapper : Function<StoryDetail, Date> {

    override fun apply(storyDetail: StoryDetail): Date = storyDetail.date

}
