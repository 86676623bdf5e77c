/*
 * Adapts a channel recipient row into a selectable user preview. The HTML display name is parsed
 * once at construction. Its spanned form and its plain text both derive from that single result,
 * and the selection state comes from an observable supplied by the caller.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.recipients

import android.content.Context
import android.text.Spanned
import channel.data.ChannelSelectRecipient
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.concreteMediumPreview
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.education.android.data.html.HtmlParser
import io.reactivex.rxjava3.core.Observable

class ConcreteMessagesSelectRecipientPreview(
    private val channelSelectRecipient: ChannelSelectRecipient,
    context: Context,
    htmlParser: HtmlParser,
    private val isSelectedObservable: Observable<Boolean>,
) : MessagesSelectRecipientPreview {

    override fun isSelectedObservable(): Observable<Boolean> = isSelectedObservable

    /**
     * Parsing needs a Context, so it runs once here instead of on each read.
     */
    private val spannedName = htmlParser.userDisplayNameToSpanned(context, channelSelectRecipient.display_name)

    override val spannedDisplayName: Spanned get() = spannedName

    /**
     * The plain-text name is the parsed spans with markup removed, so it can differ from the raw
     * display_name.
     */
    override val displayName: String = spannedName.toString()
    override val profileMedium: MediumPreview? = channelSelectRecipient.profile_medium?.concreteMediumPreview
    /**
     * Built once, so every call returns the same descriptor instance.
     */
    private val descriptor: UserDescriptor = UserDescriptor.create(channelSelectRecipient.id)
    override fun userDescriptor(): UserDescriptor = descriptor
}
