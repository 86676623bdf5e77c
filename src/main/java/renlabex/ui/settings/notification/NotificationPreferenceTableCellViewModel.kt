/*
 * Builds the list row for one notification preference from a stream of previews. The title comes
 * from every preview. The subtitle comes only from single-select previews. The trailing switch is
 * shown only for boolean previews. Rows are keyed by the descriptor, tapping does nothing, and the
 * view state follows the supplied enabled stream.
 */
package renlabex.ui.settings.notification

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.notification.UserNotificationPreferencesService
import renlabex.data.service.notification.entity.UserNotificationPreferenceDescriptor
import renlabex.data.service.notification.preview.UserNotificationPreferencePreview
import renlabex.ui.ViewState
import renlabex.ui.cell.ListItemType
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.utility.extension.toOptional

/**
 * distinctUntilChanged suppresses repeated equal titles, subtitles and switch presence. For the
 * accessory it runs on the boolean before mapping, so the switch view model is re-emitted only
 * when the preview kind flips. The enabledObservable property is overridden to a single false
 * emission, separately from the enabledObservable parameter, which drives only the view state.
 */
class NotificationPreferenceTableCellViewModel(
    previewObservable: Observable<UserNotificationPreferencePreview>,
    private val preferenceDescriptor: UserNotificationPreferenceDescriptor,
    preferenceService: UserNotificationPreferencesService,
    switchStandardAccessoryViewModel: StandardAccessoryViewModel,
    enabledObservable: Observable<Boolean>
) : SimpleStandardCellViewModel(
    uniqueId = preferenceDescriptor,
    titleObservable = previewObservable.map<Optional<out CharSequence>> { it.title.toOptional() }.distinctUntilChanged(),
    subtitleObservable = previewObservable
        .map<Optional<out CharSequence>> { if (it is UserNotificationPreferencePreview.SingleSelect) it.preference.subtitle.toOptional() else Optional.empty() }
        .distinctUntilChanged(),
    listItemTypeObservable = Observable.just(ListItemType.SingleLine),
    viewStateObservable = enabledObservable.map { if (it) ViewState.Normal else ViewState.Disabled },
    endAccessoryViewModelObservable = previewObservable
        .map { it is UserNotificationPreferencePreview.Boolean }
        .distinctUntilChanged()
        .map<Optional<StandardAccessoryViewModel>> { if (it) switchStandardAccessoryViewModel.toOptional() else Optional.empty() },
    tapped = { }
) {

    //region Overrides / Implements

    override val enabledObservable: Observable<Boolean> = Observable.just(false)

    //endregion
}
