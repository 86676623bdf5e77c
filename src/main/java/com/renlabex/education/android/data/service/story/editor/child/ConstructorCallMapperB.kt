/*
 * Wraps a single-parameter constructor so that each input value reflectively creates one T.
 */
package com.renlabex.education.android.data.service.story.editor.child

import kotlin.reflect.KFunction

class ConstructorCallMapperB<out T : Any>(
    private val outPrimaryConstructor: KFunction<T>
) : (Any) -> T {
    override fun invoke(value: Any): T = outPrimaryConstructor.call(value)
}
