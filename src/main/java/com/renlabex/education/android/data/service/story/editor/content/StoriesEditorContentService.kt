/*
 * Defines the contract for a story editor's content. It exposes reactive streams for a single
 * element, the root element, the last and focused element descriptors, and a diffed list of all
 * elements. It also declares commands to create, remove and move elements, adjust pasted text and
 * clear focus. Instances are built by the nested Factory from an information service and an
 * internal media service.
 */
package com.renlabex.education.android.data.service.story.editor.content

import android.text.Spanned
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptorConvertible
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaServiceInternal
import io.reactivex.rxjava3.core.Observable

interface StoriesEditorContentService : Service, DorroTiaDescriptorConvertible {
    fun elementObservable(descriptor: StoriesEditorElementDescriptor): Observable<StoriesEditorElement>
    /**
     * Optional lets the stream report an absent element without emitting null, which RxJava 3 does
     * not allow.
     */
    val lastElementObservable: Observable<Optional<StoriesEditorElementDescriptor>>
    val focusedElementObservable: Observable<Optional<StoriesEditorElementDescriptor>>
    val editorRootElementObservable: Observable<StoriesEditorRootElement>
    val elementsObservable: Observable<DiffedResult<StoriesEditorElement>>

    fun shouldShowAddAfterElementObservable(elementDescriptor: StoriesEditorElementDescriptor): Observable<Boolean>
    /**
     * Returned as an Observable, so callers subscribe instead of receiving the position at once.
     */
    fun relativePosition(position: StoriesEditorInsertPosition, elementDescriptor: StoriesEditorElementDescriptor): Observable<StoriesEditorRelativePosition>

    fun createElement(position: StoriesEditorInsertPosition)
    fun remove(element: StoriesEditorElementDescriptor)
    fun move(elements: List<StoriesEditorElementDescriptor>, position: StoriesEditorInsertPosition)
    /**
     * Callers should insert the returned Spanned in place of the pasted input.
     */
    fun modifyPastedText(spannedText: Spanned, element: StoriesEditorTextElement): Spanned
    fun blurFocusedElement()

    /**
     * Being a fun interface, a factory can be supplied as a lambda.
     */
    fun interface Factory {
        fun create(
            informationService: StoriesEditorInformationService,
            mediaService: StoriesEditorMediaServiceInternal
        ): StoriesEditorContentService
    }
}
