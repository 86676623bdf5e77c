package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.google.gson.Gson
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType
import kotlin.ranges.IntProgression

/**
 * Builds an output object by grouping input properties: range i lists indices into
 * inPrimaryConstructorProperties, and the group it yields becomes argument i of
 * outPrimaryConstructor.
 */
class ReflectiveMappingInvoker(
    private val ranges: List<IntProgression>,
    private val inPrimaryConstructorProperties: List<String>,
    private val inMemberLut: Map<String, KProperty1<Any, *>>,
    private val inClass: KClass<*>,
    private val outPrimaryConstructorProperties: List<KParameter>,
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<*>
) : (Any) -> Any? {
    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("TooGenericExceptionCaught")
    override fun invoke(value: Any): Any? {
        // One value per range, so ranges must match outPrimaryConstructorProperties in count and
        // order.
        val properties =
            // Iterate over our type groups, transforming each of them to a list of property values
            ranges.mapIndexed { paramIndex, range ->
                range
                    // Pull the values within the group out of the source property list
                    .map {
                        // Each index must be valid for inPrimaryConstructorProperties, or this
                        // throws IndexOutOfBoundsException.
                        val propertyName = inPrimaryConstructorProperties[it]
                        val member = inMemberLut[propertyName] ?: throw IllegalArgumentException(
                            "Failed to find member $propertyName at index $it " +
                                "in class $inClass"
                        )
                        // Reads the property from value; value must be an instance of inClass.
                        member.get(value)
                    }
                    // Convert the value group to the parameter type
                    .let { propertyGroup ->
                        // Get the parameter type for the group this property will be an argument to
                        val outputParameter = outPrimaryConstructorProperties[paramIndex]
                        // Assumes the parameter type's classifier is a class; a type parameter
                        // classifier fails this cast.
                        @Suppress("UNCHECKED_CAST")
                        val parameterClass = outputParameter.type.classifier as KClass<Any>
                        try {
                            when {
                                // A single value that is null or already of the parameter type is copied
                                propertyGroup.size == 1
                                    && (propertyGroup.first() == null
                                    || propertyGroup.first()!!::class
                                        .isSubclassOf(parameterClass)) -> {
                                    // Just copy the value since it's the right type
                                    return@mapIndexed propertyGroup.first()
                                }

                                // Number parameters take the first value of the group unchanged
                                parameterClass.isSubclassOf(Number::class) -> {
                                    // Only the first value of a numeric group is used, and it is
                                    // not converted, so it must already match the parameter's
                                    // numeric type.
                                    return@mapIndexed propertyGroup.first()
                                }

                                // We have parameters that are JSON strings containing collections.
                                // Use the Gson instance to decode it
                                propertyGroup.size == 1
                                    && parameterClass.isSubclassOf(Collection::class) -> {
                                    // Reached only for one-value groups whose value is not already
                                    // a Collection, so the value is taken to be JSON text.
                                    requireNotNull(gson) {
                                        "Cannot use json deserialization without Gson argument"
                                    }
                                    // Uses the full generic type, for example List<String>, so
                                    // Gson decodes element types and not just the raw collection.
                                    val collectionType = outputParameter.type.javaType
                                    return@mapIndexed gson.fromJson<Any>(
                                        propertyGroup.first() as String,
                                        collectionType
                                    )
                                }

                                else -> {
                                    // We read multiple properties in one argument group. Reflectively call
                                    // the constructor of the parameter type
                                    parameterClass.let { paramClass ->
                                        val paramConstructor = paramClass.primaryConstructor
                                            ?: throw UnsupportedOperationException(
                                                "Expected primary " +
                                                    "constructor on ${paramClass.simpleName}"
                                            )
                                        // Group values are passed positionally, so their order
                                        // must match the parameter class's primary constructor.
                                        return@mapIndexed paramConstructor.call(*propertyGroup.toTypedArray())
                                    }
                                }
                            }
                        } catch (error: Throwable) {
                            // Any failure for an optional parameter yields null for it instead of
                            // propagating.
                            if (outputParameter.isOptional) {
                                // The optional fallback passes null as the argument.
                                return@mapIndexed null
                            }
                            throw error
                        }
                    }
            }
        // Arguments are positional and cover every parameter, so default values are never used.
        return outPrimaryConstructor.call(*properties.toTypedArray())
    }
}
