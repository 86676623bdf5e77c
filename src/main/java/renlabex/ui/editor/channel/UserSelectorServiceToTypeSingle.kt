/*
 * RxJava function for the user-selector path that maps an editor service to the single emitting
 * its editor type, taken from its detail service.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorType

internal object UserSelectorServiceToTypeSingle : Function<ChannelPostsEditorService, SingleSource<out ChannelPostsEditorType>> {

    override fun apply(it: ChannelPostsEditorService): SingleSource<out ChannelPostsEditorType> {
        return it.detailService.typeSingle
    }
}
