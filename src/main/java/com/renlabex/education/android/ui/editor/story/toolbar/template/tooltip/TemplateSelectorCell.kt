/*
 * Defines the cells of the template selector list, each exposing a diff id and a holder
 * constructor.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.utility.diff.Diffable

sealed class TemplateSelectorCell : Diffable, CommonViewHolderInstantiable<TemplateSelectorCell> {
    /**
     * The when has no else because the class is sealed; a new subclass will not compile until it
     * gets a branch here.
     */
    override val diffId
        get() = when (this) {
            is Template -> viewModel.diffId
        }

    override val viewHolderConstructor: CommonViewHolderConstructor<TemplateSelectorCell>
        get() = when (this) {
            is Template -> TemplateSelectorCellViewHolder.adapt {
                // The adapter receives cells of the base type, so the cast recovers the Template
                // and its view model.
                it as Template
                it.viewModel
            }
        }
}
