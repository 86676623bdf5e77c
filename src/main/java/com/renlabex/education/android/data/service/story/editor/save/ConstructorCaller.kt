/*
 * Turns a reflected one-parameter constructor into a function that builds an object from one
 * value.
 */
package com.renlabex.education.android.data.service.story.editor.save

import kotlin.reflect.KFunction

private class ConstructorCaller(private val outPrimaryConstructor: KFunction<Any?>) : (Any) -> Any? {

    override fun invoke(value: Any): Any? = outPrimaryConstructor.call(value)
}
