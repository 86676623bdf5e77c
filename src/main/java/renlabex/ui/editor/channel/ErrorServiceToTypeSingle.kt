/*
 * RxJava function that maps an editor service to the single emitting its editor type. The single
 * is taken from the service's detail service, so each service yields one type lookup.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorType

internal object ErrorServiceToTypeSingle : Function<ChannelPostsEditorService, SingleSource<out ChannelPostsEditorType>> {

    override fun apply(service: ChannelPostsEditorService): SingleSource<out ChannelPostsEditorType> {
        return service.detailService.typeSingle
    }
}
