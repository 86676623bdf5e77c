/*
 * Describes a cell whose content is a stream of tappable tag titles, with each emission carrying
 * the full list.
 */
package com.renlabex.education.android.ui.common.cell

import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.education.android.ui.editor.common.TappableTitleViewModel

import io.reactivex.rxjava3.core.Observable

interface LearningTagsCellViewModel : UniqueIdentifiableViewModel {
    val learningTagsObservable: Observable<List<TappableTitleViewModel>>
}
