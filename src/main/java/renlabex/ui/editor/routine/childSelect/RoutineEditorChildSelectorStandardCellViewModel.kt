/*
 * Builds a single-line list cell for one child in the routine editor's child picker. It feeds the
 * parent ChildSelectorStandardCellViewModel streams derived from a single preview observable. Each
 * emitted EditorCollectionChildPreview is mapped to secondary text, an optional image and a tint
 * colour. The image and colour streams drop consecutive repeats, and the tap callback is passed
 * through unchanged.
 */
package renlabex.ui.editor.routine.childSelect

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.story.editor.entity.EditorCollectionChildPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.ListItemType
import renlabex.ui.userSelector.childSelector.ChildSelectorStandardCellViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class RoutineEditorChildSelectorStandardCellViewModel(context: Context, descriptor: ChildDescriptor,
    previewObservable: Observable<out EditorCollectionChildPreview>,
    tapped: () -> Unit): ChildSelectorStandardCellViewModel(
    descriptor, previewObservable, Observable.just(ListItemType.SingleLine),
    previewTextObservable(context, previewObservable),
    previewObservable.map<Optional<ImageSource>> {
    /**
     * Any null along the chain, whether display, detailMedium or URL, yields an empty image
     * Optional.
     */
    it.contextFreeDisplay?.detailMedium?.imageUrl
    ?.let { ImageUrl(it) }
    .toOptional()
  }.distinctUntilChanged(),
    previewObservable.map<ColorSource> {
    // A preview without a tint falls back to grey_02, so the colour stream still emits a colour
    // when the preview has none.
    it.contextFreeDisplay?.tintColour ?: ColorRes(R.color.grey_02)
  }.distinctUntilChanged().map { it.toOptional() },
    tapped) {

  companion object {
    // Brief description (tinted when a colour is set), or the unconsented hint when there is no display
    private fun previewTextObservable(context: Context, previewObservable:
        Observable<out EditorCollectionChildPreview>):
        Observable<Optional<out CharSequence>> {
      // switchMap drops the consent subscription of the previous preview whenever a new preview
      // arrives, so a stale consent state cannot overwrite newer text.
      return previewObservable.switchMap {
        when (val display = it.contextFreeDisplay) {
          null -> it.isUnconsentedObservable()
              .distinctUntilChanged()
              .map {
                // When consent is absent the hint string is shown; otherwise the Optional is empty
                // and the cell has no secondary text.
                if (it) context.getString(R.string.child_selector_unconsented_child)
                    .toOptional()
                else
                    Optional.empty()
              }
          else -> Observable.just(display.briefDescription?.let {
            SpannableStringBuilder(it).apply {
              // The span runs from 0 to the full length, so all of the text is tinted; for "Age 4"
              // it covers 0 to 5.
              display.tintColour?.let { setSpan(
                  ForegroundColorSpan(it.colorInt),
                  0,
                  length,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
              )}
            }
          }.toOptional())
        }
      }.observeOnMain()
    }
  }
}
