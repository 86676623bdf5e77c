/*
 * Backs a date field whose tap opens a date picker dialog. selectDate pushes a signal into a
 * relay, and the subscription made at construction builds a picker from the date and title streams
 * and asks the routing view model to show it under this cell's id. The chosen date comes back
 * through the setDate lambda, and onCleared ends the subscription.
 */
package renlabex.ui.cell

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.Optional
import java.util.UUID
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.ViewState
import renlabex.utility.extension.unwrap

open class SimpleStandardDatePickerViewModel(
    override val uniqueId: Any = UUID.randomUUID(),
    override val textObservable: Observable<Optional<String>> = Observable.just(Optional.empty()),
    override val hintObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Normal),
    private val selectDateTitleObservable: Observable<Optional<out CharSequence>>,
    private val dateObservable: Observable<Date>,
    private val routingProvider: RoutingViewModel,
    private val setDate: (Date) -> Unit = { }
) : StandardDatePickerViewModel, StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    // A PublishRelay keeps no value, so a signal only counts once the subscription below exists;
    // the property initializers set it up before any caller can reach selectDate.
    private val selectDateRequestedRelay = PublishRelay.create<Unit>()

    // Each request opens a date picker seeded with the latest date and title; only past dates are selectable.
    private val disposable = selectDateRequestedRelay.switchMap {
        // zip waits for both a date and a title, and take(1) keeps one builder, so each tap yields
        // one dialog request; if either stream never emits, no dialog opens, and switchMap drops a
        // pending build when the user taps again.
        Observable.zip(dateObservable, selectDateTitleObservable) { date: Date, title: Optional<out CharSequence> ->
            MaterialDatePicker.Builder.datePicker()
                .setTitleText(title.unwrap())
                .setSelection(date.time)
                .setCalendarConstraints(
                    CalendarConstraints.Builder()
                        .setValidator(DateValidatorPointBackward.now())
                        .build()
                )
        }.take(1)
    }.subscribe {
        // The cell's uniqueId string becomes the dialog tag, and the picker's selection in epoch
        // milliseconds is turned back into a Date before reaching setDate.
        routingProvider.requestDialog(it, uniqueId.toString(), { setDate(Date(it)) })
    }

    override fun selectDate() {
        selectDateRequestedRelay.accept(Unit)
    }

    override fun onCleared() {
        // Disposing first stops a pending picker build from reaching the router after clearing;
        // the super call then runs StatefulChildViewModel's own clearing.
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
