/*
 * Produces the title text for the story editor's date control from a stream of editor services. It
 * follows the current service's date stream, drops repeated values, and shows the today title
 * string when the date is today in the paired time zone; any other date is formatted with a shared
 * formatter. The title stream is shared with replay, while the view state and the enabled flag are
 * constants.
 */
package com.renlabex.education.android.ui.editor.story.childDateSelect

import android.annotation.SuppressLint
import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isToday
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.ui.editor.common.DateSelectControlViewModel
import io.reactivex.rxjava3.core.Observable
import java.text.SimpleDateFormat

class StoryEditorDateSelectControlViewModel(
    editorServiceObservable: Observable<StoriesEditorService>,
    context: Context
) : DateSelectControlViewModel,
    ContextProvidingViewModel {
    override val context = context
    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Normal)
    override val enabledObservable: Observable<Boolean> = Observable.just(true)
    override val titleObservable: Observable<Optional<String>>

    init {
        // switchMap follows only the latest editor service, so a replaced service's dates are no
        // longer shown.
        titleObservable = editorServiceObservable
            .switchMap {
                it.dateService.dateObservable
            }
            .distinctUntilChanged()
            .observeOnMain()
            .map { (date, timeZone) ->
                if (date.isToday(timeZone)) {
                    context.getString(R.string.today_title).toOptional()
                } else {
                    // The formatter is one shared SimpleDateFormat, so its time zone is set just
                    // before each format call; this keeps the output in the date's own zone rather
                    // than one left over from an earlier value.
                    DateFormatter.timeZone = timeZone
                    DateFormatter.format(date).toOptional()
                }
            }
            .replayingShare()
    }

    companion object {
        /**
         * The pattern gives the day without padding, the abbreviated month in the default locale,
         * a left single quotation mark, and the two-digit year.
         */
        @SuppressLint("SimpleDateFormat")
        private val DateFormatter = SimpleDateFormat("d MMM \u2018yy")
    }
}
