/*
 * Defines what a show screen's fragment needs from its state. The fragment observes these LiveData
 * values to drive the toolbar, banner, list and input accessory, and calls the methods on resume,
 * on menu taps and on navigation.
 */
package renlabex.ui.show

import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.ColorSource
import renlabex.ui.input.ResponseInputAccessoryViewModel
import renlabex.ui.preview.PreviewBannerViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.StateViewModel

interface BaseShowViewModel {
    val title: LiveData<out CharSequence>
    val scrollToDestinationDiffIdObservable: Observable<Any>
    val backgroundColorObservable: Observable<Optional<ColorSource>>
    val bannerViewModel: PreviewBannerViewModel
    val bannerIsHidden: LiveData<Boolean>
    val stateViewModel: StateViewModel

    val dataSource: LiveData<List<ShowCell>>
    val refreshViewModel: RefreshViewModel

    val responseInputViewModel: ResponseInputAccessoryViewModel
    val responseInputAccessoryIsHidden: LiveData<Boolean>

    val overflowOptionsEnabled: LiveData<Boolean>
    val overflowOptions: LiveData<List<OverFlowOptions>>

    fun clearNotificationGroup()
    /**
     * itemId is the tapped menu item's resource id, such as R.id.edit_button.
     */
    fun overflowTapped(itemId: Int)
    fun closeTapped()
    fun delete()
    fun handleOnBackPressed()
}
