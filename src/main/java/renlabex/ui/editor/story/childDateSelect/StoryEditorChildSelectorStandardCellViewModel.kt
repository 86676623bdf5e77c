/*
 * Builds a child-selector cell whose subtitle warns about the child's status in the story editor.
 * For each preview emitted, it switches to the latest pair of flags from that preview's modifiers,
 * then maps them to an optional message. Repeated subtitles are dropped, and the result is
 * delivered on the main thread.
 */
package renlabex.ui.editor.story.childDateSelect

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.story.editor.entity.EditorChildPreviewModifiers
import renlabex.data.service.user.ChildDescriptor
import renlabex.ui.userSelector.childSelector.ChildSelectorStandardCellViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class StoryEditorChildSelectorStandardCellViewModel(
  context: Context,
  descriptor: ChildDescriptor,
  previewObservable: Observable<out EditorChildPreview>,
  tapped: () -> Unit,
) : ChildSelectorStandardCellViewModel(
  descriptor,
  previewObservable,
  subtitleObservable = previewObservable.switchMap<Optional<out CharSequence>> {
    /**
     * Every preview is assumed to also be EditorChildPreviewModifiers; a preview that is not makes
     * the cast throw inside the stream.
     */
    val modifiers = it as EditorChildPreviewModifiers
    Observable.combineLatest(
      modifiers.isDisallowedInGroupStoriesObservable(),
      modifiers.isUnconsentedObservable(),
    ) { isDisallowedInGroupStories, isUnconsented ->
      when {
        // Unconsented is checked first, so a child that is both unconsented and disallowed shows
        // only the unconsented message; when neither flag is set, an empty Optional means no
        // subtitle text.
        isUnconsented -> context.getString(R.string.child_selector_unconsented_child).toOptional()
        isDisallowedInGroupStories -> context.getString(
          R.string.child_selector_no_group_stories
        ).toOptional()
        else -> Optional.empty()
      }
    }
  }.distinctUntilChanged().observeOnMain(),
  tapped = tapped,
)
