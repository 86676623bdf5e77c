/*
 * Declares what a media show screen binds to: observable selection, title, content list, focused
 * descriptor and chrome state, with setters that feed selection, chrome and focus back in.
 */
package renlabex.ui.media.show

import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.media.MediumDescriptor
import renlabex.ui.base.viewmodel.RoutingViewModel

interface MediaShowViewModel : RoutingViewModel<MediaShowRoute> {

    val selectedIndex: LiveData<Int>

    /**
     * Reads the current index directly instead of observing it; the implementation asserts the
     * value is non-null.
     */
    val unsafeSelectedIndex: Int

    val title: LiveData<out CharSequence>

    val dataSource: LiveData<List<MediaShowContentViewModel>>

    val focusedDescriptor: LiveData<Optional<MediumDescriptor>>

    val chromeState: LiveData<MediaShowChromeState>

    val chromeStateObservable: Observable<MediaShowChromeState>

    val unsafeChromeState: MediaShowChromeState

    fun typeFor(mediumDescriptor: MediumDescriptor): LiveData<MediaPreviewType>

    /**
     * Unlike the descriptor overload, the index lookup wraps the type in Optional.
     */
    fun typeFor(index: Int): LiveData<Optional<MediaPreviewType>>

    fun setSelectedIndex(index: Int)

    fun setChromeState(state: MediaShowChromeState)

    fun setFocusState(focusState: MediaShowFocusState)
}
