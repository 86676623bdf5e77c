package renlabex.ui.show

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.DocumentButtonCellViewModel
import renlabex.ui.cell.HairlineCellViewModel
import renlabex.ui.cell.LinkedPostButtonCellViewModel
import renlabex.ui.cell.PaddingValue
import renlabex.ui.cell.PaddingViewHolder
import renlabex.ui.cell.SectionHeaderViewHolder
import renlabex.ui.cell.SectionHeaderViewModel
import renlabex.ui.cell.SimpleHairlineCellViewHolder
import renlabex.ui.cell.StandardCellViewHolder
import renlabex.ui.cell.StandardCellViewModel
import renlabex.ui.common.cell.LearningTagsCellViewHolder
import renlabex.ui.common.cell.LearningTagsCellViewModel
import renlabex.ui.common.cell.MediaPreviewCellHolder
import renlabex.ui.common.cell.MediaPreviewViewModel
import renlabex.ui.common.cell.TappableTitleCellViewHolder
import renlabex.ui.common.response.ResponseViewCellHolder
import renlabex.ui.common.response.ResponseViewModel
import renlabex.ui.editor.common.TappableTitleViewModel
import renlabex.ui.state.RefreshErrorCellViewHolder
import renlabex.ui.state.StateContentViewModel
import renlabex.utility.diff.Diffable

/**
 * A cell on the show screen.
 */
sealed class ShowCell : Diffable, CommonViewHolderInstantiable<ShowCell> {

    /**
     * Ids used to match cells between list updates; each variant must return one stable across
     * rebuilds of the same content.
     */
    override val diffId: Any? get() {
        /**
         * Padding, ContentStart and ContentEnd carry a caller-supplied id, so several padding rows
         * can coexist as long as their ids differ.
         */
        return when (this) {
            is Padding -> id
            is ContentStart -> id
            is Media -> viewModel.diffId
            is Document -> viewModel.diffId
            is LinkedPost -> viewModel.diffId
            is ValvoLia -> viewModel.diffId
            is User -> viewModel.diffId
            is SectionHeader -> viewModel.diffId
            is Hairline -> viewModel.diffId
            is ResponseReaction -> viewModel.diffId
            is Response -> viewModel.diffId
            is TappableText -> viewModel.diffId
            is Text -> viewModel.diffId
            is ListMediaView -> viewModel.diffId
            is CategoryTag -> viewModel.diffId
            is ShowRefreshError -> viewModel.hashCode()
            is ContentEnd -> id
        }
    }

    /**
     * Maps each variant to the holder that renders it; adapt narrows the ShowCell to the item type
     * that holder binds.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<ShowCell> get() = when (this) {
        is Padding -> PaddingViewHolder.adapt { it: ShowCell -> (it as Padding).padding }
        is ContentStart -> PaddingViewHolder.adapt { it: ShowCell -> (it as ContentStart).padding }
        is Media -> MediaPreviewCellHolder.adapt { it: ShowCell -> (it as Media).viewModel as MediaPreviewViewModel }
        is Document -> ShowDocumentButtonCellViewHolder.adapt { it: ShowCell -> (it as Document).viewModel as DocumentButtonCellViewModel }
        is LinkedPost -> ShowLinkedPostButtonCellViewHolder.adapt { it: ShowCell -> (it as LinkedPost).viewModel as LinkedPostButtonCellViewModel }
        is ValvoLia -> LearningTagsCellViewHolder.adapt { it: ShowCell -> (it as ValvoLia).viewModel }
        is User -> StandardCellViewHolder.adapt { it: ShowCell -> (it as User).viewModel }
        is SectionHeader -> SectionHeaderViewHolder.adapt { it: ShowCell -> (it as SectionHeader).viewModel }
        is Hairline -> SimpleHairlineCellViewHolder.adapt { it: ShowCell -> (it as Hairline).viewModel as HairlineCellViewModel }
        is ResponseReaction -> ShowResponseReactionsCellHolder.adapt { it: ShowCell -> (it as ResponseReaction).viewModel }
        is Response -> ResponseViewCellHolder.adapt { it: ShowCell -> (it as Response).viewModel as ResponseViewModel }
        is TappableText -> TappableTitleCellViewHolder.adapt { it: ShowCell -> (it as TappableText).viewModel }
        is Text -> ShowTextCellViewHolder.adapt { it: ShowCell -> (it as Text).viewModel }
        is ListMediaView -> ShowListMediaViewCellViewHolder.adapt { it: ShowCell -> (it as ListMediaView).viewModel }
        is CategoryTag -> ShowCategoryTagsCellViewHolder.adapt { it: ShowCell -> (it as CategoryTag).viewModel }
        is ShowRefreshError -> RefreshErrorCellViewHolder.adapt { it: ShowCell -> (it as ShowRefreshError).viewModel }
        is ContentEnd -> PaddingViewHolder.adapt { it: ShowCell -> (it as ContentEnd).padding }
    }
}
