/*
 * Wraps a read-only map from descriptors to previews, built from a list of previews keyed by a
 * caller-supplied function. The accessors return list copies of the keys or values.
 */
package com.renlabex.common.android.model

/**
 * A [ServiceValues] is a map of descriptors to their previews.
 */
class ServiceValues<Descriptor, Preview> private constructor(val map: Map<Descriptor, Preview>) {

    /**
     * associateBy keeps the last preview for a repeated descriptor, so count() can be smaller than
     * values.size. The key order follows each descriptor's first appearance.
     */
    constructor(values: List<Preview>, mapDescriptor: (Preview) -> Descriptor) :
        this(values.associateBy(mapDescriptor))

    fun descriptors(): List<Descriptor> = map.keys.toList()

    fun previews(): List<Preview> = map.values.toList()

    fun count(): Int = map.size

    operator fun contains(descriptor: Descriptor): Boolean = map.containsKey(descriptor)

    override fun toString(): String {
        return "ServiceValues{descriptors=$map}"
    }

    companion object {
        /**
         * A single shared empty instance. The unchecked cast in empty() can never expose a wrongly
         * typed entry because the map holds none.
         */
        private val EMPTY = ServiceValues<Any, Any>(emptyMap())

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <Descriptor, Preview> empty(): ServiceValues<Descriptor, Preview> = EMPTY as ServiceValues<Descriptor, Preview>
    }
}
