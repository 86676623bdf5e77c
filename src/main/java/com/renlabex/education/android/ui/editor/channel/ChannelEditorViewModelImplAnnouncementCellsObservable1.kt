/*
 * Maps an editor service to the announcement flag stream of its settings service, for use with a
 * flattening operator.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object ChannelEditorViewModelImplAnnouncementCellsObservable1 :
    Function<ChannelPostsEditorService, ObservableSource<out Boolean>> {
    /**
     * Every emission of that stream passes through as-is.
     */
    override fun apply(editorService: ChannelPostsEditorService): ObservableSource<out Boolean> = editorService
        .settingsService
        .isAnnouncementObservable
}
