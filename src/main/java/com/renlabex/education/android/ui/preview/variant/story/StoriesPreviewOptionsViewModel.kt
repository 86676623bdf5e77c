/*
 * The state the options button observes: whether it is enabled or visible, and which popup menu to
 * open.
 */
package com.renlabex.education.android.ui.preview.variant.story

import com.renlabex.common.android.ui.cell.EnabledViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import io.reactivex.rxjava3.core.Observable

interface StoriesPreviewOptionsViewModel : EnabledViewModel {
    val fastCreateMenuViewModelObservable: Observable<PopupMenuViewModel>
    val isVisibleObservable: Observable<Boolean>
}
