/*
 * Extends the child-selection contract with sections: it adds a stream of section previews and a
 * bulk call that selects or clears every child in one given section.
 */
package renlabex.data.service.select.children

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.story.editor.entity.EditorChildrenSectionPreview

interface GroupedSelectChildrenService<ChildPreviewType : EditorChildPreview> :
    SelectChildrenService<ChildPreviewType> {

    val childrenSectionsObservable: Observable<List<EditorChildrenSectionPreview>>

    fun setAllInSection(section: EditorChildrenSectionPreview, selected: Boolean)

}
