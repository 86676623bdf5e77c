/*
 * Adapts a ChannelSelectRecipient into a MessagesSelectRecipientPreview. Every value except the
 * selection stream is computed once, at construction. HtmlParser turns the display name into a
 * Spanned, the plain name is taken from that, and the profile medium and user descriptor are built
 * from the recipient's fields. The selection state comes from the caller.
 */
package renlabex.data.service.feature.messages.editor.recipients

import android.content.Context
import android.text.Spanned

import channel.data.ChannelSelectRecipient

import io.reactivex.rxjava3.core.Observable

import renlabex.data.UserDescriptor
import renlabex.data.html.HtmlParser
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview

class ConcreteMessagesSelectRecipientPreview(
    private val channelSelectRecipient: ChannelSelectRecipient,
    context: Context,
    htmlParser: HtmlParser,
    override val isSelectedObservable: Observable<Boolean>,
) : MessagesSelectRecipientPreview {
    override val spannedDisplayName: Spanned =
        htmlParser.userDisplayNameToSpanned(context, channelSelectRecipient.display_name)
    /**
     * Spanned.toString keeps the text but drops the spans.
     */
    override val displayName: String = spannedDisplayName.toString()
    /**
     * Null when the recipient has no profile_medium.
     */
    override val profileMedium: MediumPreview? =
        channelSelectRecipient.profile_medium?.concreteMediumPreview
    private val userDescriptor =
        UserDescriptor.create(channelSelectRecipient.id)

    /**
     * Returns the same descriptor, built from the recipient id, on every call.
     */
    override fun userDescriptor() = userDescriptor
}
