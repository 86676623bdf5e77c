/*
 * Describes a learning-item preview for the editor, adding its learning item type and a stream
 * reporting whether it is selected.
 */
package renlabex.data.service.story.editor.entity

import io.reactivex.rxjava3.core.Observable

import renlabex.data.api.entity.LearningItemType
import renlabex.data.service.feature.valvolia.entity.ValvoLiaPreview

interface EditorValvoLiaPreview : ValvoLiaPreview {

    val type: LearningItemType

    /**
     * Represents if the learning tag is selected.
     */
    fun isSelectedObservable(): Observable<Boolean>
}
