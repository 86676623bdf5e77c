/*
 * Turns classroom selections into updates of the channel post editor. Each selection is wrapped as
 * a community-post recipient and pushed into a relay. The first selection seeds the preload
 * service, and selections are then applied as the channel on the editor's settings service once
 * that service emits. Both subscriptions live until onCleared disposes them.
 */
package com.renlabex.education.android.ui.editor.channel

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorPreloadService
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ChannelEditorClassroomSelectDelegate(private val channelEditorPreloadService: ChannelPostsEditorPreloadService) :
    StatefulChildViewModel, ClassroomSelectDelegate {
    private val handleRecipientSelectionRelay = PublishRelay.create<ChannelPostsEditorRecipient>()
    /**
     * Set only by the first-selection chain. It keeps the second chain from applying a channel
     * before the preload service has been seeded.
     */
    private var hasSelectedRecipients = false
    private val disposable = CompositeDisposable()

    override var onClearedObserver: (() -> Unit)? = null

    init {
        handleRecipientSelectionRelay
            .take(1)
            .subscribe {
                // Seeding happens only once, because take(1) completes this chain after the first
                // recipient.
                channelEditorPreloadService.seedInitial(it.seedValue)
                hasSelectedRecipients = true
            }.disposedBy(disposable)

        // This chain is subscribed after the seeding chain, so on the first selection the flag is
        // already true when this filter runs. switchMap abandons a still-pending wait for an
        // earlier selection, so only the newest channel reaches setChannel.
        handleRecipientSelectionRelay
            .filter { hasSelectedRecipients }
            .map { it.seedValue }
            .switchMap { channel ->
                channelEditorPreloadService.editorServiceObservable
                    .take(1)
                    .map { channel to it }
            }
            .subscribe { (channel, preload) -> preload.settingsService.setChannel(channel) }
            .disposedBy(disposable)
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    override fun setSelected(descriptor: ClassroomDescriptor) {
        // Every classroom choice is sent as a CommunityPost recipient, whose seedValue feeds both
        // chains.
        ChannelPostsEditorRecipient.CommunityPost(descriptor).run(handleRecipientSelectionRelay::accept)
    }
}
