/*
 * Drives one media element in the story editor. It maps the element's preview stream into the
 * image, video, loading, error, color and button streams that a media preview cell reads, and
 * derives drag, focus and drop-cursor state from the content service. Each preview emission also
 * records the medium type and aspect ratios that the synchronous getters return. A size or ratio
 * change after the first is reported on invalidateSizeObservable. Subscriptions made in init are
 * held in one composite disposable, which onCleared releases.
 */
package com.renlabex.education.android.ui.editor.story

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.media.getAspectRatio
import com.renlabex.common.android.data.service.media.MediumType
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorInsertPosition
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorMediaElement
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorMediaElementSize
import com.renlabex.education.android.data.service.story.editor.content.getGroupDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaService
import com.renlabex.education.android.data.service.story.entity.display.ImageCrop
import com.renlabex.education.android.ui.common.cell.MediaPreviewButtonViewModel
import com.renlabex.education.android.ui.common.cell.MediaPreviewViewModel
import com.renlabex.education.android.ui.editor.common.DropCursorOffset

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction

/**
 * actionsEnabledObservable gates both enabledObservable and explicit focus;
 * draggedElementsObservable and suggestedDropPositionObservable feed the drag and drop-cursor
 * streams; replace is invoked from the replace button with this element's descriptor and a flag
 * that is true unless the size is Horizontal.
 */
