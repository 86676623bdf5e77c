/*
 * Drives a dashboard app message that tracks the saving of one note. The service's preview status
 * stream is shared and mapped into a style, a title, a working flag and action buttons, while
 * relays hold the displayed and cancelled flags. Properties are initialised top to bottom, and the
 * subscriptions in disposable start when it is created, last. Those subscriptions show the message
 * again on style changes, auto-hide a settled success and resolve editor descriptors before
 * routing. onCleared disposes them and schedules a final hide.
 */
package com.renlabex.education.android.ui.dashboard.message

import android.content.Context
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.preview.NotePreviewSaveContext
import android.os.Handler
import android.os.Looper
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.ui.dashboard.message.AppMessageActionViewModel
import com.renlabex.common.android.ui.dashboard.message.AppMessageViewStyle
import com.renlabex.common.android.ui.dashboard.message.DashboardAppMessageViewModel
import com.renlabex.common.android.ui.dashboard.message.SimpleAppMessageActionViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.content.NoteActivityService
import com.renlabex.education.android.data.service.note.editor.entity.isEditorDescriptorCompat
import com.renlabex.education.android.data.service.preview.NotePreviewStatus
import com.renlabex.education.android.ui.dashboard.DashboardRoute
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Unknown falls back to the Save text here and in the error and completed mappings below.
 */
@Suppress("LocalVariableName")
internal fun Context.savingNoteMessage(context: NotePreviewSaveContext): CharSequence {
  val _builder = when (context) {
    NotePreviewSaveContext.Save -> getText(R.string.saving_note_save)
    NotePreviewSaveContext.Media -> getText(R.string.saving_note_media)
    NotePreviewSaveContext.Unknown -> getText(R.string.saving_note_save)
  }
  return _builder
}

@Suppress("LocalVariableName")
internal fun Context.errorNoteMessage(context: NotePreviewSaveContext): CharSequence {
  val _builder = when (context) {
    NotePreviewSaveContext.Save -> getText(R.string.error_note_save)
    NotePreviewSaveContext.Media -> getText(R.string.error_note_media)
    NotePreviewSaveContext.Unknown -> getText(R.string.error_note_save)
  }
  return _builder
}

@Suppress("LocalVariableName")
internal fun Context.completedNoteMessage(context: NotePreviewSaveContext): CharSequence {
  val _builder = when (context) {
    NotePreviewSaveContext.Save -> getText(R.string.completed_note_save)
    NotePreviewSaveContext.Media -> getText(R.string.completed_note_media)
    NotePreviewSaveContext.Unknown -> getText(R.string.completed_note_save)
  }
  return _builder
}

