/*
 * Declares the content sub-service the editor builds and drives through start and stop. It
 * publishes the element list as diffed results, plus the text element, the focused element and the
 * last element. It can also give a stream for one element by descriptor. Commands blur focus and
 * remove elements, and the state can be turned into a post descriptor.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.content

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorInformationService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElement
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorTextElement
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptorConvertible
import com.renlabex.education.android.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceInternal
import io.reactivex.rxjava3.core.Observable

interface ChannelPostsEditorContentService : Service, BelnoTroPostDescriptorConvertible {
    val elementsObservable: Observable<DiffedResult<ChannelPostsEditorElement>>
    val textElementObservable: Observable<ChannelPostsEditorTextElement>
    /**
     * An empty Optional here means the stream has no descriptor to report.
     */
    val focusedElementObservable: Observable<Optional<ChannelPostsEditorElementDescriptor>>
    val lastElementObservable: Observable<Optional<ChannelPostsEditorElementDescriptor>>

    fun elementObservable(descriptor: ChannelPostsEditorElementDescriptor): Observable<ChannelPostsEditorElement>
    fun blurFocusedElement()
    /**
     * Elements are addressed by descriptor, the same key that elementObservable takes.
     */
    fun remove(element: ChannelPostsEditorElementDescriptor)

    /**
     * The factory receives the internal media interface, which is the same object the editor
     * exposes as mediaService.
     */
    interface Factory {
        fun create(
            informationService: ChannelPostsEditorInformationService,
            mediaService: ChannelPostsEditorMediaServiceInternal,
        ): ChannelPostsEditorContentService
    }
}
