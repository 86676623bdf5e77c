/*
 * Combines the title, enabled and tap contracts with optional image and size streams for a
 * document cell.
 */
package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface DocumentViewModel : TitleViewModel,
    EnabledViewModel,
    TappableViewModel {
    val imageObservable: Observable<Optional<ImageSource>>
    val sizeObservable: Observable<Optional<out CharSequence>>
}
