/*
 * Reports whether the list of tappable title view models is empty; an empty list yields true.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.ui.editor.common.TappableTitleViewModel
import io.reactivex.rxjava3.functions.Function

internal object LearningTagsEmptyCheck : Function<List<TappableTitleViewModel>, Boolean> {
    override fun apply(t: List<TappableTitleViewModel>): Boolean = t.isEmpty()
}
