package com.renlabex.education.android.data.service.note.editor.save

import kotlin.reflect.KFunction

/**
 * Calls [outPrimaryConstructor] with the single input value.
 */
class PrimaryConstructorInvoker(
        private val outPrimaryConstructor: KFunction<Any>): (Any) -> Any? {

    /**
     * Passes the value as the only argument, so the constructor must take exactly one parameter of
     * a matching type.
     */
    override fun invoke(value: Any): Any? {
        return outPrimaryConstructor.call(value)
    }

}
