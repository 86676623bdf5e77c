/*
 * Maps the same date stream into a time-of-day title. It skips repeated values, maps on the main
 * thread and replays the latest title to late subscribers, while the view state and enabled flag
 * stay fixed.
 */
package com.renlabex.education.android.ui.editor.routine.dateSelect

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.feature.routines.editor.date.RoutinesEventEditorDateService
import com.renlabex.education.android.ui.editor.common.DateSelectControlViewModel
import io.reactivex.rxjava3.core.Observable
import java.text.SimpleDateFormat

class RoutineEditorTimeSelectControlViewModel(dateService: RoutinesEventEditorDateService) :
    DateSelectControlViewModel {

    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Normal)
    /**
     * Only the first element of each pair is formatted; the second is not read here.
     */
    override val titleObservable: Observable<Optional<String>> = dateService.dateObservable
        .distinctUntilChanged()
        .observeOnMain()
        .map { TimeFormatter.format(it.first).toOptional() }
        .replayingShare()

    override val enabledObservable: Observable<Boolean> = Observable.just(true)

    companion object {
        // The h:mm aa pattern gives titles such as 3:07 PM.
        private val TimeFormatter = SimpleDateFormat("h:mm aa")
    }
}
