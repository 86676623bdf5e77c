/*
 * Builds an output object by calling the given reflected constructor with the input as its only
 * argument.
 */
package renlabex.data.service.story.entity

import kotlin.reflect.KFunction

class PreviewsMapper1(private val outPrimaryConstructor: KFunction<*>) :
    Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        return outPrimaryConstructor.call(p1)
    }
}
