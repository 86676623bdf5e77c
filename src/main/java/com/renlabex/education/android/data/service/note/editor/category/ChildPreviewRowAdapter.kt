/*
 * Converts one object into a ConcreteChildPreviewRow by reflection. Range i lists indexes into
 * inPrimaryConstructorProperties. The named members are read from the input through inMemberLut
 * and converted to the class of output parameter i. All results then go positionally to
 * outPrimaryConstructor.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.google.gson.Gson
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreviewRow
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType

// Builds a row from the members of [inClass]; each range of member indexes feeds one constructor parameter
class ChildPreviewRowAdapter(
    private val ranges: List<IntProgression>,
    private val inPrimaryConstructorProperties: List<String>,
    private val inMemberLut: Map<String, KProperty1<Any, *>>,
    private val inClass: KClass<Any>,
    private val outPrimaryConstructorProperties: List<KParameter>,
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<ConcreteChildPreviewRow>
) : (Any) -> ConcreteChildPreviewRow {
    @OptIn(ExperimentalStdlibApi::class)
    override fun invoke(value: Any): ConcreteChildPreviewRow {
        // Example: ranges [0..0, 1..2] give the first parameter the member named at index 0, and
        // the second the two members named at indexes 1 and 2. A name missing from inMemberLut
        // throws before any fallback applies.
        return ranges.mapIndexed { index, intRange ->
            val propertyValues = intRange
                .map {
                    val memberName = inPrimaryConstructorProperties[it]
                    val member = inMemberLut[memberName] ?: throw IllegalArgumentException("Failed to find member $memberName at index $it in class $inClass")
                    member.get(value)
                }
            val outParam = outPrimaryConstructorProperties[index]
            val outClass = outParam.type.classifier as KClass<Any>
            outParam.runCatching {
                // A lone value that is null or already of the target class passes as is. Whether
                // null suits the parameter is only checked by the final constructor call.
                if (propertyValues.size == 1 && (propertyValues.first() == null || propertyValues.first()!!::class.isSubclassOf(outClass))) {
                    propertyValues.first()
                } else if (outClass.isSubclassOf(Number::class)) {
                    propertyValues.first()
                } else if (propertyValues.size == 1 && outClass.isSubclassOf(Collection::class)) {
                    requireNotNull(gson, { "Cannot use json deserialization without Gson argument" })
                    gson.fromJson(propertyValues.first() as String, outParam.type.javaType)
                } else {
                    outClass.primaryConstructor?.call(*propertyValues.toTypedArray())
                        ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
                }
            }.getOrElse {
                // Any conversion failure becomes null for a parameter with a default. That null,
                // not the default, is passed to the constructor.
                if (outParam.isOptional) {
                    // An optional parameter falls back to null
                    null
                } else {
                    throw it
                }
            }
        }.run { outPrimaryConstructor.call(*toTypedArray()) }
    }
}
