/*
 * Builds the list cell for one candidate recipient by mapping a preview stream and the service's
 * selection stream into the observables that SimpleStandardCellViewModel takes. The title and
 * avatar come from the preview. The trailing checkmark follows whether this user is in the current
 * selection.
 */
package renlabex.ui.editor.channel.recipientSelect

import io.reactivex.rxjava3.core.Observable
import renlabex.data.UserDescriptor
import renlabex.data.service.feature.messages.editor.recipients.MessagesSelectRecipientPreview
import renlabex.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsService
import renlabex.ui.ViewState
import renlabex.ui.base.viewmodel.cell.SimpleCheckmarkStandardAccessoryViewModel
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional
import java.util.Optional

/**
 * The cell's identity is the user descriptor itself. A preview with no profileMedium or imageUrl
 * yields an empty Optional rather than an image. The avatar and checked streams use
 * distinctUntilChanged, so updates that leave the result unchanged emit nothing new. Every derived
 * stream is moved to the main thread, and the view state stays fixed at Normal.
 */
class ChannelEditorRecipientSelectorStandardCellViewModel(
  val userDescriptor: UserDescriptor,
  previewObservable: Observable<MessagesSelectRecipientPreview>,
  recipientService: MessagesSelectRecipientsService,
  tapped: () -> Unit = {}
) : SimpleStandardCellViewModel(
  uniqueId = userDescriptor,
  titleObservable = previewObservable.map<Optional<out CharSequence>> { it.spannedDisplayName.toOptional() }.observeOnMain(),
  avatarImageObservable = previewObservable
    .map<Optional<ImageSource>> { preview -> preview.profileMedium?.imageUrl?.let { ImageUrl(it) }.toOptional() }
    .distinctUntilChanged()
    .observeOnMain(),
  viewStateObservable = Observable.just(ViewState.Normal),
  endAccessoryViewModelObservable = Observable.just(
    SimpleCheckmarkStandardAccessoryViewModel(
      checkedObservable = recipientService
        .selectedRecipientsObservable
        .map { selected -> userDescriptor in selected }
        .distinctUntilChanged().observeOnMain(),
    ).toOptional()
  ),
  tapped = tapped
)
