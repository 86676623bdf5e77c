/*
 * Turns the editor's current child selection into display streams for a child selector control: a
 * caption, a joined name, avatar images and an empty-or-normal view state. The children service is
 * taken from the editor service, and its selected descriptors feed both a count stream and a
 * preview stream. Both streams are replay-shared, so every output reuses one upstream
 * subscription. Each public stream delivers on the main thread.
 */
package com.renlabex.education.android.ui.editor.story.childDateSelect

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.ui.editor.common.ChildSelectorControlViewModel
import io.reactivex.rxjava3.core.Observable

class StoryEditorChildSelectControlViewModel(
    editorServiceObservable: Observable<StoriesEditorService>,
    context: Context
) : ChildSelectorControlViewModel {

    companion object {
        const val MAX_AVATARS = 5
    }

    /**
     * Replay-sharing lets each per-descriptor preview lookup reuse the latest service instead of
     * subscribing to the editor service again.
     */
    private val childrenServiceObservable = editorServiceObservable.map { it.childrenService }.replayingShare()

    private val childDescriptorsObservable = childrenServiceObservable
        .switchMap { it.selectedChildrenObservable.applyDiffToList { item -> item } }

    /**
     * Starting with 0 lets the view state and text emit before any selection arrives, and repeated
     * equal counts are dropped.
     */
    private val selectedChildCountObservable = childDescriptorsObservable
        .map { it.size }
        .startWith(Observable.just(0))
        .distinctUntilChanged()
        .observeOnMain()
        .replayingShare()

    private val childPreviewsObservable = childDescriptorsObservable
        .switchMap { descriptors ->
            if (descriptors.isEmpty()) {
                // Zipping an empty list of sources would complete without emitting, so an empty
                // selection emits an empty list directly.
                return@switchMap Observable.just(listOf<EditorChildPreview>())
            }
            // With 8 selected descriptors, only the first 5 get preview streams.
            val slicedDescriptors = descriptors.subList(0, (descriptors.size).coerceAtMost(MAX_AVATARS))
            val previews = slicedDescriptors.map { descriptor -> childrenServiceObservable.switchMap { it.childPreviewObservable(descriptor) } }
            // Zip emits only after every preview stream has emitted, and keeps the results in
            // descriptor order.
            Observable.zip(previews) {
                it.toList() as List<EditorChildPreview>
            }
        }.replayingShare()
            .observeOnMain()

    // Names are only shown when one or two children are selected
    override val displayNameObservable: Observable<Optional<out CharSequence>> = selectedChildCountObservable
        .map {
            it in 1..2
        }
        .distinctUntilChanged()
        .switchMap { shouldShowName ->
            if (shouldShowName) {
                childPreviewsObservable.map {
                    // Two children with the names A and B give "A, B", because joinToString uses a
                    // comma and a space by default.
                    it.joinToString { child -> child.displayName }.toOptional<CharSequence>()
                }
            } else {
                Observable.just(Optional.empty<CharSequence>())
            }
        }
        .distinctUntilChanged()
        .observeOnMain()

    override val avatarUrlsObservable = childPreviewsObservable
        .map { children ->
            children.map {
                (it.profileMedium?.imageUrl?.let { url -> ImageUrl(url) as ImageSource }).toOptional()
            }.toList()
        }.observeOnMain()
            .replayingShare()

    override val viewStateObservable = selectedChildCountObservable
        .map { if (it <= 0) ViewState.Empty else ViewState.Normal }
        .distinctUntilChanged()
        .observeOnMain()

    // Past MAX_AVATARS the text shows how many children are not displayed as avatars
    override val textObservable: Observable<Optional<out CharSequence>> = selectedChildCountObservable
        .map {
            if (it <= 0) {
                context.getString(R.string.editor_selected_children_title).toOptional<CharSequence>()
            } else if (it > MAX_AVATARS) {
                // With 7 selected, the count title is formatted with 2; counts from 1 to 5 show no
                // text.
                context.getString(R.string.editor_selected_children_count_title, it - MAX_AVATARS).toOptional<CharSequence>()
            } else {
                Optional.empty<CharSequence>()
            }
        }
}
