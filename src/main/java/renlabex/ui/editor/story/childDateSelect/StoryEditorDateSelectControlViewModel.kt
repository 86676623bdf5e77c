/*
 * Supplies the story editor's date control with a title that follows the date of the latest editor
 * service. It shows the "today" string when the date falls on today in its own time zone, and
 * otherwise a short formatted date. The view state and the enabled flag are fixed. The title
 * stream is shared and replays its last value.
 */
package renlabex.ui.editor.story.childDateSelect

import android.annotation.SuppressLint
import android.content.Context

import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable

import java.text.SimpleDateFormat
import java.util.Optional

import renlabex.R
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.ui.ViewState
import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.ui.editor.common.DateSelectControlViewModel
import renlabex.utility.extension.isToday
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.observeOnMain

class StoryEditorDateSelectControlViewModel(
    editorServiceObservable: Observable<StoriesEditorService>,
    override val context: Context
) : DateSelectControlViewModel, ContextProvidingViewModel {

    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Normal)
    override val enabledObservable: Observable<Boolean> = Observable.just(true)

    override val titleObservable: Observable<Optional<String>>

    init {
        titleObservable = editorServiceObservable
            .switchMap { editorService ->
                editorService.dateService.dateObservable
            }
            .distinctUntilChanged()
            .observeOnMain()
            .map { (date, timezone) ->
                if (date.isToday(timeZone = timezone)) {
                    getString(R.string.today_title).toOptional()
                } else {
                    // The formatter is shared by all instances, so its time zone is set again
                    // right before each format to match the zone carried with this emission.
                    DateFormatter.timeZone = timezone
                    DateFormatter.format(date).toOptional()
                }
            }
            .replayingShare()
    }

    companion object {
        @SuppressLint("SimpleDateFormat")
        private val DateFormatter = SimpleDateFormat("d MMM \u2018yy")
    }
}
