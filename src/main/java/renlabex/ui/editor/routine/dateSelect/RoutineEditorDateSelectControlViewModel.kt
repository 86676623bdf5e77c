/*
 * Builds the title shown by a routine editor's date control from the editor's date service. Each
 * distinct date and time zone pair is moved to the main thread. It becomes either the localized
 * today string or a short date. The result is shared so every subscriber gets the latest title at
 * once. View state and enablement are fixed at normal and true.
 */
package renlabex.ui.editor.routine.dateSelect

import android.annotation.SuppressLint
import android.content.Context
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.text.SimpleDateFormat
import java.util.Optional
import renlabex.R
import renlabex.data.service.feature.routines.editor.date.RoutinesEventEditorDateService
import renlabex.ui.ViewState
import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.ui.editor.common.DateSelectControlViewModel
import renlabex.utility.extension.isToday
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.observeOnMain

class RoutineEditorDateSelectControlViewModel(
    dateService: RoutinesEventEditorDateService,
    override val context: Context
) : DateSelectControlViewModel, ContextProvidingViewModel {

    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Normal)

    override val enabledObservable: Observable<Boolean> = Observable.just(true)

    override val titleObservable: Observable<Optional<String>>

    init {
        // Equal consecutive date and zone pairs are dropped, so the title is not rebuilt for them.
        val dates = dateService.dateObservable.distinctUntilChanged()

        titleObservable = dates
            .observeOnMain()
            .map { (date, timeZone) ->
                if (date.isToday(timeZone)) {
                    getString(R.string.today_title).toOptional()
                } else {
                    // Formatted in the paired time zone, the same one used for the today check.
                    DateFormatter.also { it.timeZone = timeZone }.format(date).toOptional()
                }
            }
            .replayingShare()
    }

    /**
     * One formatter serves every instance, so its time zone is set again before each format.
     */
    companion object {

        /**
         * Date of the editing event formatter. Sample output: 4 Jan ‘18.
         */
        @SuppressLint("SimpleDateFormat")
        private val DateFormatter = SimpleDateFormat("d MMM ‘yy")
    }
}
