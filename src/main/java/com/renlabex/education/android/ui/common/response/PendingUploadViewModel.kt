/*
 * Declares a contract for a pending upload: a status flag, optional error text, and an error-tap
 * callback.
 */
package com.renlabex.education.android.ui.common.response

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface PendingUploadViewModel {
    fun errorTapped()
    val pendingUploadObservable: Observable<Boolean>
    val errorObservable: Observable<Optional<out CharSequence>>
}
