/*
 * Presents a ValvoLia preview as a fixed, tappable title with the remove action hidden; taps go to
 * the supplied callback, and remove taps are ignored.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaPreview
import com.renlabex.education.android.ui.editor.common.TappableTitleViewModel
import io.reactivex.rxjava3.core.Observable

internal class ShowValvoLiaTappableTextViewModel (
        private val valvoLiaPreview: ValvoLiaPreview,
        private val tapped: () -> Unit
) : TappableTitleViewModel {

    /**
     * Identity comes from the preview's descriptor, so previews with equal descriptors count as
     * the same item.
     */
    override val uniqueId: Any
        get() = valvoLiaPreview.valvoLiaDescriptor

    /**
     * The name is read once, at construction, and emitted as the only title.
     */
    override val titleObservable: Observable<Optional<CharSequence>> =
            Observable.just(valvoLiaPreview.name.toOptional<CharSequence>())

    override val removeActionVisibleObservable: Observable<Boolean> = Observable.just(false)

    override fun tapped() {
        tapped.invoke()
    }

    override fun removeTapped() {
        // NOOP
    }
}
