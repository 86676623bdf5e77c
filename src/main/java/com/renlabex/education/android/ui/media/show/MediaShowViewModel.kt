package com.renlabex.education.android.ui.media.show

import androidx.lifecycle.LiveData
import com.renlabex.common.android.data.service.media.MediumDescriptor
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

/**
 * ViewModel for the Media Show view.
 *
 * @property dataSource the source of data for showing content.
 * @property selectedIndex the currently selected index.
 * @property focusedDescriptor the currently focused media descriptor.
 * @property title the title for the current media descriptor.
 */
interface MediaShowViewModel : RoutingViewModel<MediaShowRoute> {

    val dataSource: LiveData<List<MediaShowContentViewModel>>

    val selectedIndex: LiveData<Int>

    /**
     * Reads the current value directly rather than through LiveData, unlike selectedIndex.
     */
    val unsafeSelectedIndex: Int

    val focusedDescriptor: LiveData<Optional<MediumDescriptor>>

    val title: LiveData<out CharSequence?>

    val chromeState: LiveData<MediaShowChromeState>

    val chromeStateObservable: Observable<MediaShowChromeState>

    /**
     * Gives the current chrome state without observing; the LiveData and Observable above deliver
     * changes.
     */
    val unsafeChromeState: MediaShowChromeState

    fun setChromeState(state: MediaShowChromeState)

    fun setSelectedIndex(index: Int)

    fun setFocusState(focusState: MediaShowFocusState)

    fun typeFor(mediumDescriptor: MediumDescriptor): LiveData<MediaPreviewType>

    /**
     * Wrapped in Optional, since an index may have no matching preview type.
     */
    fun typeFor(index: Int): LiveData<Optional<MediaPreviewType>>
}
