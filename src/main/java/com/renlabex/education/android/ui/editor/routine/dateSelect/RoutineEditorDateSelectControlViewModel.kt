/*
 * Maps the editor's stream of date and time-zone pairs into a title for a date control. The title
 * is the today string when the date falls on today in that time zone, and otherwise a short
 * formatted date. Repeated pairs are dropped and mapping runs on the main thread. replayingShare
 * keeps one upstream subscription and replays the latest title to new subscribers. The view state
 * and enabled flag are fixed single values.
 */
package com.renlabex.education.android.ui.editor.routine.dateSelect

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isToday
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.editor.date.RoutinesEventEditorDateService
import com.renlabex.education.android.ui.editor.common.DateSelectControlViewModel
import io.reactivex.rxjava3.core.Observable
import java.text.SimpleDateFormat

class RoutineEditorDateSelectControlViewModel(dateService: RoutinesEventEditorDateService, context: Context) :
    DateSelectControlViewModel, ContextProvidingViewModel {

    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Normal)
    /**
     * Each element is destructured as (date, timeZone). The shared formatter's zone is set just
     * before format, so the text follows the event's zone rather than the device's.
     */
    override val titleObservable: Observable<Optional<String>> = dateService.dateObservable
        .distinctUntilChanged()
        .observeOnMain()
        .map { (date, timeZone) ->
            if (date.isToday(timeZone))
                getString(R.string.today_title).toOptional()
            else
                DateFormatter.also { it.timeZone = timeZone }.format(date).toOptional()
        }
        .replayingShare()

    override val enabledObservable: Observable<Boolean> = Observable.just(true)
    override val context: Context = context

    companion object {
        /**
         * The formatter is shared and is set to the event time zone before each use, giving
         * titles such as "3 Mar ‘24".
         */
        private val DateFormatter = SimpleDateFormat("d MMM ‘yy")
    }
}
