package com.renlabex.common.android.ui.input

import android.net.Uri
import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable

/**
 * State and actions that drive ResponseInputAccessoryView and its three child containers.
 */
interface ResponseInputAccessoryViewModel {
    /**
     * Whether or not this Input Accessory view should be visible
     */
    val visibleObservable: Observable<Boolean>

    /**
     * Request a route action
     */
    val routeRequested: LiveData<ResponseInputAccessoryRoute>

    /**
     * The view model for the left input container view
     */
    val leftInputContainerViewModel: ResponseInputContainerViewModel

    /**
     * The view model for the right input container view
     */
    val rightInputContainerViewModel: ResponseInputContainerViewModel

    /**
     * The view model for the text container view
     */
    val textContainerViewModel: ResponseInputTextContainerViewModel

    /**
     * Adds the given media items as attachments to the response.
     */
    fun attach(media: List<Uri>)
}
