/*
 * Builds the title for a routine editor's time control from the editor's date service. Each
 * distinct value is moved to the main thread and its date is formatted as a clock time. The title
 * is shared, replaying the latest one, while view state and enablement never change.
 */
package renlabex.ui.editor.routine.dateSelect

import android.annotation.SuppressLint
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.text.SimpleDateFormat
import java.util.Optional
import renlabex.data.service.feature.routines.editor.date.RoutinesEventEditorDateService
import renlabex.ui.ViewState
import renlabex.ui.editor.common.DateSelectControlViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.observeOnMain

class RoutineEditorTimeSelectControlViewModel(
    dateService: RoutinesEventEditorDateService
) : DateSelectControlViewModel {

    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Normal)

    override val enabledObservable: Observable<Boolean> = Observable.just(true)

    override val titleObservable: Observable<Optional<String>>

    init {
        val dates = dateService.dateObservable.distinctUntilChanged()

        titleObservable = dates
            .observeOnMain()
            .map { date ->
                TimeFormatter.format(date.first).toOptional()
            }
            .replayingShare()
    }

    companion object {

        /**
         * Time of the editing event formatter.
         */
        @SuppressLint("SimpleDateFormat")
        private val TimeFormatter = SimpleDateFormat("h:mm aa")
    }
}
