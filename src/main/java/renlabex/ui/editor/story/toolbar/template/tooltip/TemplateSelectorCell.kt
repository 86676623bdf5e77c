/*
 * Sealed cell type for the template selector list. Each case supplies its diff id and view holder
 * constructor.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.utility.diff.Diffable

sealed class TemplateSelectorCell : Diffable, CommonViewHolderInstantiable<TemplateSelectorCell> {
    override val diffId: Any?
        get() = when (this) {
            is Template -> this.viewModel.diffId
        }

    override val viewHolderConstructor: CommonViewHolderConstructor<TemplateSelectorCell>
        get() = when (this) {
            is Template -> TemplateSelectorCellViewHolder.adapt {
                (it as Template).viewModel
            }
        }
}
