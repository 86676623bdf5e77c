/*
 * Extends the standard button contract with an icon stream, where an empty Optional means no icon.
 */
package com.renlabex.education.android.ui.common.cell

import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.StandardButtonViewModel
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface MediaPreviewButtonViewModel : StandardButtonViewModel {
    val iconObservable: Observable<Optional<Drawable>>
}
