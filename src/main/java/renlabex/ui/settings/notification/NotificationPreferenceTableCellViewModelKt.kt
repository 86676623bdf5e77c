/*
 * Wires a notification preference row. One preview stream from the service is shared between the
 * row and its switch, and switch changes are written back to the service as boolean preference
 * values.
 */
package renlabex.ui.settings.notification

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.notification.UserNotificationPreferencesService
import renlabex.data.service.notification.entity.UserNotificationPreferenceDescriptor
import renlabex.data.service.notification.preview.UserNotificationPreferencePreview
import renlabex.ui.base.viewmodel.cell.SimpleSwitchStandardAccessoryViewModel
import renlabex.utility.extension.rx.observeOnMain

fun NotificationPreferenceTableCellViewModel(
    preferenceDescriptor: UserNotificationPreferenceDescriptor,
    preferenceService: UserNotificationPreferencesService,
    enabledObservable: Observable<Boolean>
): NotificationPreferenceTableCellViewModel {
    // replayingShare keeps a single upstream subscription for the row's mapped streams and the
    // switch, and replays the latest preview to later subscribers. Previews are delivered on the
    // main thread.
    val preferenceChecked = preferenceService
        .previewObservable(preferenceDescriptor)
        .observeOnMain()
        .replayingShare()

    val onCheckChangedCommand: (Boolean) -> Unit = {
        preferenceService.setBooleanPreference(preferenceDescriptor, it)
    }

    val switchStandardAccessoryViewModel = SimpleSwitchStandardAccessoryViewModel(
        checkedObservable = preferenceChecked
            .map {
                // Non-boolean previews map to unchecked, though the row shows the switch only for
                // boolean previews.
                when (it) {
                    is UserNotificationPreferencePreview.Boolean -> it.preference.value
                    else -> false
                }
            },
        setValue = onCheckChangedCommand
    )

    return NotificationPreferenceTableCellViewModel(
        previewObservable = preferenceChecked,
        preferenceDescriptor = preferenceDescriptor,
        preferenceService = preferenceService,
        switchStandardAccessoryViewModel = switchStandardAccessoryViewModel,
        enabledObservable = enabledObservable
    )
}
