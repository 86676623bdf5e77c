/*
 * Declares the content linker's preview index view model on top of PreviewIndexViewModel. It takes
 * a stream of item-type sets and a centre and child pair, and exposes the selected item paired
 * with its preview as LiveData.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker

import androidx.lifecycle.LiveData
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.preview.ContentPreview
import com.renlabex.education.android.ui.preview.PreviewIndexViewModel
import io.reactivex.rxjava3.core.Observable

interface ContentLinkerPreviewIndexViewModel : PreviewIndexViewModel {
    /**
     * Receives an Observable rather than a single set, so the chosen item types can change over
     * time after one call.
     */
    fun setSelectedSource(selectedSourceObservable: Observable<Set<ContentLinkerItemType>>)

    val selectedItem: LiveData<Pair<ContentLinkerItemType, ContentPreview>>

    fun setContext(centreDescriptor: CentreDescriptor, childDescriptor: ChildDescriptor)
}
