/*
 * For a list of URI preparations, takes the first editor service and flatMaps it through
 * EditorServiceToTriples, which in turn reads the first focused element. The result is at most one
 * triple of media service, preparations and focused element per list, and an empty first focus
 * surfaces as an error from FocusedElementToTriple.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.media.ChannelPostsEditorMediaService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class PreparationsToTriples(
    private val editorServiceObservable: Observable<ChannelPostsEditorService>
) :
    Function<List<UriPreparation>, ObservableSource<out Triple<ChannelPostsEditorMediaService, List<UriPreparation>, ChannelPostsEditorElementDescriptor>>> {
    override fun apply(preparations: List<UriPreparation>): ObservableSource<out Triple<ChannelPostsEditorMediaService, List<UriPreparation>, ChannelPostsEditorElementDescriptor>> {
        return editorServiceObservable
            .take(1)
            .flatMap(EditorServiceToTriples(preparations))
    }
}
