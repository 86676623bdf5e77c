/*
 * Builds the rows shown for a routine's notification toggle by combining three streams: when the
 * notification was enabled, formatted in the current time zone; how many children are selected;
 * and the display names of children with no family admin. Each time any stream emits, the combiner
 * rebuilds the whole row list. A recorded enable time outranks everything else and yields a single
 * info row. Otherwise the family-admin validation, when configured, can add a warning, hide the
 * toggle, and force the element's selected value to false as a side effect.
 */
package com.renlabex.education.android.ui.editor.routine

import android.content.Context
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.defaultJoinedSentence
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.editor.child.RoutinesEventEditorChildrenService
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorToggleElement
import io.reactivex.rxjava3.core.Observable
import java.text.SimpleDateFormat
import java.util.TimeZone

class RoutineEditorNotificationToggleViewModel(
    toggleElement: RoutinesEventEditorToggleElement,
    routinesEventEditorChildrenService: RoutinesEventEditorChildrenService,
    timeZoneObservable: Observable<TimeZone>,
    override val context: Context
) : RoutinesEditorToggleCollectionViewModel, ContextProvidingViewModel {

    /**
     * The configuration title is the identity used for diffing, so two toggles with the same title
     * would be treated as the same item.
     */
    override val diffId = toggleElement.configuration.title
    private val validations = toggleElement.configuration.validations

    /**
     * Rebuilds the formatters on every time zone emission so the enable time is always shown in
     * the latest zone; the result is empty while notificationEnabledAt is null.
     */
    private val dateSentObservable = timeZoneObservable
        .map { timeZone ->
            val timeFormatter = SimpleDateFormat("h:mmaa").also {
                it.timeZone = timeZone
            }
            val dateFormatter = SimpleDateFormat("d MMM yyyy").also {
                it.timeZone = timeZone
            }

            val formattedDate = toggleElement.notificationEnabledAt?.let { date ->
                val time = timeFormatter.format(date).lowercase()
                val day = dateFormatter.format(date)
                "$time $day"
            }

            formattedDate.toOptional()
        }

    /**
     * combineLatest waits for every source to emit once, so each source below is given a start
     * item where its first value may be late.
     */
    override val viewModelsObservable: Observable<List<RoutineEditorToggleViewModel>> = Observable.combineLatest(

        dateSentObservable.startWithItem(Optional.empty()).observeOnMain(),

        routinesEventEditorChildrenService.selectedChildrenCountObservable.observeOnMain(),

        // Display names of the children that have no family admin
        routinesEventEditorChildrenService.childrenWithoutFamilyAdminObservable.map { children ->
            children.map { child ->
                routinesEventEditorChildrenService.childPreviewObservable(child).map { it.displayName }
            }
        }.switchMap { observables ->
            Observable.zip(observables) { it.toList() }.map { it as List<String> }
                .startWithItem(emptyList())
        }.observeOnMain()
    ) { dateSent, selectedChildrenCount, missingAdminChildren ->
        val result = mutableListOf<RoutineEditorToggleViewModel>()

        when {
            // A recorded enable time outranks the validation, so no admin warning is shown once a
            // notification has been sent.
            dateSent.isPresent -> {
                val message = context.getString(
                    R.string.routine_editor_absence_notification_sent, dateSent.unwrap()
                )

                result += RoutineEditorToggleViewModelImpl(
                    toggleElement,
                    Observable.just(message.toOptional()),
                    Observable.just(RoutinesEditorToggleStyle.Info),
                )
            }
            "validate_presence_of_family_admins" in validations -> {
                // Equal counts mean no selected child can be notified, and this also holds when
                // both are zero. The value is forced off and only a warning row is shown.
                if (missingAdminChildren.size == selectedChildrenCount) {
                    toggleElement.selectedValue = false
                    val message = context.getString(R.string.routine_editor_no_admin_children_warning)
                    result += RoutineEditorToggleViewModelImpl(
                        toggleElement,
                        Observable.just(message.toOptional()),
                        Observable.just(RoutinesEditorToggleStyle.Warn),
                    )
                } else if (missingAdminChildren.isNotEmpty()) {
                    val children = missingAdminChildren.defaultJoinedSentence(context)
                    val message = context.getString(
                        R.string.routine_editor_no_admin_for_children, children,
                    )
                    result += RoutineEditorToggleViewModelImpl(
                        toggleElement,
                        Observable.just(message.toOptional()),
                        Observable.just(RoutinesEditorToggleStyle.Warn),
                    )
                }
                if (missingAdminChildren.size != selectedChildrenCount) {
                    result += RoutineEditorToggleViewModelImpl(
                        toggleElement,
                        Observable.just(toggleElement.text.toOptional()),
                        Observable.just(RoutinesEditorToggleStyle.Toggle),
                    )
                }
            }
            else -> {
                result += RoutineEditorToggleViewModelImpl(
                    toggleElement,
                    Observable.just(toggleElement.text.toOptional()),
                    Observable.just(RoutinesEditorToggleStyle.Toggle),
                )
            }
        }

        result
    }
}
