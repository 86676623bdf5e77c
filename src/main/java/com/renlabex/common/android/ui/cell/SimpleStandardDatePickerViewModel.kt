/*
 * Turns each selectDate() call into a request for a Material date picker dialog. The relay's
 * emission is switch-mapped to the first pairing of the current date and title. That pairing
 * becomes a picker builder with the date preselected and only dates up to now selectable, and the
 * builder goes to routingProvider with the uniqueId string as its tag. The chosen millisecond
 * value is wrapped in a Date and passed to setDate. onCleared disposes this chain and then runs
 * the parent's cleanup.
 */
package com.renlabex.common.android.ui.cell

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.UUID

/**
 * A simple implementation of [StandardDatePickerViewModel]
 */
class SimpleStandardDatePickerViewModel(
    override val uniqueId: Any = UUID.randomUUID(),
    override val textObservable: Observable<Optional<String>> = Observable.just(Optional.empty()),
    override val hintObservable: Observable<Optional<CharSequence>> = Observable.just(Optional.empty()),
    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Normal),
    private val selectDateTitleObservable: Observable<Optional<CharSequence>>,
    private val dateObservable: Observable<Date>,
    private val routingProvider: RoutingViewModel,
    internal val setDate: (Date) -> Unit = {},
) : StandardDatePickerViewModel, StatefulChildViewModel {
    override var onClearedObserver: (() -> Unit)? = null

    private val selectDateRequestedRelay = PublishRelay.create<Unit>()

    // Subscribed at construction and kept until onCleared, so calls to selectDate before then
    // always reach the picker chain.
    private val disposable = selectDateRequestedRelay
        .switchMap {
            Observable.zip(
                dateObservable,
                selectDateTitleObservable,
                { date, title ->
                    MaterialDatePicker.Builder.datePicker().apply {
                        setTitleText(title.unwrap())
                        // Date.time is milliseconds since the epoch, the unit the picker's
                        // selection takes.
                        setSelection(date.time)
                        setCalendarConstraints(
                            CalendarConstraints.Builder()
                                .setValidator(DateValidatorPointBackward.now())
                                .build(),
                        )
                    }
                },
            )
                // Zip will not emit till both Observables emit, and it is possible for
                // selectDateTitleObservable to have no onNext events. Taking 1 here so that
                // this Observable doesn't remain alive forever.
                .take(1)
        }
        .subscribe {
            routingProvider.requestDialog(
                dialogBuilder = it,
                tag = uniqueId.toString(),
                onPositiveButtonPressed = { date ->
                    setDate(Date(date!!))
                },
            )
        }

    // Only signals the relay; the dialog is built asynchronously once both date and title have
    // emitted.
    override fun selectDate() {
        selectDateRequestedRelay.accept(Unit)
    }

    override fun onCleared() {
        // Disposing first stops any request still waiting on the date or title sources from
        // opening a dialog after clearing.
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
