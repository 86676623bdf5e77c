/*
 * Models each row of a list as a sealed set of cell kinds and gives every row the two things a
 * diffing list adapter needs: an identity and a way to build the view holder that renders it. Most
 * kinds wrap a view model and forward to it. The padding and content boundary kinds instead carry
 * their own id and a padding value. Both properties switch over the same set of kinds, so each
 * kind pairs its identity with exactly one holder type.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.DocumentButtonCellViewModel
import com.renlabex.common.android.ui.cell.HairlineCellViewModel
import com.renlabex.common.android.ui.cell.LinkedPostButtonCellViewModel
import com.renlabex.common.android.ui.cell.PaddingViewHolder
import com.renlabex.common.android.ui.cell.SectionHeaderViewHolder
import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewHolder
import com.renlabex.common.android.ui.cell.StandardCellViewHolder
import com.renlabex.common.android.ui.state.RefreshErrorCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.education.android.ui.common.cell.LearningTagsCellViewHolder
import com.renlabex.education.android.ui.common.cell.MediaPreviewCellHolder
import com.renlabex.education.android.ui.common.cell.MediaPreviewViewModel
import com.renlabex.education.android.ui.common.cell.TappableTitleCellViewHolder
import com.renlabex.education.android.ui.common.response.ResponseViewCellHolder
import com.renlabex.education.android.ui.common.response.ResponseViewModel

/**
 * Because the class is sealed, both when expressions below are exhaustive, so a new kind fails to
 * compile until it is given an id and a view holder.
 */
internal sealed class ShowCell : Diffable, CommonViewHolderInstantiable<ShowCell> {

    /**
     * This is the identity used to match old and new rows during diffing. Rows with equal ids are
     * treated as the same item, so two Hairline rows whose view models share a diff id would be
     * matched as one.
     */
    override val diffId: Any
        get() = when (this) {
            is Text -> viewModel.diffId
            is Media -> viewModel.diffId
            is Document -> viewModel.diffId
            is LinkedPost -> viewModel.diffId
            is ValvoLia -> viewModel.diffId
            is User -> viewModel.diffId
            is SectionHeader -> viewModel.diffId
            is Hairline -> viewModel.diffId
            is ResponseReaction -> viewModel.diffId
            is Response -> viewModel.diffId
            is Reflection -> viewModel.diffId
            is TappableText -> viewModel.diffId
            // The refresh error view model has no diff id of its own
            is ShowRefreshError -> viewModel.hashCode()
            is CategoryTag -> viewModel.diffId
            is ListMediaView -> viewModel.diffId

            is Padding -> id
            is ContentStart -> id
            is ContentEnd -> id
        }

    /**
     * Each branch adapts a typed holder to ShowCell through a lambda. The lambda casts the cell
     * back to the kind matched in that branch and extracts what the holder binds: its view model
     * or, for the three padding kinds, its padding. Several branches also narrow the view model to
     * the concrete type the holder expects, and a cell or view model of another type there throws
     * ClassCastException. The padding kinds share one holder type and differ only in their values.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<ShowCell>
        get() = when (this) {
            is Text -> ShowTextCellViewHolder.adapt { (it as Text).viewModel }
            is Media -> MediaPreviewCellHolder.adapt { (it as Media).viewModel as MediaPreviewViewModel }
            is Document -> ShowDocumentButtonCellViewHolder.adapt { (it as Document).viewModel as DocumentButtonCellViewModel }
            is LinkedPost -> ShowLinkedPostButtonCellViewHolder.adapt { (it as LinkedPost).viewModel as LinkedPostButtonCellViewModel }
            is ValvoLia -> LearningTagsCellViewHolder.adapt { (it as ValvoLia).viewModel }
            is User -> StandardCellViewHolder.adapt { (it as User).viewModel }
            is SectionHeader -> SectionHeaderViewHolder.adapt { (it as SectionHeader).viewModel }
            is Hairline -> SimpleHairlineCellViewHolder.adapt { (it as Hairline).viewModel as HairlineCellViewModel }
            is ResponseReaction -> ShowResponseReactionsCellHolder.adapt { (it as ResponseReaction).viewModel }
            is Response -> ResponseViewCellHolder.adapt { (it as Response).viewModel as ResponseViewModel }
            is Reflection -> TODO("Out of current scope. Not yet implemented")
            is TappableText -> TappableTitleCellViewHolder.adapt { (it as TappableText).viewModel }
            is ShowRefreshError -> RefreshErrorCellViewHolder.adapt { (it as ShowRefreshError).viewModel }
            is CategoryTag -> ShowCategoryTagsCellViewHolder.adapt { (it as CategoryTag).viewModel }
            is ListMediaView -> ShowListMediaViewCellViewHolder.adapt { (it as ListMediaView).viewModel }

            is Padding -> PaddingViewHolder.adapt { (it as Padding).padding }
            is ContentStart -> PaddingViewHolder.adapt { (it as ContentStart).padding }
            is ContentEnd -> PaddingViewHolder.adapt { (it as ContentEnd).padding }
        }
}
