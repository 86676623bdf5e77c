/*
 * Defines what the note editor's child service must offer: the currently selected child as a
 * stream of optional previews, a selection service over editor child previews, and the descriptor
 * required by EvmeMexDescriptorConvertible. Instances are built only through the nested Factory,
 * which is given the editor's information service.
 */
package com.renlabex.education.android.data.service.note.editor.child

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.note.editor.NotesEditorInformationService
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptorConvertible
import com.renlabex.education.android.data.service.select.children.SelectChildrenService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview

import io.reactivex.rxjava3.core.Observable

interface NotesEditorChildService : Service, EvmeMexDescriptorConvertible {

    /**
     * The child currently selected for the note, as provided by the information service.
     */
    val selectedChildObservable: Observable<Optional<ChildPreview>>

    /**
     * Selection state for picking children; the implementation starts and stops it together with
     * this service's own start and stop.
     */
    val selectService: SelectChildrenService<EditorChildPreview>

    interface Factory {
        // The information service passed in supplies both the descriptor and the selected-child
        // stream of the built service.
        fun create(
            informationService: NotesEditorInformationService
        ): NotesEditorChildService
    }
}
