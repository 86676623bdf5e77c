/*
 * Defines what a routine button reads from its model: a stream of optional image URLs, where empty
 * clears the image, and a tap callback.
 */
package com.renlabex.education.android.ui.dashboard.create

import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

internal interface CreateDialogRoutineViewModel {
    val imageObservable: Observable<Optional<ImageUrl>>
    fun tapped()
}
