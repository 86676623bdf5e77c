/*
 * Pairs a recipient list with the current editor's settings service, producing the input that
 * ChannelSettingsSeeder consumes.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.UserDescriptor
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService

internal class RecipientSettingsPairer(
    private val editorServiceObservable: Observable<ChannelPostsEditorService>
) : Function<List<UserDescriptor>, ObservableSource<out Pair<ChannelPostsEditorSettingsService, List<UserDescriptor>>>> {

    /**
     * take(1) uses only the first service emitted, so each recipient list yields at most one pair
     * and then completes. If the service stream completes empty, no pair is emitted.
     */
    override fun apply(
        recipients: List<UserDescriptor>
    ): ObservableSource<out Pair<ChannelPostsEditorSettingsService, List<UserDescriptor>>> =
        editorServiceObservable
            .take(1)
            .map { editorService -> editorService.settingsService to recipients }
}
