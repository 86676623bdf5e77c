/*
 * Writes a date and its time zone into the date service. The nested pair from DateServicePairer is
 * unpacked, with date.first the date and date.second its zone.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.date.StoriesEditorDateService
import io.reactivex.rxjava3.functions.Consumer
import java.util.Date
import java.util.TimeZone

internal object DateUpdater : Consumer<Pair<StoriesEditorDateService, Pair<Date, TimeZone>>> {
    override fun accept(pair: Pair<StoriesEditorDateService, Pair<Date, TimeZone>>) {
        val (service, date) = pair
        service.updateDate(date.first, date.second)
    }
}
