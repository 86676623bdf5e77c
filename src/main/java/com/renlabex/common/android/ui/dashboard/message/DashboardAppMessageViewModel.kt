/*
 * Adds to the app message contract a cancel action and two boolean streams that report whether the
 * message is cancelled or displayed.
 */
package com.renlabex.common.android.ui.dashboard.message

import com.renlabex.common.android.ui.StatefulChildViewModel
import io.reactivex.rxjava3.core.Observable

interface DashboardAppMessageViewModel : AppMessageViewModel, StatefulChildViewModel {

    /** Cancel the app message. */
    fun cancel()

    fun isCancelledObservable(): Observable<Boolean>

    fun isDisplayedObservable(): Observable<Boolean>
}
