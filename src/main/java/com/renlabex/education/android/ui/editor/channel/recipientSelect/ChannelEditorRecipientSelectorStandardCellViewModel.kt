/*
 * Builds a list cell for one user whose name, profile image and checkmark follow streams from the
 * recipient service, all observed on the main thread. The top-level function of the same name
 * needs only the user, the service and a tap handler. It shares the user's preview stream with
 * replayingShare, so the name and image mappings reuse one upstream subscription, and a late
 * subscriber immediately gets the last preview.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.base.viewmodel.cell.SimpleCheckmarkStandardAccessoryViewModel
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.cell.SimpleStandardCellViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.messages.editor.recipients.MessagesSelectRecipientPreview
import com.renlabex.education.android.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsService
import io.reactivex.rxjava3.core.Observable

class ChannelEditorRecipientSelectorStandardCellViewModel(
    val userDescriptor: UserDescriptor,
    previewObservable: Observable<MessagesSelectRecipientPreview>,
    recipientService: MessagesSelectRecipientsService,
    tapped: () -> Unit = { },
) : SimpleStandardCellViewModel(
    userDescriptor,
    previewObservable.map { it.spannedDisplayName.toOptional() }.observeOnMain(),
    profileImage = previewObservable
        .map<Optional<ImageSource>> { preview -> preview.profileMedium?.imageUrl?.let { ImageUrl(it) }.toOptional() }
        .distinctUntilChanged()
        .observeOnMain(),
    viewState = Observable.just(ViewState.Normal),
    standardAccessoryViewModel = Observable.just(SimpleCheckmarkStandardAccessoryViewModel(
        checkedObservable = recipientService.selectedRecipientsObservable
            .map { it.contains(userDescriptor) }
            .distinctUntilChanged()
            .observeOnMain()
    ).toOptional()),
    tapped = tapped,
)

fun ChannelEditorRecipientSelectorStandardCellViewModel(
    userDescriptor: UserDescriptor,
    recipientsService: MessagesSelectRecipientsService,
    tapped: () -> Unit,
) = ChannelEditorRecipientSelectorStandardCellViewModel(
    userDescriptor,
    recipientsService.recipientPreviewObservable(userDescriptor).replayingShare().observeOnMain(),
    recipientsService,
    tapped,
)