class StoryEditorMediaViewModel(
  private val context: Context,
  internal val contentService: StoriesEditorContentService,
  private val mediaService: StoriesEditorMediaService,
  val mediaElement: StoriesEditorMediaElement,
  actionsEnabledObservable: Observable<Boolean>,
  draggedElementsObservable: Observable<List<StoriesEditorElement>>,
  suggestedDropPositionObservable: Observable<Optional<StoriesEditorInsertPosition>>,
  replace: (StoriesEditorElementDescriptor, Boolean) -> Unit
) : MediaPreviewViewModel,
  StoriesEditorElementDescriptorConvertible,
  StatefulChildViewModel {

  /**
   * The is-type checks read mediumType, which stays null until the first preview arrives, so
   * before that all three return false.
   */
  val isImage: Boolean
    get() = mediumType == MediumType.Image

  val isVideo: Boolean
    get() = mediumType == MediumType.Video

  val isDocument: Boolean
    get() = mediumType == MediumType.StoryPdf || mediumType == MediumType.Document

  /**
   * Read at the moment replace fires, so the flag passed to replace reflects the size at tap time,
   * not at construction.
   */
  val halfSize: Boolean
    get() = mediaElement.size is StoriesEditorMediaElementSize.Horizontal

  /**
   * Written only by the preview subscription in init, on the main thread.
   */
  private var mediumType: MediumType? = null
  override var onClearedObserver: (() -> Unit)? = null

  override val uniqueId: Any
    get() = editorElementDescriptor

  override val placeholder: Bitmap? = null

  override fun showPreview() = Unit

  override val previewEnabledObservable: Observable<Boolean> = Observable.just(false)
  override val enabledObservable: Observable<Boolean>

  override val videoIndicatorEnabledObservable: Observable<Boolean> = Observable.just(false)
  override val canDeleteObservable: Observable<Boolean> = Observable.just(true)
  override val canShowFocusBorderObservable: Observable<Boolean> = Observable.just(true)
  /**
   * Seeded with a default value so the aspect ratio getters' non-null assertions hold before any
   * preview has arrived.
   */
  private val aspectRatioRelay = BehaviorRelay.createDefault(AspectRatio())
  /**
   * Once true, errorObservable switches to an empty inner stream, so the error flag keeps its last
   * value and stops following the preview's errors.
   */
  private val userHasAttemptedDeleteRelay = BehaviorRelay.createDefault(false)

  private val tappedLeftButtonRelay = PublishRelay.create<Unit>()
  private val tappedEditButtonRelay = PublishRelay.create<Unit>()
  internal val tappedReplaceButtonRelay = PublishRelay.create<Unit>()
  private val editedVideoRelay = PublishRelay.create<Unit>()
  private val didSelectReplacementMediaRelay = PublishRelay.create<Uri>()

  override val imageObservable: Observable<Optional<ImageSource>>

  override val isVideoObservable: Observable<Boolean>

  override val beingDraggedObservable: Observable<Boolean>
  override val isFocusedObservable: Observable<Boolean>

  override val stateObservable: Observable<ViewState>

  override val previewTypeImageObservable: Observable<Optional<Drawable>>

  override val forceButtonsVisibleObservable: Observable<Boolean>

  override val backgroundColorObservable: Observable<Optional<ColorSource>>
  override val innerBorderColorObservable: Observable<Optional<ColorSource>>

  override val contentAspectRatio: Float
    get() = aspectRatioRelay.value!!.content
  override val containerAspectRatio: Float
    get() = aspectRatioRelay.value!!.container

  override val leftButtonViewModelObservable: Observable<Optional<MediaPreviewButtonViewModel?>>

  override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>>

  /**
   * The delete flag is raised before removal so the error state is frozen before the element
   * leaves the content service.
   */
  override fun removeTapped() {
    track(Action.StoryEditorTappedDeleteMedia)

    userHasAttemptedDeleteRelay.accept(true)

    contentService.remove(mediaElement.editorElementDescriptor)
  }

  override val invalidateSizeObservable: Observable<Unit>

  override fun focus() {
    mediaElement.requestFocus()
  }

  /**
   * Unlike focus, didBlur runs on a later pass of the main looper, not inside this call.
   */
  override fun blur() {
    Handler(Looper.getMainLooper()).post {
      mediaElement.didBlur()
    }
  }

  private val disposable: Disposable

  init {
    enabledObservable = actionsEnabledObservable

    // Not shared, so each derived stream below holds its own subscription to the element's preview
    // stream.
    val previewObservable: Observable<UploadingMediumPreview> =
      mediaElement.mediumPreviewObservable.observeOnMain()

    // A preview without an image URL maps to an empty Optional rather than a null source.
    imageObservable = previewObservable
      .map { it.imageUrl?.let { url -> ImageUrl(url) }.toOptional() }
      .distinctUntilChanged()

    isVideoObservable = previewObservable
      .map { it.type == MediumType.Video }
      .distinctUntilChanged()

    // A grouped element counts as dragged when any dragged media element belongs to the same
    // group. For example, dragging one image of a two-image group marks both as dragged. An
    // element that is not grouped matches only on its own descriptor. switchMap restarts the check
    // whenever this element's size changes.
    val draggedObservable: Observable<Boolean> = mediaElement
      .sizeObservable
      .switchMap { size ->
        draggedElementsObservable.map { elements ->
          if (size is StoriesEditorMediaElementSize.Grouped) {
            elements.any {
              it is StoriesEditorElement.Media &&
              it.element.size is StoriesEditorMediaElementSize.Grouped &&
              it.element.size.getGroupDescriptor() ==
              size.groupDescriptor
            }
          } else {
            elements.any {
              it.editorElementDescriptor == this.editorElementDescriptor
            }
          }
        }
      }

    beingDraggedObservable = draggedObservable.distinctUntilChanged().observeOnMain()

    // True while another element in the same group holds focus. take(1) fetches the focused
    // element once, then its sizeObservable is followed, so it stays current if that element
    // leaves or joins the group.
    val hasGroupMemberFocused: Observable<Boolean> = mediaElement
      .sizeObservable
      .switchMap { size ->
        when (size) {
          is StoriesEditorMediaElementSize.Grouped ->
            contentService.focusedElementObservable.switchMap { descriptor ->
              val focusedElementDescriptor = descriptor.unwrap()
                ?: return@switchMap Observable.just(false)
              contentService
                .elementObservable(focusedElementDescriptor)
                .take(1)
                .flatMap { focusedElement ->
                  when (focusedElement) {
                    is StoriesEditorElement.Media ->
                      focusedElement.element
                        .sizeObservable
                        .map { otherSize ->
                          otherSize is StoriesEditorMediaElementSize.Grouped &&
                          otherSize.groupDescriptor ==
                          size.groupDescriptor
                        }
                    else -> Observable.just(false)
                  }
                }
            }
          else -> Observable.just(false)
        }
      }.distinctUntilChanged()
      .observeOnMain()

    // Explicit focus counts only while actions are enabled. When it is absent, group focus from
    // hasGroupMemberFocused is used, and that path does not check the enabled flag.
    isFocusedObservable = Observable.combineLatest(
      contentService
        .focusedElementObservable
        .map { focusedElementDescriptorOptional ->
          focusedElementDescriptorOptional.unwrap() == editorElementDescriptor
        }
        .distinctUntilChanged(),
      enabledObservable,
      BiFunction<Boolean, Boolean, Boolean> { focused, enabled -> focused && enabled }
    )
      .distinctUntilChanged()
      .switchMap { explicitlyFocused ->
        if (explicitlyFocused) {
          Observable.just(true)
        } else {
          hasGroupMemberFocused
        }
      }
      .distinctUntilChanged()
      .observeOnMain()

    val saveObservable = previewObservable
      .switchMap { it.savedObservable.observeOnMain() }

    // Shows Loading until the preview's saved stream emits true. A new preview restarts this
    // through the switchMap in saveObservable.
    stateObservable = saveObservable
      .replayingShare()
      .map { saved -> if (saved) ViewState.Normal else ViewState.Loading }
      .distinctUntilChanged()

    // Follows the current preview's error presence. replayingShare lets the several consumers
    // below share one upstream subscription and receive the latest value.
    val errorObservable: Observable<Boolean> = previewObservable
      .switchMap { mediaElement ->
        userHasAttemptedDeleteRelay
          .switchMap { if (it) Observable.empty() else mediaElement.errorObservable.map { it.isPresent } }
      }
      .observeOnMain()
      .distinctUntilChanged()
      .replayingShare()

    // The warning icon takes priority over the play icon, so a failed video shows the warning.
    previewTypeImageObservable = Observable.combineLatest(
      previewObservable,
      errorObservable,
      BiFunction<UploadingMediumPreview, Boolean, Optional<Drawable>> { preview, error ->
        if (error) {
          Drawable(R.drawable.ic_warning).toOptional()
        } else if (preview.type == MediumType.Video) {
          Drawable(R.drawable.ic_play).toOptional()
        } else {
          Optional.empty()
        }
      }
    ).distinctUntilChanged()

    // The error flag alone decides whether the cell's buttons are forced visible.
    forceButtonsVisibleObservable = errorObservable

    // displayInfo is read once at construction, so later display changes do not affect this color.
    val backgroundColorInfo: Observable<ColorSource> =
      mediaElement.displayInfo?.backgroundColor?.let {
        Observable.just(
          ColorInt(it)
        )
      } ?: Observable
        .just(
          ColorRes(R.color.story_media_background_default)
        )

    // An error replaces the configured background with the error color; otherwise the element's
    // own or default background is used.
    backgroundColorObservable = forceButtonsVisibleObservable
      .switchMap {
        if (it) {
          Observable.just(
            ColorRes(R.color.error).toOptional()
          )
        } else {
          backgroundColorInfo.map { backgroundColor ->
            backgroundColor.toOptional()
          }
        }
      }

    // Emits a single value fixed at construction; no border color yields an empty Optional.
    innerBorderColorObservable = Observable
      .just(
        mediaElement.displayInfo?.borderColor
          ?.let(::ColorInt)
          .toOptional()
      )

    // A new replace button is built on each error-flag emission. replayingShare makes all
    // subscribers share that one instance. Its tap logs analytics and then pushes to
    // tappedReplaceButtonRelay.
    leftButtonViewModelObservable = forceButtonsVisibleObservable.map { forceButtonsVisible ->
      if (forceButtonsVisible) {
        StoryEditorMediaLeftButtonViewModel(
          context,
          StoryEditorMediaLeftButtonViewModel.Style.Replace,
          onTap = { track(Action.StoryEditorReplacedMissingMedia); tappedReplaceButtonRelay.accept(Unit) }
        ).toOptional()
      } else {
        Optional.empty()
      }
    }.replayingShare()

    // No suggested position yields an empty offset. Otherwise the offset follows the content
    // service's relation between the drop position and this element.
    offsetByDropCursorObservable = suggestedDropPositionObservable
      .switchMap { suggestedDropPosition ->
        val position = suggestedDropPosition.unwrap()
          ?: return@switchMap Observable.just(Optional.empty())
        contentService
          .relativePosition(destination = position, target = editorElementDescriptor)
          .map { relation ->
            DropCursorOffset.from(relation).toOptional()
          }
      }
      .distinctUntilChanged()
      .observeOnMain()

    // skip(1) drops the size replayed on subscription, so only real changes signal invalidation.
    val sizeChangeSignal =
      mediaElement
        .sizeObservable
        .distinctUntilChanged()
        .map { }
        .skip(1)
        .observeOnMain()

    val aspectRatioSignal = aspectRatioRelay
      // skip(1) ignores the relay's initial value
      .distinctUntilChanged()
      .map { }
      .skip(1)

    // Either signal tells the cell to re-measure; both carry only Unit.
    invalidateSizeObservable = Observable.merge(sizeChangeSignal, aspectRatioSignal)

    disposable = CompositeDisposable(

      previewObservable
        .subscribe { preview ->
          mediumType = preview.type

          // Falls back to 4:3 when the preview has no usable size
          val contentAspectRatio = preview.size.getAspectRatio().let {
            if (it <= 0) {
              1.3333334f
            } else {
              it
            }
          }

          // PDFs use the content ratio for both values. Centered crops use 4:3 for both. Other
          // media pair the content ratio with a 4:3 value, so a 16:9 video gives 1.777… alongside
          // 1.3333334.
          val containerAspectRatio = when (preview.type) {
            MediumType.StoryPdf ->
              AspectRatio(contentAspectRatio, contentAspectRatio)

            else ->
              if (mediaElement.displayInfo?.contentMode == ImageCrop.Center) {
                AspectRatio(1.3333334f, 1.3333334f)
              } else {
                AspectRatio(contentAspectRatio, 1.3333334f)
              }
          }

          // aspectRatioSignal fires only if this value differs from the previous one, because of
          // distinctUntilChanged.
          aspectRatioRelay.accept(containerAspectRatio)
        },

      tappedLeftButtonRelay
        .switchMap { leftButtonViewModelObservable.take(1) }
        .subscribe { /* no op */ },
      tappedEditButtonRelay.subscribe { track(Action.StoryEditorTappedEditMedia) },
      tappedReplaceButtonRelay.subscribe { replace(editorElementDescriptor, !halfSize) },
      editedVideoRelay.subscribe { /* no op */ },
      didSelectReplacementMediaRelay.subscribe { /* no op */ }
    )
  }

  /**
   * Disposing first stops the init subscriptions before the parent's cleanup runs.
   */
  override fun onCleared() {
    disposable.dispose()
    super<StatefulChildViewModel>.onCleared()
  }

  /**
   * The descriptor is delegated to the element, and it serves as the identity for drag matching,
   * focus comparison, drop offsets and uniqueId.
   */
  override val editorElementDescriptor: StoriesEditorElementDescriptor
    get() = mediaElement.editorElementDescriptor
}
