/*
 * Declares the view model that coordinates the content linker flow: it routes through
 * ContentLinkerRoute and exposes the title and the centre and child context. It also tracks the
 * selection and handles toggle, cancel and done actions.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker

import androidx.lifecycle.LiveData
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.preview.ContentPreview
import io.reactivex.rxjava3.core.Observable

interface ContentLinkerViewModel : RoutingViewModel<ContentLinkerRoute> {

    /**
     * An Rx stream of the current selection, which preview screens take as their selected source.
     */
    val rawSelectedItemsObservable: Observable<Set<ContentLinkerItemType>>
    val title: LiveData<out CharSequence>
    val centreChildContext: LiveData<Pair<CentreDescriptor, ChildDescriptor>>

    fun cancelTapped()
    fun doneTapped()
    fun toggleItem(itemType: ContentLinkerItemType, item: ContentPreview)
}
