/*
 * Reflectively calls the given constructor with the single argument it receives and returns the
 * result.
 */
package com.renlabex.education.android.data.service.story.show.comments

import kotlin.reflect.KFunction

class OutConstructorInvoker(
        private val outPrimaryConstructor: KFunction<Any>
) : (Any) -> Any? by {
    outPrimaryConstructor.call(it)
}
