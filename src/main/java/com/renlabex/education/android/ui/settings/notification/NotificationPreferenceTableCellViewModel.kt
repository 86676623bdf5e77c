/*
 * Builds a settings list cell for one notification preference. It maps a stream of preference
 * previews into the title, subtitle and accessory streams of a standard cell, and the enabled
 * stream picks the normal or disabled view state. The descriptor doubles as the cell identifier,
 * and tapping the cell does nothing.
 */
package com.renlabex.education.android.ui.settings.notification

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ListItemType
import com.renlabex.common.android.ui.cell.SimpleStandardCellViewModel
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.notification.UserNotificationPreferencesService
import com.renlabex.education.android.data.service.notification.entity.UserNotificationPreferenceDescriptor
import com.renlabex.education.android.data.service.notification.preview.UserNotificationPreferencePreview
import io.reactivex.rxjava3.core.Observable

/**
 * Title, subtitle and accessory each subscribe to previewObservable separately, so the caller
 * should pass a shared stream. distinctUntilChanged stops a repeated preview with equal values
 * from re-emitting the same title, subtitle or accessory choice.
 */
class NotificationPreferenceTableCellViewModel(
    previewObservable: Observable<UserNotificationPreferencePreview>,
    private val preferenceDescriptor: UserNotificationPreferenceDescriptor,
    preferenceService: UserNotificationPreferencesService,
    switchStandardAccessoryViewModel: StandardAccessoryViewModel,
    enabledObservable: Observable<Boolean>
) : SimpleStandardCellViewModel(
    identifier = preferenceDescriptor,

    title = previewObservable
        .map { it.title.toOptional() }
        .distinctUntilChanged(),
    subtitle = previewObservable
        .map {
            // Only single-select previews carry a subtitle, taken from their preference. A Boolean
            // or any other preview yields an empty Optional, so the cell shows no subtitle line.
            when (it) {
                is UserNotificationPreferencePreview.SingleSelect ->
                    it.preference.subtitle.toOptional()
                else -> Optional.empty<String>()
            }
        }
        .distinctUntilChanged(),

    type = Observable.just(ListItemType.SingleLine),
    state = enabledObservable.map { isEnabled ->
        if (isEnabled) ViewState.Normal else ViewState.Disabled
    },

    // Only boolean preferences show the switch accessory.
    accessory = previewObservable.map { it is UserNotificationPreferencePreview.Boolean }
        .distinctUntilChanged()
        .map { isBoolean ->
            if (isBoolean) switchStandardAccessoryViewModel.toOptional()
            else Optional.empty<StandardAccessoryViewModel>()
        },

    onTapped = {}
) {
    override val enabledObservable: Observable<Boolean> = Observable.just(false)
}
