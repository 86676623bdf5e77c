/*
 * Holds the category tag list stream for one cell; each instance gets a random UUID, so two
 * instances never share an id.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.education.android.ui.category.CategoryTagViewModel

import io.reactivex.rxjava3.core.Observable

import java.util.UUID

class ShowCategoryTagsCellViewModel(
    val categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>>
) : UniqueIdentifiableViewModel {
    override val uniqueId: Any = UUID.randomUUID()
}
