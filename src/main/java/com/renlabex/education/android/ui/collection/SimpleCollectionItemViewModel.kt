/*
 * Item view model with fixed values: each observable emits its constructor argument once and
 * completes, and tapped() does nothing, so the item never changes. With defaults it has only a
 * title, with no subtitle or icon, and is unselected and visible.
 */
package com.renlabex.education.android.ui.collection

import com.davemorrissey.labs.subscaleview.ImageSource
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable.just

class SimpleCollectionItemViewModel(title: Optional<String>,
                                    subtitle: Optional<String> = Optional.empty(),
                                    iconUrl: Optional<ImageSource> = Optional.empty(),
                                    isSelected: Boolean = false,
                                    isVisible: Boolean = true)
    : CollectionItemViewModel {
    /**
     * Typed explicitly, so the String title is exposed as Optional<out CharSequence>.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> = just(title)

    override val subtitleObservable = just(subtitle)

    override val iconObservable = just(iconUrl)

    override val isSelectedObservable = just(isSelected)

    override val isVisibleObservable = just(isVisible)

    override fun tapped() {
        // no-op
    }

}
