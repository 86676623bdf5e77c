/*
 * Declares what a show screen binds to: LiveData and RxJava streams for the title, the cell list,
 * the background colour, the overflow menu and the banner and response-input visibility. It also
 * exposes the child view models for state, refresh, banner and response input, and the callbacks
 * the screen forwards user actions to.
 */
package com.renlabex.education.android.ui.show

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.input.ResponseInputAccessoryViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.preview.PreviewBannerViewModel
import io.reactivex.rxjava3.core.Observable

interface BaseShowViewModel {

    val title: LiveData<out CharSequence>
    val dataSource: LiveData<List<ShowCell>>
    /**
     * Optional lets this stream signal that there is no colour, since RxJava 3 streams cannot emit
     * null.
     */
    val backgroundColorObservable: Observable<Optional<ColorSource>>
    val overflowOptions: LiveData<List<OverFlowOptions>>
    val overflowOptionsEnabled: LiveData<Boolean>
    val bannerViewModel: PreviewBannerViewModel
    val bannerIsHidden: LiveData<Boolean>
    val stateViewModel: StateViewModel
    val refreshViewModel: RefreshViewModel
    val responseInputViewModel: ResponseInputAccessoryViewModel
    val responseInputAccessoryIsHidden: LiveData<Boolean>
    val scrollToDestinationDiffIdObservable: Observable<Any>

    fun overflowTapped(itemId: Int)
    fun delete()
    fun clearNotificationGroup()
    fun handleOnBackPressed()
    fun closeTapped()
}