class NoteAppMessageViewModel(
    private val context: Context,
    private val noteDescriptor: NoteDescriptor,
    private val noteService: NoteActivityService,
    private val route: (DashboardRoute) -> Unit
) : DashboardAppMessageViewModel {

  override var onClearedObserver: (() -> Unit)? = null

  /**
   * A getter rather than an initializer, because the relay is declared further down. An
   * initializer here would read the relay before it is set.
   */
  override val isDisplayedObservable: Observable<Boolean>
    get() = isDisplayedRelay.distinctUntilChanged()

  /**
   * Emits Unit once the displayed flag first reads false, at once if it is already false when
   * subscribed. Being lazy, it is built only when read.
   */
  override val dismissSingle: Single<Unit> by lazy {
    isDisplayedRelay
      .filter { !it }
      .map { }
      .take(1)
      .singleOrError()
  }

  /**
   * Starts true so the message shows as soon as it is created.
   */
  private val isDisplayedRelay = BehaviorRelay.createDefault(true)

  override val isCancelledObservable: Observable<Boolean>
    get() = isCancelledRelay.distinctUntilChanged()

  private val isCancelledRelay = BehaviorRelay.createDefault(false)

  /**
   * Declared before the style, title and action chains that read it. replayingShare gives them one
   * upstream subscription and replays the latest status to each new subscriber.
   */
  private val previewStatusObservable: Observable<NotePreviewStatus> =
    noteService.notePreviewObservable(noteDescriptor)
      .switchMap { it.statusObservable }
      .distinctUntilChanged()
      .replayingShare()
      .observeOnMain()

  override val styleObservable: Observable<AppMessageViewStyle> =
    previewStatusObservable
      .map {
        when (it) {
          is NotePreviewStatus.Saving -> AppMessageViewStyle.Transient
          is NotePreviewStatus.Completed -> AppMessageViewStyle.Success
          is NotePreviewStatus.Error -> AppMessageViewStyle.Error
          // Saved is logged as unexpected and styled like a save in progress.
          NotePreviewStatus.Saved -> {
            Timber.w("Unexpected preview status met: $it")
            AppMessageViewStyle.Transient
          }
        }
      }
      .distinctUntilChanged()
      .replayingShare()

  override val titleObservable: Observable<Optional<out CharSequence>> =
    previewStatusObservable
      .map {
        when (it) {
          is NotePreviewStatus.Saving -> context.savingNoteMessage(context = it.context).toOptional()
          is NotePreviewStatus.Completed -> context.completedNoteMessage(context = it.context).toOptional()
          is NotePreviewStatus.Error -> context.errorNoteMessage(context = it.context).toOptional()
          NotePreviewStatus.Saved -> {
            Timber.w("Unexpected preview status met: $it")
            Optional.empty()
          }
        }
      }

  /**
   * True for Saving and the unexpected Saved status, the two cases mapped to Transient.
   */
  override val workingObservable: Observable<Boolean> =
    styleObservable
      .map { it == AppMessageViewStyle.Transient }
      .distinctUntilChanged()

  private val dismissAction =
    SimpleAppMessageActionViewModel(context.getString(R.string.dashboard_dismiss_action)) { isDisplayedRelay.accept(false) }

  private val retryAction =
    SimpleAppMessageActionViewModel(context.getString(R.string.retry_button)) { noteService.retry(noteDescriptor) }

  private val resolveAndShowNoteRelay = PublishRelay.create<NoteDescriptor>()
  private val viewNoteAction =
    SimpleAppMessageActionViewModel(context.getString(R.string.dashboard_view_note_action)) {
      // Editor descriptors go through the relay so the real note can be resolved first. Other
      // descriptors route straight away.
      if (noteDescriptor.isEditorDescriptorCompat) {
        resolveAndShowNoteRelay.accept(noteDescriptor)
      } else {
        route(DashboardRoute.ShowNote(noteDescriptor))
      }
    }

  /**
   * The type arguments are written out so each branch yields
   * Observable<List<AppMessageActionViewModel>>.
   */
  @Suppress("RemoveExplicitTypeArguments")
  override val actionViewModelsObservable: Observable<List<AppMessageActionViewModel>> =
    styleObservable
      .distinctUntilChanged()
      .switchMap {
        when (it) {
          AppMessageViewStyle.Transient -> Observable.just<List<AppMessageActionViewModel>>(listOf(dismissAction))
          AppMessageViewStyle.Error -> Observable.just<List<AppMessageActionViewModel>>(listOf(retryAction, dismissAction))
          // The shared status stream replays the current status, so the button list is ready at
          // once. Completed with Save context shows View Note, and Completed with Media or Unknown
          // context shows no buttons.
          AppMessageViewStyle.Success ->
            previewStatusObservable.map {
              if (it is NotePreviewStatus.Completed && it.context == NotePreviewSaveContext.Save)
                listOf<AppMessageActionViewModel>(viewNoteAction)
              else
                emptyList<AppMessageActionViewModel>()
            }
        }
      }

  /**
   * Declared after every property it uses. Its subscriptions start during construction and would
   * otherwise read fields that are not yet set. The first subscription makes any new style, such
   * as Saving turning into Error, show the message again even after a swipe.
   */
  private val disposable: Disposable = CompositeDisposable(
    styleObservable
      .distinctUntilChanged()
      .subscribe {
        isDisplayedRelay.accept(true)
      },

    // Hide the message automatically once a success state has settled for 3 seconds
    styleObservable
      .debounce(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
      .filter { it == AppMessageViewStyle.Success }
      .subscribe { isDisplayedRelay.accept(false) },

    resolveAndShowNoteRelay
      .filter { it.isEditorDescriptorCompat }
      .switchMap { descriptor ->
        noteService.resolveRealDescriptor(descriptor)
          .toObservable()
          .observeOnMain()
          .onErrorResumeNext { Observable.empty() }
      }
      .subscribe {
        // Reached only when resolveRealDescriptor succeeds. switchMap drops an earlier lookup
        // still in flight, and errors are swallowed as an empty stream.
        route(DashboardRoute.ShowNote(it))
      }
  )

  override fun swiped() {
    isDisplayedRelay.accept(false)
  }

  /**
   * The message is hidden first, so dismissSingle emits before isCancelledObservable turns true.
   */
  override fun cancel() {
    swiped()
    isCancelledRelay.accept(true)
  }

  /**
   * The relay outlives the dispose, so the hide posted for 3000 ms later still reaches it.
   */
  override fun onCleared() {
    super.onCleared()
    // Hide the message shortly after the view model is cleared
    Handler(Looper.getMainLooper()).postDelayed({ isDisplayedRelay.accept(false) }, 3000)
    disposable.dispose()
  }
}
