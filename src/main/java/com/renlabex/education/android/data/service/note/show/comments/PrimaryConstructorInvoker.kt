/*
 * Builds an object by calling the given constructor with the input as its only argument.
 */
package com.renlabex.education.android.data.service.note.show.comments

import kotlin.reflect.KFunction

class PrimaryConstructorInvoker(
    private val outPrimaryConstructor: KFunction<Any>
) : (Any) -> Any? {
    override fun invoke(value: Any) = outPrimaryConstructor.call(value)
}
