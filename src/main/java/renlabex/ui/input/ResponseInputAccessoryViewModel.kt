/*
 * Contract the accessory bar binds to: media attachment, requested routes, the three containers'
 * sub-view-models and a visibility stream.
 */
package renlabex.ui.input

import android.net.Uri
import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable

interface ResponseInputAccessoryViewModel {
    fun attach(media: List<Uri>)
    val routeRequested: LiveData<ResponseInputAccessoryRoute>
    val rightInputContainerViewModel: ResponseInputContainerViewModel
    val leftInputContainerViewModel: ResponseInputContainerViewModel
    val textContainerViewModel: ResponseInputTextContainerViewModel
    val visibleObservable: Observable<Boolean>
}
