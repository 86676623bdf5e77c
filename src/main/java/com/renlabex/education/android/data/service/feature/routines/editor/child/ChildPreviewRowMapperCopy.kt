/*
 * Creates an Out from an In through reflection: each index range selects In members by position,
 * and their values are read from the input. Each group is converted to the class of the matching
 * Out constructor parameter, and the converted arguments are then passed in order to Out's primary
 * constructor. The index of a range is also the index of its parameter, so the range list and the
 * parameter list must agree in length and order.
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
internal class ChildPreviewRowMapperCopy<In: Any, Out: Any>(
        private val ranges: List<IntProgression>,
        private val inPrimaryConstructorProperties: List<String?>,
        private val inMemberLut: Map<String?, KProperty1<In, *>>,
        private val inClass: KClass<in In>,
        private val outPrimaryConstructorProperties: List<KParameter>,
        private val gson: Gson?,
        private val outPrimaryConstructor: KFunction<Out>
) : (In) -> Out? {
    override fun invoke(value: In): Out {
        // Example: with ranges [0..1, 2..2], members at positions 0 and 1 become the first
        // argument, and position 2 becomes the second.
        return ranges.mapIndexed { i, intRange ->
            val list = intRange.map {
                val memberName = inPrimaryConstructorProperties[it]
                // Thrown when a position names a member absent from the lookup table, for example
                // when the name at that position is null and no null key exists.
                val member = inMemberLut[memberName] ?: throw IllegalArgumentException(
                        "Failed to find member $memberName at index $it in class $inClass")
                member.get(value)
            }

            val childPreviewKey = outPrimaryConstructorProperties[i]
            val keyClass = childPreviewKey.type.classifier as KClass<Any>

            try {
                // The first matching branch wins: a null or already-compatible single value is
                // kept, and Number parameters take the first value even when several are read.
                when {
                    list.size == 1 && list.first() == null -> list.first()
                    list.size == 1 && list.first()!!::class.isSubclassOf(keyClass) -> list.first()
                    keyClass.isSubclassOf(Number::class) -> list.first()
                    // A single String for a Collection parameter is parsed as JSON using the
                    // parameter's generic Java type; without gson this throws inside the try.
                    list.size == 1 && keyClass.isSubclassOf(Collection::class) -> {
                        requireNotNull(gson) { "Cannot use json " +
                                "deserialization without Gson argument" }
                                .fromJson<Any?>(list.first() as String, childPreviewKey.type.javaType)
                    }
                    else -> {
                        // Every value in the group is passed positionally, so the group's size
                        // must fit that constructor; a class without a primary constructor, such
                        // as an interface, throws.
                        keyClass.primaryConstructor?.call(*list.toTypedArray())
                                ?: throw UnsupportedOperationException("Expected primary " +
                                        "constructor on ${keyClass.simpleName}")
                    }
                }
            }
            catch (ex: Throwable) {
                // An optional parameter is not defaulted: it receives a null argument instead
                if (childPreviewKey.isOptional) null as ConcreteChildPreviewRow? else throw ex
            }

        }.toTypedArray().let { outPrimaryConstructor.call(*it) }
    }
}
