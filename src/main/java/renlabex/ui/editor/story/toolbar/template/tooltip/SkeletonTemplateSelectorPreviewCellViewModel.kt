/*
 * A placeholder template preview cell. Each one gets a random unique id unless one is passed. It
 * emits its optional title and a fixed preview image once, and its only view state is Loading.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.UUID
import renlabex.ui.ViewState
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.toOptional

internal class SkeletonTemplateSelectorPreviewCellViewModel(
    override val uniqueId: Any = UUID.randomUUID(),
    title: CharSequence? = null,
) : TemplateSelectorPreviewCellViewModel {
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(title.toOptional<CharSequence>())
    override val previewImageObservable: Observable<Optional<ImageUrl>> = Observable.just<Optional<ImageUrl>>(ImageUrl("").toOptional())
    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Loading)

    override fun tapped() {
        // Disabled, nothing to do.
    }
}
