/*
 * Holds previews keyed by a descriptor computed from each preview. It offers key and value lists,
 * a count and membership checks. The public constructor uses associateBy, so when two previews
 * share a descriptor the later one replaces the earlier, and count() can be smaller than the input
 * list. empty() hands out one shared instance cast to the requested types.
 */
package renlabex.data.service

class ServiceValues<Descriptor, Preview> {

    /**
     * Initialise a service values that will keep track of preview of Preview type and
     * mapped using the [mapDescriptor].
     */
    constructor(values: List<Preview>, mapDescriptor: (Preview) -> Descriptor) : this(values.associateBy(mapDescriptor))

    private constructor(map: Map<Descriptor, Preview>) {
        this.map = map
    }

    val map: Map<Descriptor, Preview>

    fun descriptors() = map.keys.toList()

    fun previews() = map.values.toList()

    fun count() = map.size

    operator fun contains(descriptor: Descriptor): Boolean = map.containsKey(descriptor)

    override fun toString(): String {
        return "ServiceValues{descriptors=${map}}"
    }

    companion object {

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <Descriptor, Preview> empty(): ServiceValues<Descriptor, Preview> {
            return EMPTY as ServiceValues<Descriptor, Preview>
        }

        private val EMPTY: ServiceValues<Any, Any> = ServiceValues(emptyMap())
    }
}
