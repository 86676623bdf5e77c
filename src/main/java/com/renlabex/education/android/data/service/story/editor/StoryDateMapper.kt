/*
 * Extracts the date field from a story row, for streams that follow only that date.
 */
package com.renlabex.education.android.data.service.story.editor

import dorroTia.data.DorroTia
import io.reactivex.rxjava3.functions.Function
import java.util.Date

internal object StoryDateMapper : Function<DorroTia, Date> {
    override fun apply(it: DorroTia): Date = it.date
}
