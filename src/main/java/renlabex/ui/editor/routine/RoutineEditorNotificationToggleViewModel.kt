/*
 * Builds the rows shown for a routine's notification toggle by combining three streams: the time
 * at which the notification was enabled, formatted in the current time zone; the number of
 * selected children; and the display names of the children who have no family admin. Each combined
 * emission produces a fresh list of toggle view models. That list holds either an info row with
 * the sent time, warning rows, and/or the plain toggle row. Building a list can also switch the
 * toggle element off, so the element's selected value changes as the streams emit.
 */
package renlabex.ui.editor.routine

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import java.text.SimpleDateFormat
import java.util.Optional
import java.util.TimeZone
import renlabex.R
import renlabex.data.service.feature.routines.editor.child.RoutinesEventEditorChildrenService
import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorToggleElement
import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.utility.extension.defaultJoinedSentence
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.observeOnMain

class RoutineEditorNotificationToggleViewModel(
    toggleElement: RoutinesEventEditorToggleElement,
    routinesEventEditorChildrenService: RoutinesEventEditorChildrenService,
    timeZoneObservable: Observable<TimeZone>,
    override val context: Context,
) : RoutinesEditorToggleCollectionViewModel, ContextProvidingViewModel {

    /**
     * The configuration title is used as the diff identity, so toggles with equal titles are
     * treated as the same item.
     */
    override val diffId = toggleElement.configuration.title
    private val validations = toggleElement.configuration.validations

    /**
     * Formatters are rebuilt for each emitted time zone, so the text follows time zone changes.
     * Each formatter uses the device's default locale for month and AM/PM names.
     */
    private val dateSentObservable: Observable<Optional<String>> =
        timeZoneObservable.map { timeZone ->
            val hourMinuteNounDateFormatter = SimpleDateFormat("h:mmaa")
                .also { it.timeZone = timeZone }
            val dayMonthFormatter = SimpleDateFormat("d MMM yyyy")
                .also { it.timeZone = timeZone }

            // Yields an empty Optional when the notification was never enabled. Otherwise it
            // yields the lowercased hour, minute and AM/PM marker, a space, then day, abbreviated
            // month and year.
            toggleElement.notificationEnabledAt
                ?.let { enabledAt ->
                    val hours = hourMinuteNounDateFormatter.format(enabledAt)
                        .lowercase()

                    "$hours ${dayMonthFormatter.format(enabledAt)}"
                }.toOptional()
        }

    /**
     * combineLatest emits only once each source has emitted. The startWith and startWithItem seeds
     * let rows appear before the time zone or the child names arrive.
     */
    override val viewModelsObservable: Observable<List<RoutineEditorToggleViewModel>> = Observable.combineLatest(
        dateSentObservable.startWith(Observable.just(Optional.empty<String>())).observeOnMain(),
        routinesEventEditorChildrenService.selectedChildrenCountObservable.observeOnMain(),
        routinesEventEditorChildrenService.childrenWithoutFamilyAdminObservable.switchMap {
            val viewModels = it.map {
                routinesEventEditorChildrenService.childPreviewObservable(it)
                    .map { it.displayName }
            }

            // zip emits only after every child's preview has produced a name. Until then, the
            // seeded empty list stands in for the names.
            Observable.zip(viewModels) { it.toList() }
                .map { it as List<String> }
                .startWithItem(listOf())
        }.observeOnMain()
    ) { dateSent, selectedChildrenCount, namesOfChildrenWithoutFamilyAdmins ->
        val numberOfSentFamilyInvites = namesOfChildrenWithoutFamilyAdmins.size

        return@combineLatest listOf<RoutineEditorToggleViewModel>().toMutableList()
            .apply {
                // A sent notification takes precedence: only the info row is shown, and the family
                // admin validation is not applied.
                if (dateSent.isPresent) {
                    this += RoutineEditorToggleViewModelImpl(
                        toggleElement = toggleElement,
                        titleObservable = Observable.just(
                            context.getString(
                                R.string.routine_editor_absence_notification_sent,
                                dateSent.unwrap()
                            ).toOptional()
                        ),
                        styleObservable = Observable.just(RoutinesEditorToggleStyle.Info)
                    )
                } else if (validations.contains("validate_presence_of_family_admins")) {
                    if (numberOfSentFamilyInvites == selectedChildrenCount) {
                        toggleElement.selectedValue = false

                        this += RoutineEditorToggleViewModelImpl(
                            toggleElement = toggleElement,
                            titleObservable = Observable.just(
                                context.getString(R.string.routine_editor_no_admin_children_warning)
                                    .toOptional()
                            ),
                            styleObservable = Observable.just(RoutinesEditorToggleStyle.Warn)
                        )
                    } else if (namesOfChildrenWithoutFamilyAdmins.isNotEmpty()) {
                        // For example, with 3 selected children and 1 name, this warning names
                        // that child, and the toggle row below is also added.
                        this += RoutineEditorToggleViewModelImpl(
                            toggleElement = toggleElement,
                            titleObservable = Observable.just(
                                context.getString(
                                    R.string.routine_editor_no_admin_for_children,
                                    namesOfChildrenWithoutFamilyAdmins.defaultJoinedSentence(
                                        context
                                    )
                                ).toOptional()
                            ),
                            styleObservable = Observable.just(RoutinesEditorToggleStyle.Warn)
                        )
                    }

                    // The toggle row is offered whenever at least one selected child is not in the
                    // names list.
                    if (numberOfSentFamilyInvites != selectedChildrenCount) {
                        this += RoutineEditorToggleViewModelImpl(
                            toggleElement = toggleElement,
                            titleObservable = Observable.just(toggleElement.text.toOptional()),
                            styleObservable = Observable.just(RoutinesEditorToggleStyle.Toggle)
                        )
                    }
                } else {
                    // Without the family admin validation, only the plain toggle row is shown.
                    this += RoutineEditorToggleViewModelImpl(
                        toggleElement = toggleElement,
                        titleObservable = Observable.just(toggleElement.text.toOptional()),
                        styleObservable = Observable.just(RoutinesEditorToggleStyle.Toggle)
                    )
                }
            }
    }
}
