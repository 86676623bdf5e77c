/*
 * Gives the date service's current date and time zone for an editor service. take(1) returns only
 * the first value, so later date changes are not delivered.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Date
import java.util.TimeZone

internal object DateZoneSource : Function<StoriesEditorService, ObservableSource<out Pair<Date, TimeZone>>> {
    override fun apply(it: StoriesEditorService): ObservableSource<out Pair<Date, TimeZone>> {
        return it.dateService.dateObservable.take(1)
    }
}
