/*
 * Wraps a stream of tag view model lists with a per-instance identity.
 */
package renlabex.ui.show

import io.reactivex.rxjava3.core.Observable

import java.util.UUID

import renlabex.ui.category.CategoryTagViewModel
import renlabex.ui.cell.UniqueIdentifiableViewModel

class ShowCategoryTagsCellViewModel(val categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>>) : UniqueIdentifiableViewModel {

    /**
     * A fresh random UUID per instance, so two instances never share an id even when they share
     * the same stream.
     */
    override val uniqueId: Any = UUID.randomUUID()
}
