/*
 * Read-only tappable title for a ValvoLia preview. The title is the preview's name, the remove
 * action is always hidden, and taps go straight to the callback.
 */
package renlabex.ui.show

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.feature.valvolia.entity.ValvoLiaPreview
import renlabex.ui.editor.common.TappableTitleViewModel
import renlabex.utility.extension.toOptional

class ShowValvoLiaTappableTextViewModel(
    private val valvoLiaPreview: ValvoLiaPreview,
    private val tapped: () -> Unit
) : TappableTitleViewModel {

    override val uniqueId: Any
        get() = valvoLiaPreview.valvoLiaDescriptor

    override val titleObservable =
        Observable.just(valvoLiaPreview.name.toOptional() as Optional<out CharSequence>)

    override val removeActionVisibleObservable =
        Observable.just(false)

    override fun tapped() {
        tapped.invoke()
    }

    /**
     * This is a no-op because the remove action is never shown.
     */
    override fun removeTapped() {}
}
