/*
 * Extracts a story's date, and throws a NullPointerException when that date is null.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Date
import renlabex.data.service.story.entity.StoryDetail

internal object SharedByDateFunction : Function<StoryDetail, Date> {
    override fun apply(it: StoryDetail): Date {
        return it.date!!
    }
}
