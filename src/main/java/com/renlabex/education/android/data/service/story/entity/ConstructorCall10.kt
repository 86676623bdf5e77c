/*
 * Adapts a reflected constructor into a function of one value, calling the constructor with that
 * value.
 */
package com.renlabex.education.android.data.service.story.entity

import kotlin.reflect.KFunction

class ConstructorCall10<D>(private val outPrimaryConstructor: KFunction<D>) : (Any) -> D {
    override fun invoke(value: Any): D = outPrimaryConstructor.call(value)
}
