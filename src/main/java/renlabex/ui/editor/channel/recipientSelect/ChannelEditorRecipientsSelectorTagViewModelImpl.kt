/*
 * Builds a tag model for one user from the recipients service's preview stream. One shared stream
 * feeds both the name and the avatar URL, each deduplicated and delivered on the main thread.
 * Deleting the tag deselects the user in the service.
 */
package renlabex.ui.editor.channel.recipientSelect

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.UserDescriptor
import renlabex.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsService
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.observeOnMain

class ChannelEditorRecipientsSelectorTagViewModelImpl(private val userDescriptor: UserDescriptor, private val recipientsService: MessagesSelectRecipientsService, override val checkedObservable: Observable<Boolean>) : ChannelEditorRecipientsSelectorTagViewModel {

    /**
     * The user descriptor is the diff identity, so two models for the same user count as the same
     * list item.
     */
    override val diffId: Any get() = userDescriptor

    override val nameObservable: Observable<out CharSequence>

    override val imageUrlObservable: Observable<Optional<ImageUrl>>

    init {
        // replayingShare lets the name and image streams share one upstream subscription and gives
        // a late subscriber the latest preview.
        val previewObservable = recipientsService.recipientPreviewObservable(userDescriptor).replayingShare()

        nameObservable = previewObservable.map { it.displayName }.distinctUntilChanged().observeOnMain()

        imageUrlObservable =
                previewObservable.map {
                    // A missing profile medium or image URL becomes an empty Optional, which makes
                    // the view clear its icon.
                    it.profileMedium?.imageUrl?.let { ImageUrl(it) }.toOptional()
                }.distinctUntilChanged().observeOnMain()
    }

    override fun delete() {
        // Marks the user as not selected in the service.
        recipientsService.setSelected(userDescriptor, false)
    }


}
