package com.renlabex.education.android.data.service.storieseducator

import kotlin.reflect.KFunction

/**
 * Maps an item to a class by passing the item into the primary constructor
 */
class PrimaryConstructorCallMapper<T, R>(
    private val outPrimaryConstructor: KFunction<R>
) : (T) -> R {

    override fun invoke(inputValue: T): R {
        // The constructor must take exactly one parameter that accepts the item.
        return outPrimaryConstructor.call(inputValue)
    }
}
