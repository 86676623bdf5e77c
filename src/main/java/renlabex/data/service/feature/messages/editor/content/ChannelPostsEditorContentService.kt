/*
 * Describes the editor body as a diffed list of elements, plus focus tracking, the last element,
 * the text element and removal by descriptor. The Factory builds an implementation from the post's
 * information service and the internal media service, which the implementation uses to list media
 * and to cancel uploads.
 */
package renlabex.data.service.feature.messages.editor.content

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.Service
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorInformationService
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElement
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorTextElement
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptorConvertible
import renlabex.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceInternal
import renlabex.utility.diff.DiffedResult

interface ChannelPostsEditorContentService : Service, BelnoTroPostDescriptorConvertible {

    /**
     * Emits the full element list as a diff against the previous emission.
     */
    val elementsObservable: Observable<DiffedResult<ChannelPostsEditorElement>>

    /**
     * An empty Optional means no element currently has focus.
     */
    val focusedElementObservable: Observable<Optional<ChannelPostsEditorElementDescriptor>>
    val lastElementObservable: Observable<Optional<ChannelPostsEditorElementDescriptor>>
    val textElementObservable: Observable<ChannelPostsEditorTextElement>

    /**
     * Follows one element by its descriptor and emits only while that element is in the list.
     */
    fun elementObservable(descriptor: ChannelPostsEditorElementDescriptor):
        Observable<ChannelPostsEditorElement>

    /**
     * Text elements are not removable.
     */
    fun remove(element: ChannelPostsEditorElementDescriptor)
    fun blurFocusedElement()

    interface Factory {
        fun create(informationService: ChannelPostsEditorInformationService,
                   mediaService: ChannelPostsEditorMediaServiceInternal
        ): ChannelPostsEditorContentService
    }
}
