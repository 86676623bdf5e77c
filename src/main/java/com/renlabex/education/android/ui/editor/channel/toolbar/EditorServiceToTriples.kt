/*
 * For one editor service, reads the currently focused element once and packs it, with that
 * service's media service and the preparations given at construction, into a triple.
 * PreparationsToTriples creates one of these per preparations list and flatMaps into it.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.media.ChannelPostsEditorMediaService

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class EditorServiceToTriples(private val preparations: List<UriPreparation>) :
    Function<ChannelPostsEditorService,
        ObservableSource<out Triple<ChannelPostsEditorMediaService, List<UriPreparation>, ChannelPostsEditorElementDescriptor>>> {
    override fun apply(editorService: ChannelPostsEditorService): ObservableSource<out Triple<ChannelPostsEditorMediaService, List<UriPreparation>, ChannelPostsEditorElementDescriptor>> {
        return editorService
            .contentService
            .focusedElementObservable
            .take(1)
            .map(FocusedElementToTriple(editorService, preparations))
    }
}
