/*
 * Assembles a preview row by reflection, turning each group of input property values into one
 * argument of the output primary constructor. A failed conversion for an optional output parameter
 * becomes a null argument; any other failure propagates.
 */
package com.renlabex.education.android.data.service.storieseducator

import com.google.gson.Gson
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

/**
 * Builds a [ConcreteEducatorPreviewRow] from an input value; each range of input properties
 * becomes one argument of the output primary constructor
 */
internal class PreviewRowFromValueMapperFallback(
    private val ranges: List<IntProgression>,
    private val inPrimaryConstructorProperties: List<String>,
    private val inMemberLut: Map<String, KProperty1<Any, *>>,
    private val inClass: KClass<Any>,
    private val outPrimaryConstructorProperties: List<KParameter>,
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<ConcreteEducatorPreviewRow>
) : (Any) -> ConcreteEducatorPreviewRow {

    override fun invoke(inputValue: Any): ConcreteEducatorPreviewRow {
        // The result index matches the output parameter index, so ranges must follow the
        // constructor's parameter order and match its parameter count.
        return ranges.mapIndexed { index, range ->
            val members = range.map {  propertyIndex ->
                val nameOfProperty = inPrimaryConstructorProperties[propertyIndex]
                // This check sits outside the try, so an unknown property name fails even when the
                // parameter is optional.
                val property = requireNotNull(
                    inMemberLut[nameOfProperty],
                    { "Failed to find member $nameOfProperty at index $propertyIndex in class $inClass" }
                )

                property.get(inputValue)
            }

            val parameter = outPrimaryConstructorProperties[index]
            val type = parameter.type.classifier as KClass<*>;

            try {
                when {
                    // Example: a single String value for a String parameter passes through here,
                    // while two values for a class-typed parameter fall to that class's primary
                    // constructor below.
                    members.size == 1 && (members.first() == null || members.first()!!::class.isSubclassOf(type))  -> members.first()
                    type.isSubclassOf(Number::class) -> members.first()
                    members.size == 1 && type.isSubclassOf(Collection::class) -> {
                        // Needs both a Gson instance and a String value; otherwise the exception
                        // reaches the catch below.
                        requireNotNull(gson, {"Cannot use json deserialization without Gson argument"}).fromJson<Any>(members.first() as String, parameter.type.javaType)
                    }
                    else -> {
                        (type.primaryConstructor ?: throw UnsupportedOperationException("Expected primary constructor on ${type.simpleName}")).call(*members.toTypedArray())
                    }
                }
            }
            catch (e: Throwable) {
                if (parameter.isOptional) {
                    // call passes every argument explicitly, so null takes this position and the
                    // parameter's default value is not applied.
                    null
                }  else {
                    throw e
                }
            }
        }.let { values ->
            outPrimaryConstructor.call(*values.toTypedArray())
        }
    }
}
