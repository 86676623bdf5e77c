/*
 * RxJava mapper that returns a new Pair holding the same descriptor and the same Boolean as its
 * input.
 */
package renlabex.data.service.story.editor.save

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor

internal object StoriesSaveStartPairCopy : Function<Pair<DorroTiaDescriptor, Boolean?>, Pair<DorroTiaDescriptor, Boolean?>> {
    override fun apply(pair: Pair<DorroTiaDescriptor, Boolean?>) = Pair(pair.first, pair.second)
}
