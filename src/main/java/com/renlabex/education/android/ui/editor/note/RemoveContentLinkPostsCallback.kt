/*
 * Forwards a content-linker item that should be removed into a relay, so the relay's subscriber
 * performs the removal; each linked-post view model gets its own instance.
 */
package com.renlabex.education.android.ui.editor.note

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType

internal class RemoveContentLinkPostsCallback(
    private val relay: PublishRelay<ContentLinkerItemType>
) : (ContentLinkerItemType) -> Unit {

    override fun invoke(item: ContentLinkerItemType) {
        relay.accept(item)
    }
}
