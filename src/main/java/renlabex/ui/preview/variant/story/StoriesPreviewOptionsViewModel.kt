/*
 * Gives the more button its enabled, visibility and popup menu streams.
 */
package renlabex.ui.preview.variant.story

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.cell.EnabledViewModel
import renlabex.ui.menu.PopupMenuViewModel

interface StoriesPreviewOptionsViewModel : EnabledViewModel {
    val fastCreateMenuViewModelObservable: Observable<PopupMenuViewModel>
    val isVisibleObservable: Observable<Boolean>
}
