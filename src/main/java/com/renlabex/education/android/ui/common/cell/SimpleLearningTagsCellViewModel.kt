/*
 * Supplies learning tags from a stream given by the caller; by default every instance shares the
 * fixed unique ID "learning_tags".
 */
package com.renlabex.education.android.ui.common.cell

import com.renlabex.education.android.ui.editor.common.TappableTitleViewModel

import io.reactivex.rxjava3.core.Observable

class SimpleLearningTagsCellViewModel(
    override val uniqueId: Any = UniqueId,
    override val learningTagsObservable: Observable<List<TappableTitleViewModel>>
) : LearningTagsCellViewModel {
    companion object {
        const val UniqueId = "learning_tags"
    }
}
