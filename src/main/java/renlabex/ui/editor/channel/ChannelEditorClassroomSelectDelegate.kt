/*
 * Turns classroom picks into channel settings: setSelected wraps each descriptor as a
 * community-post recipient and pushes it into a relay, and the two chains built in init read from
 * that relay. The first chain hands only the earliest pick to the preload service as a seed. The
 * second chain passes each later pick to the settings service of the current editor service. Both
 * subscriptions share one CompositeDisposable, which onCleared disposes.
 */
package renlabex.ui.editor.channel

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.Unit
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorPreloadService
import renlabex.ui.StatefulChildViewModel
import renlabex.utility.extension.rx.disposedBy

class ChannelEditorClassroomSelectDelegate(private val channelEditorPreloadService: ChannelPostsEditorPreloadService) :
    StatefulChildViewModel, ClassroomSelectDelegate {
    private val handleRecipientSelectionRelay =
        PublishRelay.create<ChannelPostsEditorRecipient>()

    /**
     * Set only by the seeding chain; the update chain's filter drops picks until it is true.
     */
    private var hasSelectedRecipients = false
    private val disposable = CompositeDisposable()

    /**
     * The first selection only seeds the preload service; the second chain skips that first
     * emission, so only later selections update the channel.
     */
    init {
        // take(1) makes this chain finish after the first pick. Any later pick reaches only the
        // chain below.
        handleRecipientSelectionRelay
            .take(1)
            .subscribe {
                channelEditorPreloadService.seedInitial(it.seedValue)
                // In the chain below, switchMap reads a single editor service value for each pick,
                // and a newer pick cancels an older one that is still waiting.
                hasSelectedRecipients = true
            }
            .disposedBy(disposable)

        // Set new classroom details once recipients have been selected.
        handleRecipientSelectionRelay
            .skip(1)
            .filter { hasSelectedRecipients }
            .map { it.seedValue }
            .switchMap { seed ->
                channelEditorPreloadService.editorServiceObservable
                    .take(1)
                    .map { seed to it }
            }
            .subscribe { (seed, service) -> service.settingsService.setChannel(seed) }
            .disposedBy(disposable)
    }

    override var onClearedObserver: (() -> Unit)? = null

    override fun onCleared() {
        // After this, both chains stop, so picks made through setSelected no longer seed or change
        // anything.
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }

    override fun setSelected(descriptor: ClassroomDescriptor) {
        handleRecipientSelectionRelay.accept(
            ChannelPostsEditorRecipient.CommunityPost(descriptor)
        )
    }
}
