/*
 * Supplies a fixed placeholder for a template preview cell: each observable emits one value and
 * completes, the view state is always Loading, and taps do nothing.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

/**
 * The default uniqueId is a fresh random UUID, so each skeleton instance gets its own identity
 * unless the caller passes one.
 */
class SkeletonTemplateSelectorPreviewCellViewModel(
    override val uniqueId: Any = UUID.randomUUID(),
    title: CharSequence? = null
) : TemplateSelectorPreviewCellViewModel {

    /**
     * A null title becomes an Optional, so observers get one emission either way.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(title.toOptional())
    override val previewImageObservable: Observable<Optional<ImageUrl>> = Observable.just(ImageUrl("").toOptional())
    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Loading)

    override fun tapped() {
        // no-op
    }
}
