/*
 * Splits the pair's second element into date and time zone and hands both to updateDate on the
 * date service held in the first element.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Consumer
import java.util.Date
import java.util.TimeZone
import renlabex.data.service.story.editor.date.StoriesEditorDateService

internal object DateUpdater : Consumer<Pair<StoriesEditorDateService, Pair<Date, TimeZone>>> {
    override fun accept(pair: Pair<StoriesEditorDateService, Pair<Date, TimeZone>>) {
        val (date, timeZone) = pair.second
        pair.first.updateDate(date, timeZone)
    }
}
