/*
 * Adds a date stream to the standard-cell and avatar-information contracts the inbox cell reads.
 */
package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface InboxStandardCellViewModel : StandardCellViewModel,
    AvatarInformationViewModel {
    val dateObservable: Observable<Optional<out CharSequence>>
}
