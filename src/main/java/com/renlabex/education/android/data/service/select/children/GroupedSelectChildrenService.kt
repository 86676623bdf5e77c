package com.renlabex.education.android.data.service.select.children

import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildrenSectionPreview

import io.reactivex.rxjava3.core.Observable

/**
 * Service for displaying a list of Child in a grouped fashion allowing
 * the Child in each item to be toggled on/off (selected/deselected).
 */
interface GroupedSelectChildrenService<ChildPreviewType : EditorChildPreview>
    : SelectChildrenService<ChildPreviewType> {
    /**
     * [Observable] which emits the sections to display.
     */
    val childrenSectionsObservable: Observable<List<EditorChildrenSectionPreview>>

    /**
     * Updates the current selected state for every Child in a given section.
     *
     * @param section The section for which to set all Children to selected/deselected.
     * @param selected Whether to select or deselect the Child.
     */
    fun setAllInSection(section: EditorChildrenSectionPreview, selected: Boolean)
}
