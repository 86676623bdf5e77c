package com.renlabex.education.android.data.service.feature.messages.post.comments

import kotlin.reflect.KFunction

/** Used for when we just want to create the new class as if it was a data class **/
class PrimaryConstructorInvoker(private val outPrimaryConstructor: KFunction<*>) :
    (Any) -> Any? {
    /**
     * Passes the single value as the only constructor argument; a constructor taking any other
     * number of parameters makes the call throw.
     */
    override fun invoke(value: Any) = outPrimaryConstructor.call(value)
}
