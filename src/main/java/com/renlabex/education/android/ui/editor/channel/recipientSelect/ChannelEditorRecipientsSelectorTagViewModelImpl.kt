/*
 * Builds the tag model for one user. The name and avatar URL both come from one shared preview
 * stream from MessagesSelectRecipientsService. The checked state is supplied by the creator.
 * Deleting deselects that same user in the service.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsService
import io.reactivex.rxjava3.core.Observable

class ChannelEditorRecipientsSelectorTagViewModelImpl(
    private val userDescriptor: UserDescriptor,
    private val recipientsService: MessagesSelectRecipientsService,
    override val checkedObservable: Observable<Boolean>
) : ChannelEditorRecipientsSelectorTagViewModel {

    /**
     * The user descriptor identifies this item when lists are diffed.
     */
    override val diffId: Any? = userDescriptor
    override val nameObservable: Observable<out CharSequence>
    override val imageUrlObservable: Observable<Optional<ImageUrl>>

    init {
        // replayingShare lets the two streams below share one upstream subscription and hands the
        // latest preview to any subscriber that joins later.
        val previewObservable = recipientsService
            .recipientPreviewObservable(userDescriptor)
            .replayingShare()

        nameObservable = previewObservable
            .map { it.displayName }
            .distinctUntilChanged()
            .observeOnMain()

        imageUrlObservable = previewObservable
            .map { it.profileMedium?.imageUrl?.let { url -> ImageUrl(url) }.toOptional() }
            .distinctUntilChanged()
            .observeOnMain()
    }

    override fun delete() {
        recipientsService.setSelected(userDescriptor, false)
    }
}
