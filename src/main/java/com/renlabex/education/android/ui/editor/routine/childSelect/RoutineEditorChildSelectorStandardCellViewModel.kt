/*
 * Builds a single-line child row for the routine editor by deriving three streams from one preview
 * observable and handing them to the shared child-selector cell. The subtitle stream uses the
 * preview's brief description, coloured with its tint, when a context-free display exists.
 * Otherwise it shows an unconsented label while consent is missing. Only the subtitle passes
 * through observeOnMain.
 */
package com.renlabex.education.android.ui.editor.routine.childSelect

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.cell.ListItemType
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.entity.EditorCollectionChildPreview
import com.renlabex.education.android.ui.userSelector.childSelector.ChildSelectorStandardCellViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * The image stream is the display's medium image URL or empty. The colour stream is the display's
 * tint, or grey_02 when there is no display or no tint. For example, a preview without a
 * context-free display gives an empty image and a grey_02 colour.
 */
class RoutineEditorChildSelectorStandardCellViewModel(
  context: Context,
  descriptor: ChildDescriptor,
  previewObservable: Observable<out EditorCollectionChildPreview>,
  tapped: () -> Unit
) : ChildSelectorStandardCellViewModel(
  descriptor,
  previewObservable,
  Observable.just(ListItemType.SingleLine),
  previewObservable
    .switchMap { childPreview ->
      val contextFreeDisplay = childPreview.contextFreeDisplay

      /**
       * The switchMap drops the previous inner stream on each new preview, so a consent stream
       * from an older preview stops affecting the subtitle.
       */
      if (contextFreeDisplay != null) {
        val briefDescription = contextFreeDisplay.briefDescription

        // A display without a brief description yields an empty subtitle, and consent is not
        // consulted in that case.
        val spannableBriefDescription = briefDescription?.let {
          SpannableStringBuilder(briefDescription).apply {
            contextFreeDisplay.tintColour?.let { tintColour ->
              val segment = ForegroundColorSpan(tintColour.colorInt)
              // The span covers the whole text from 0 to length, and the exclusive flags keep any
              // later-inserted text uncoloured.
              setSpan(segment, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
          }
        }

        // Emits once and then waits for the next preview.
        Observable.just(spannableBriefDescription.toOptional())
      } else {
        // Repeated consent values are collapsed, so the sequence true, true, false emits the label
        // once and then empty.
        childPreview.isUnconsentedObservable
          .distinctUntilChanged()
          .map { isUnconsented ->
            if (isUnconsented) {
              context.getString(R.string.child_selector_unconsented_child).toOptional()
            } else {
              Optional.empty()
            }
          }
      }
    }
    .observeOnMain(),
  previewObservable
    .map { preview ->
      preview.contextFreeDisplay?.detailMedium?.imageUrl?.let { imageUrl ->
        ImageUrl(imageUrl)
      }.toOptional()
    }
    .distinctUntilChanged(),
  previewObservable
    .map { preview ->
      preview.contextFreeDisplay?.tintColour ?: ColorRes(R.color.grey_02)
    }
    .map(ColorSource?::toOptional)
    .distinctUntilChanged(),
  tapped
)
