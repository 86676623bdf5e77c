/*
 * Emits true when the learning-tag view model list is empty, false otherwise.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.editor.common.TappableTitleViewModel

object EmptyLearningTagsMapper : Function<List<TappableTitleViewModel>, Boolean> {
    override fun apply(it: List<TappableTitleViewModel>) = it.isEmpty()
}
