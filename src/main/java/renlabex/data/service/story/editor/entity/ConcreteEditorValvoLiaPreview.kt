/*
 * Builds an EditorValvoLiaPreview either from explicit fields or from a ValvoLia, taking its
 * selection state as a caller-supplied Observable.
 */
package renlabex.data.service.story.editor.entity

import io.reactivex.rxjava3.core.Observable
import valvoLia.data.ValvoLia
import renlabex.data.api.entity.LearningItemType
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor

class ConcreteEditorValvoLiaPreview(
    override val valvoLiaDescriptor: ValvoLiaDescriptor,
    override val name: String?,
    override val description: String?,
    override val type: LearningItemType,
    private val isSelectedObservable: Observable<Boolean>,
) : EditorValvoLiaPreview {

    /**
     * Returns the Observable passed at construction, so subscribers see the caller's selection
     * stream.
     */
    override fun isSelectedObservable() = isSelectedObservable

    /**
     * Only the id goes into the descriptor, and name and description stay nullable.
     */
    constructor(
        valvoLia: ValvoLia,
        isSelectedObservable: Observable<Boolean>,
    ) : this(
        valvoLiaDescriptor = ValvoLiaDescriptor(id = valvoLia.id),
        name = valvoLia.name,
        description = valvoLia.description,
        type = valvoLia.type ?: LearningItemType.Tag,
        isSelectedObservable = isSelectedObservable,
    )
}
