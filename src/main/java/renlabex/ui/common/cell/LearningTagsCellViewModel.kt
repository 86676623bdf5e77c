/*
 * Supplies the tag list that the learning-tags cell subscribes to and renders as chips.
 */
package renlabex.ui.common.cell

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.cell.UniqueIdentifiableViewModel
import renlabex.ui.editor.common.TappableTitleViewModel

interface LearningTagsCellViewModel : UniqueIdentifiableViewModel {
    val learningTagsObservable: Observable<List<TappableTitleViewModel>>
}
