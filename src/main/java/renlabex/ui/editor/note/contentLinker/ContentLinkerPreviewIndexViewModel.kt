/*
 * Declares a view model contract, built on PreviewIndexViewModel, that publishes the tapped item
 * type paired with its preview as LiveData and takes a centre and child context plus a stream of
 * selected source types.
 */
package renlabex.ui.editor.note.contentLinker

import androidx.lifecycle.LiveData

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.preview.ContentPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.ui.preview.PreviewIndexViewModel

interface ContentLinkerPreviewIndexViewModel : PreviewIndexViewModel {

    /**
     * Pairs each tapped item type with its preview.
     */
    val selectedItem: LiveData<Pair<ContentLinkerItemType, ContentPreview>>

    fun setContext(centreDescriptor: CentreDescriptor, childDescriptor: ChildDescriptor)

    /**
     * Takes an Observable that emits whole sets of item types, not a single fixed selection.
     */
    fun setSelectedSource(selectedSourceObservable: Observable<Set<ContentLinkerItemType>>)
}
