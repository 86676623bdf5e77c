/*
 * Supplies a factory that wires a notification preference cell to the preferences service. It
 * fetches the preview stream for the descriptor once and shares it. It then builds a switch
 * accessory whose value comes from that same stream and whose changes are written back through the
 * service.
 */
@file:JvmName("NotificationPreferenceTableCellViewModelKt")

package com.renlabex.education.android.ui.settings.notification

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.base.viewmodel.cell.SimpleSwitchStandardAccessoryViewModel
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.notification.UserNotificationPreferencesService
import com.renlabex.education.android.data.service.notification.entity.UserNotificationPreferenceDescriptor
import com.renlabex.education.android.data.service.notification.preview.UserNotificationPreferencePreview
import io.reactivex.rxjava3.core.Observable

/**
 * Named like the class so callers can build the cell as if through a constructor, which is why the
 * function-naming lint rule is suppressed.
 */
@Suppress("FunctionName")
fun NotificationPreferenceTableCellViewModel(
    preferenceDescriptor: UserNotificationPreferenceDescriptor,
    preferenceService: UserNotificationPreferencesService,
    enabledObservable: Observable<Boolean>
): NotificationPreferenceTableCellViewModel {
    // The same stream feeds the title, subtitle, accessory and switch value. replayingShare lets
    // all of them share one upstream subscription and hands the latest preview to any subscriber
    // that arrives later, with emissions delivered on the main thread.
    val previewObservable = preferenceService.previewObservable(preferenceDescriptor)
        .observeOnMain()
        .replayingShare()
    // The switch reads false for any preview that is not Boolean, though that accessory is shown
    // only for Boolean previews. Each toggle passes the new value straight to setBooleanPreference
    // for this descriptor.
    return NotificationPreferenceTableCellViewModel(
        preferenceDescriptor = preferenceDescriptor,
        preferenceService = preferenceService,
        previewObservable = previewObservable,
        enabledObservable = enabledObservable,
        switchStandardAccessoryViewModel = SimpleSwitchStandardAccessoryViewModel(
            valueObservable = previewObservable
                .map {
                    (it as? UserNotificationPreferencePreview.Boolean)?.preference?.value ?: false
                },
            onValueChanged = {
                preferenceService.setBooleanPreference(preferenceDescriptor, it)
            }
        )
    )
}
