/*
 * Attaches the settings service of the first editor service emitted to each recipients list it
 * receives. The resulting pair matches the input that ChannelEditorViewModelImpl32 takes.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

/**
 * Pairs the given recipients with the settings service.
 */
internal class ChannelEditorViewModelImpl31(
    private val editorServiceObservable: Observable<ChannelPostsEditorService>
) : Function<List<UserDescriptor>, ObservableSource<out Pair<ChannelPostsEditorSettingsService, List<UserDescriptor>>>> {
    /**
     * A new ChannelEditorViewModelImpl311 is built on each call to capture that call's recipients;
     * for recipients [a, b] the stream emits Pair(settingsService, [a, b]) once and completes.
     */
    override fun apply(recipients: List<UserDescriptor>): ObservableSource<out Pair<ChannelPostsEditorSettingsService, List<UserDescriptor>>> = editorServiceObservable
        .take(1)
        .map(ChannelEditorViewModelImpl311(recipients))
}
