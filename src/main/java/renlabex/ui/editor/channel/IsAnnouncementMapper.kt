/*
 * Maps an editor service to its settings service's stream of whether the post is an announcement.
 * AnnouncementCellsMapper can turn that flag into cells.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService

internal object IsAnnouncementMapper : Function<ChannelPostsEditorService, ObservableSource<out Boolean>> {

    override fun apply(
        editorService: ChannelPostsEditorService
    ): ObservableSource<out Boolean> =
        editorService.settingsService.isAnnouncementObservable
}
