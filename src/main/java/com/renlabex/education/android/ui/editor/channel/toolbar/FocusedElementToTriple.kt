/*
 * Builds the triple used downstream: the editor service's media service, the preparations captured
 * at construction, and the focused element descriptor. EditorServiceToTriples applies it only to
 * the first focused-element value it receives.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.media.ChannelPostsEditorMediaService

import io.reactivex.rxjava3.functions.Function

internal class FocusedElementToTriple(
    private val editorService: ChannelPostsEditorService,
    private val preparations: List<UriPreparation>
) :
    Function<Optional<ChannelPostsEditorElementDescriptor>, Triple<ChannelPostsEditorMediaService, List<UriPreparation>, ChannelPostsEditorElementDescriptor>> {
    /**
     * The element is unwrapped as non-null, so an empty focus fails with an error instead of a value.
     */
    override fun apply(element: Optional<ChannelPostsEditorElementDescriptor>): Triple<ChannelPostsEditorMediaService, List<UriPreparation>, ChannelPostsEditorElementDescriptor> {
        // The media service is read from editorService when apply runs, not at construction, so
        // the triple holds whatever that property returns at the moment focus arrives.
        return Triple(
            editorService.mediaService,
            preparations,
            element.unwrap()!!
        )
    }
}
