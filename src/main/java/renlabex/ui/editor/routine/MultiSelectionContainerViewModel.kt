package renlabex.ui.editor.routine

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.cell.UniqueIdentifiableViewModel

/**
 * A group of selectable buttons arranged in a grid, where each button reports its own selection
 * state.
 */
interface MultiSelectionContainerViewModel : UniqueIdentifiableViewModel {

    /**
     * An observable list of display models for each item to display in the multi selection
     * container. You can use [MultiSelectionItemButtonViewModel.isSelectedObservable] to display
     * the selection state of the items in the UI.
     */
    val itemsObservable: Observable<List<MultiSelectionItemButtonViewModel>>

    /**
     * The number of columns to use when displaying the selection buttons for this container.
     */
    val columnCount: Int
}
