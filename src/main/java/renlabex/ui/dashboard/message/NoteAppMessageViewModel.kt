/*
 * Turns the save-preview status of one note into a dashboard message, deriving its style, title,
 * working flag and action buttons from one shared status stream. Whether the message is shown or
 * cancelled is held in two behavior relays. Swiping, cancelling, the dismiss action, three seconds
 * of unchanged success and a delayed post in onCleared all set the display flag to false, while
 * every change of style sets it back to true. Subscriptions start when the last field, disposable,
 * is initialized, so declaration order matters.
 */
package renlabex.ui.dashboard.message

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds
import renlabex.R
import renlabex.data.service.content.NoteActivityService
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.note.editor.entity.isEditorDescriptorCompat
import renlabex.data.service.preview.NotePreviewSaveContext
import renlabex.data.service.preview.NotePreviewStatus
import renlabex.ui.dashboard.DashboardRoute
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional
import timber.log.Timber

class NoteAppMessageViewModel(
    private val context: Context,
    private val noteDescriptor: NoteDescriptor,
    private val noteService: NoteActivityService,
    private val route: (DashboardRoute) -> Unit,
) : DashboardAppMessageViewModel {
    /**
     * Lazy because isDisplayedRelay is declared below and is not yet initialized while the
     * constructor runs; it emits Unit once, the first time the message is hidden.
     */
    override val dismissSingle: Single<Unit> by lazy {
        isDisplayedRelay
            .filter { !it }
            .map { }
            .take(1)
            .singleOrError()
    }

    /**
     * Starts true so the message is visible before any status arrives.
     */
    private val isDisplayedRelay = BehaviorRelay.createDefault(true)
    override val isDisplayedObservable = isDisplayedRelay.distinctUntilChanged()

    private val isCancelledRelay = BehaviorRelay.createDefault(false)
    override val isCancelledObservable = isCancelledRelay.distinctUntilChanged()

    // Shared between the style, title and action streams
    private val previewStatusObservable: Observable<NotePreviewStatus> = noteService
        .notePreviewObservable(noteDescriptor)
        .switchMap { it.statusObservable }
        .distinctUntilChanged()
        .replayingShare()
        .observeOnMain()

    /**
     * Shared so that the action list, the working flag and the display subscriptions reuse one
     * upstream mapping.
     */
    override val styleObservable: Observable<AppMessageViewStyle> = previewStatusObservable
        .map {
            when (it) {
                is NotePreviewStatus.Saving -> AppMessageViewStyle.Transient
                is NotePreviewStatus.Error -> AppMessageViewStyle.Error
                is NotePreviewStatus.Completed -> AppMessageViewStyle.Success
                is NotePreviewStatus.Saved -> {
                    // A Saved status is only logged and then rendered like Saving.
                    Timber.w("Unexpected preview status met: $it")
                    AppMessageViewStyle.Transient
                }
            }
        }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * The text depends on both the status and its save context; a Saved status yields an empty
     * Optional, so no title is shown.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> = previewStatusObservable
        .map<Optional<out CharSequence>> {
            when (it) {
                is NotePreviewStatus.Saving -> context.savingNoteMessage(it.context).toOptional()
                is NotePreviewStatus.Error -> context.errorNoteMessage(it.context).toOptional()
                is NotePreviewStatus.Completed -> context.completedNoteMessage(it.context).toOptional()
                is NotePreviewStatus.Saved -> {
                    Timber.w("Unexpected preview status met: $it")
                    Optional.empty<CharSequence>()
                }
            }
        }

    /**
     * True only while the style is Transient, that is for Saving or an unexpected Saved status.
     */
    override val workingObservable = styleObservable
        .map { it == AppMessageViewStyle.Transient }
        .distinctUntilChanged()

    /**
     * Hides the message without setting the cancel flag.
     */
    override fun swiped() {
        isDisplayedRelay.accept(false)
    }

    override fun cancel() {
        swiped()
        isCancelledRelay.accept(true)
    }

    override var onClearedObserver: (() -> Unit)? = null

    /**
     * The hide is posted to the main looper after the subscriptions below are disposed, so a
     * dismissSingle subscriber is still told three seconds later if the message was showing.
     */
    override fun onCleared() {
        super.onCleared()
        Handler(Looper.getMainLooper()).postDelayed({
            isDisplayedRelay.accept(false)
        }, 3.seconds.inWholeMilliseconds)
        disposable.dispose()
    }

    /**
     * Assigned in init, which runs after the action view models it lists are declared.
     */
    override val actionViewModelsObservable: Observable<List<AppMessageActionViewModel>>

    private val retryActionViewModel = SimpleAppMessageActionViewModel(
        context.getString(R.string.retry_button),
        { noteService.retry(noteDescriptor) },
    )

    private val dismissActionViewModel = SimpleAppMessageActionViewModel(
        context.getString(R.string.dashboard_dismiss_action),
        { isDisplayedRelay.accept(false) },
    )

    private val editorDescriptorViewNoteRelay = PublishRelay.create<NoteDescriptor>()
    private val viewNoteActionViewModel = SimpleAppMessageActionViewModel(
        context.getString(R.string.dashboard_view_note_action),
        {
            // Editor descriptors are first resolved asynchronously through the relay; any other
            // descriptor is routed at once.
            if (noteDescriptor.isEditorDescriptorCompat()) {
                editorDescriptorViewNoteRelay.accept(noteDescriptor)
            } else {
                route(DashboardRoute.ShowNote(noteDescriptor))
            }
        },
    )

    /**
     * Transient offers only dismiss, and Error offers retry and dismiss. Success keeps following
     * the status, so Completed with the Save context shows view note, while Completed with Media
     * shows no actions.
     */
    init {
        actionViewModelsObservable = styleObservable
            .distinctUntilChanged()
            .switchMap {
                when (it) {
                    AppMessageViewStyle.Transient -> Observable.just(listOf(dismissActionViewModel))
                    AppMessageViewStyle.Error -> Observable.just(listOf(retryActionViewModel, dismissActionViewModel))

                    AppMessageViewStyle.Success ->
                        previewStatusObservable
                            .map {
                                if (it is NotePreviewStatus.Completed && it.context == NotePreviewSaveContext.Save) {
                                    listOf(viewNoteActionViewModel)
                                } else {
                                    emptyList()
                                }
                            }
                }
            }
    }

    /**
     * Subscribes during construction, so it must stay the last field because its callbacks read
     * the relays and route above.
     */
    private val disposable: Disposable =
        CompositeDisposable(
            styleObservable
                .distinctUntilChanged()
                .subscribe { isDisplayedRelay.accept(true) },
            styleObservable
                .debounce(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .filter { it == AppMessageViewStyle.Success }
                .subscribe { isDisplayedRelay.accept(false) },
            editorDescriptorViewNoteRelay
                .filter { it.isEditorDescriptorCompat() }
                .switchMap {
                    noteService
                        .resolveRealDescriptor(it)
                        .toObservable()
                        .observeOnMain()
                        // resolution errors are logged and dropped so the stream stays alive
                        .onErrorResumeNext {
                            Timber.w(it, "Failed to resolve real note descriptor")
                            Observable.empty()
                        }
                }
                .subscribe { route(DashboardRoute.ShowNote(it)) },
        )
}
