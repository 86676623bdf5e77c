/*
 * Pairs an editor service's date service with a date and time zone fixed at construction,
 * producing the input that DateUpdater unpacks to apply the date.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.date.StoriesEditorDateService
import io.reactivex.rxjava3.functions.Function
import java.util.Date
import java.util.TimeZone

internal class DateServicePairer(private val date: Pair<Date, TimeZone>) :
    Function<StoriesEditorService, Pair<StoriesEditorDateService, Pair<Date, TimeZone>>> {
    override fun apply(it: StoriesEditorService) = it.dateService to date
}
