/*
 * Declares what the content linker's screens share: a title, the centre and child being linked
 * for, and the current selection. It also declares cancel, done and toggle actions, with routing
 * through ContentLinkerRoute.
 */
package renlabex.ui.editor.note.contentLinker

import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.preview.ContentPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.ui.base.viewmodel.RoutingViewModel

interface ContentLinkerViewModel : RoutingViewModel<ContentLinkerRoute> {

    val title: LiveData<out CharSequence>
    val centreChildContext: LiveData<Pair<CentreDescriptor, ChildDescriptor>>
    /**
     * Preview screens take this stream as their selection source.
     */
    val rawSelectedItemsObservable: Observable<Set<ContentLinkerItemType>>

    fun cancelTapped()
    fun doneTapped()

    fun toggleItem(itemType: ContentLinkerItemType, preview: ContentPreview)
}
