/*
 * RxJava mapper that pairs each descriptor with a null Boolean and does nothing else.
 */
package renlabex.data.service.story.editor.save

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor

internal object StoriesSaveStartDescriptorToPair : Function<DorroTiaDescriptor, Pair<DorroTiaDescriptor, Boolean?>> {
    override fun apply(descriptor: DorroTiaDescriptor) = Pair(descriptor, null)
}
