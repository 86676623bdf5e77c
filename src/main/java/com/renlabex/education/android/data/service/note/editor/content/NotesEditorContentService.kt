package com.renlabex.education.android.data.service.note.editor.content

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.note.editor.NotesEditorInformationService
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptorConvertible
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorTextElement
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaServiceInternal
import io.reactivex.rxjava3.core.Observable

/**
 * Content side of the note editor: owns the list of elements, their order, focus and removal.
 */
interface NotesEditorContentService : Service, EvmeMexDescriptorConvertible {
    /**
     * Emits the non-deleted elements, diffed against the last set of elements, when they have changed.
     */
    val elementsObservable: Observable<DiffedResult<NotesEditorElement>>

    /**
     * Emits the non-deleted elements that are text elements, when they have changed.
     */
    val textElementObservable: Observable<NotesEditorTextElement>

    /**
     * Emits the descriptor for the element that is currently focused.
     */
    fun getFocusedElementObservable(): Observable<Optional<NotesEditorElementDescriptor>>

    /**
     * Emits the non-deleted element that is last in the list of elements
     */
    fun getLastElementObservable(): Observable<Optional<NotesEditorElementDescriptor>>

    /**
     * Emits the [NotesEditorElement] for the given [NotesEditorElementDescriptor].
     */
    fun elementObservable(descriptor: NotesEditorElementDescriptor): Observable<NotesEditorElement>

    /**
     * Lowers the keyboard on the focused element.
     */
    fun blurFocusedElement()

    /**
     * Removes the element [element]
     */
    fun remove(element: NotesEditorElementDescriptor)

    /**
     * Built per editor session from the information and media services it reads from.
     */
    interface Factory {
        fun create(
            informationService: NotesEditorInformationService,
            mediaService: NotesEditorMediaServiceInternal
        ): NotesEditorContentService
    }
}
