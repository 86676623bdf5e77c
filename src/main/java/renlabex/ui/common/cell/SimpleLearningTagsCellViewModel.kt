/*
 * LearningTagsCellViewModel that forwards a caller-supplied stream of tappable tag titles under a
 * fixed default id.
 */
package renlabex.ui.common.cell

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.editor.common.TappableTitleViewModel

internal class SimpleLearningTagsCellViewModel(
    override val uniqueId: Any = UniqueId,
    override val learningTagsObservable: Observable<List<TappableTitleViewModel>>
) : LearningTagsCellViewModel {

    companion object {
        /**
         * Every instance built without an explicit id shares this uniqueId.
         */
        const val UniqueId = "learning_tags"
    }
}
