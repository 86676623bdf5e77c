/*
 * Pairs the editor's date service with a date and time zone captured at construction, giving
 * DateUpdater the service and the values it should write.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import java.util.Date
import java.util.TimeZone
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.date.StoriesEditorDateService

internal class DateServicePairer(
    private val date: Pair<Date, TimeZone>,
) : Function<StoriesEditorService, Pair<StoriesEditorDateService, Pair<Date, TimeZone>>> {
    override fun apply(it: StoriesEditorService): Pair<StoriesEditorDateService, Pair<Date, TimeZone>> =
        it.dateService to date
}
