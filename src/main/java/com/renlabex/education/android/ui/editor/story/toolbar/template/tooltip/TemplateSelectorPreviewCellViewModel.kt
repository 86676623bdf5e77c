/*
 * Describes what a template preview cell reads: a title and a preview image, each as a stream of
 * Optional values, plus identity, tap handling and view-state behaviour inherited from the three
 * parent interfaces.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import com.renlabex.common.android.ui.ViewStateViewModel
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.cell.TappableViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface TemplateSelectorPreviewCellViewModel : UniqueIdentifiableViewModel,
    TappableViewModel, ViewStateViewModel {
    val titleObservable: Observable<Optional<out CharSequence>>
    val previewImageObservable: Observable<Optional<ImageUrl>>
}
