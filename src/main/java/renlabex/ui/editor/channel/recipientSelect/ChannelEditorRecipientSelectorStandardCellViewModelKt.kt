/*
 * A convenience factory that gets the preview stream from the recipients service itself, so
 * callers pass only the user, the service and a tap handler.
 */
@file:JvmName("ChannelEditorRecipientSelectorStandardCellViewModelKt")

package renlabex.ui.editor.channel.recipientSelect

import com.jakewharton.rx3.replayingShare
import renlabex.data.UserDescriptor
import renlabex.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsService
import renlabex.utility.extension.rx.observeOnMain

/**
 * replayingShare lets the title and avatar mappings share one upstream subscription and gives late
 * subscribers the latest preview. Unlike the class constructor, tapped has no default here.
 */
fun ChannelEditorRecipientSelectorStandardCellViewModel(
  userDescriptor: UserDescriptor,
  recipientsService: MessagesSelectRecipientsService,
  tapped: () -> Unit
): ChannelEditorRecipientSelectorStandardCellViewModel {
  return ChannelEditorRecipientSelectorStandardCellViewModel(
    userDescriptor = userDescriptor,
    previewObservable = recipientsService
      .recipientPreviewObservable(userDescriptor)
      .replayingShare()
      .observeOnMain(),
    recipientService = recipientsService,
    tapped = tapped
  )
}
