/*
 * Builds an Out from an In by reflection, filling each parameter of Out's primary constructor from
 * a group of In members chosen by index ranges. For each range, positions are turned into member
 * names, the names are resolved through the property lookup table, and the values are read from
 * the input. Each group is then converted to the parameter's declared class, and the results are
 * passed by position to Out's constructor. Range i always feeds parameter i, so ranges and
 * outPrimaryConstructorProperties must match in count and order.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.google.gson.Gson
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreviewRow
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

@Suppress("UNCHECKED_CAST")
internal class ChildPreviewRowMapper<In: Any, Out: Any>(
    private val ranges: List<IntProgression>,
    private val inPrimaryConstructorProperties: List<String?>,
    private val inMemberLut: Map<String?, KProperty1<In, *>>,
    private val inClass: KClass<in In>,
    private val outPrimaryConstructorProperties: List<KParameter>,
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<Out>
) : (In) -> Out? {
    override fun invoke(value: In): Out {
        // Example: ranges [0..0, 1..2] read the member at position 0 for the first argument, then
        // the members at positions 1 and 2 for the second.
        return ranges.mapIndexed { i, intRange ->
            val list = intRange.map {
                val memberName = inPrimaryConstructorProperties[it]
                val member = inMemberLut[memberName]
                    ?: throw IllegalArgumentException("Failed to find member $memberName at index $it in class $inClass")
                member.get(value)
            }

            // The parameter is matched to its range by index alone, so extra ranges overrun this
            // list and throw.
            val childPreviewKey = outPrimaryConstructorProperties[i]
            val keyClass = childPreviewKey.type.classifier as KClass<Any>

            try {
                // The cases are tried in order: a lone null passes through, a lone value already
                // of the parameter class is reused, and a Number parameter takes the first value.
                // A lone value for a Collection parameter is parsed from JSON. Anything else goes
                // to the class's own primary constructor with all values.
                when {
                    list.size == 1 && list.first() == null -> list.first()
                    list.size == 1 && list.first()!!::class.isSubclassOf(keyClass) -> list.first()
                    keyClass.isSubclassOf(Number::class) -> list.first()
                    // This case needs gson and a String value; the parameter's full generic type
                    // tells Gson the element type.
                    list.size == 1 && keyClass.isSubclassOf(Collection::class) ->
                        requireNotNull(gson) {
                            "Cannot use json deserialization without Gson argument"
                        }.fromJson<Any?>(list.first() as String, childPreviewKey.type.javaType)
                    else -> keyClass.primaryConstructor?.call(*list.toTypedArray())
                        ?: throw UnsupportedOperationException("Expected primary constructor on ${keyClass.simpleName}")
                }
            }
            catch (ex: Throwable) {
                // Every Throwable from the conversion lands here, including a missing gson or a
                // failed String cast.
                if (childPreviewKey.isOptional) {
                    // An optional parameter is not defaulted: null is passed for it
                    null as ConcreteChildPreviewRow?
                }
                else {
                    throw ex
                }
            }

        }
            .toTypedArray()
            .let {
                // KFunction.call needs one argument per parameter, so even optional parameters
                // receive an entry, possibly null.
                outPrimaryConstructor.call(*it)
            }
    }
}
