/*
 * Maps an editor service to the diffId of each focused element, following focus changes for as
 * long as it is subscribed.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private object FocusedDiffIdSource :
    Function<ChannelPostsEditorService, ObservableSource<out Any>> {
    /**
     * Null focus values are dropped, so losing focus emits nothing instead of clearing the id.
     */
    override fun apply(editorService: ChannelPostsEditorService) =
        editorService.contentService.focusedElementObservable
            .filterNull()
            .map { it.diffId }
}
