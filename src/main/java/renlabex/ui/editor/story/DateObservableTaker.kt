/*
 * Reads only the first date and time zone pair from the editor's date service, then completes, so
 * later date changes are not followed.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Date
import java.util.TimeZone
import renlabex.data.service.story.editor.StoriesEditorService

internal object DateObservableTaker : Function<StoriesEditorService, ObservableSource<Pair<Date, TimeZone>>> {
    override fun apply(it: StoriesEditorService) = it.dateService.dateObservable.take(1)
}
