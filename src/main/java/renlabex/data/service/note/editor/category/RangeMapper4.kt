/*
 * Builds a target object from a source object by reflection. Each target constructor parameter is
 * filled from the source properties whose primary-constructor positions lie in the matching range.
 * A single value may pass through as is, and a Collection may be parsed from a JSON string with
 * Gson. Other ranges are passed to the parameter class's own primary constructor.
 */
package renlabex.data.service.note.editor.category

import com.google.gson.Gson
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType
import renlabex.data.service.user.ConcreteChildPreviewRow

/**
 * Splits a candidate across multiple parameters.
 *
 * @param TIn The containing class for the objects to map.
 * @param TOut The data class we are mapping to.
 */
private class RangeMapper4<TIn : Any, TOut : Any>(
    private val ranges: List<IntRange>,
    private val inPrimaryConstructorProperties: List<String>,
    private val inMemberLut: Map<String, KProperty1<TIn, *>>,
    private val inClass: KClass<*>,
    private val outPrimaryConstructorProperties: List<KParameter>,
    private val gson:Gson?,
    private val outPrimaryConstructor: KFunction<TOut>
) : (TIn) -> TOut {

    override operator fun invoke(
        @Suppress("UNCHECKED_CAST") value: TIn
    ): TOut {
        // Range i feeds parameter i; for example, ranges [0..0, 1..2] give parameter 0 the first
        // source property and build parameter 1 from the second and third.
        val propertyValues = ranges
            .withIndex()
            .map { (index, range) ->
                val property = range.map { index ->
                    val memberName = inPrimaryConstructorProperties[index]
                    // A position whose name has no entry in inMemberLut stops the whole mapping
                    // with IllegalArgumentException.
                    val member = inMemberLut[memberName] ?: throw IllegalArgumentException("Failed to find member " +
                            memberName +
                            " at index " +
                            index +
                            " in class " +
                            inClass)
                    member.get(value)
                }
                val parameter = outPrimaryConstructorProperties[index]
                // Only the parameter's class is checked here, so type arguments matter only on the
                // Gson branch, which uses the full type.
                val classifier = parameter.type.classifier as KClass<out Any>
                try {
                    when {
                        // The branches are tried in order: a lone null passes through, then a lone
                        // value already of the parameter's class, then Number parameters, which
                        // take the range's first value.
                        property.size == 1 && property.first() == null -> property.first()
                        property.size == 1 && property.first()!!::class.isSubclassOf(classifier) -> property.first()
                        classifier.isSubclassOf(Number::class) -> property.first()
                        // A lone value for a Collection parameter is cast to String and parsed as
                        // JSON; without Gson, this branch throws.
                        property.size == 1 && classifier.isSubclassOf(Collection::class) ->
                            {
                                if(gson == null) throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
                             gson.fromJson(property.first() as String, parameter.type.javaType)
                            }
                        else -> {
                            val child = classifier.primaryConstructor ?: throw UnsupportedOperationException("Expected primary constructor on ${classifier.simpleName}")
                            child.call(*property.toTypedArray())
                        }
                    }
                } catch (exception: Throwable) {
                    // Any failure here, including a class with no primary constructor, becomes
                    // null for an optional parameter and is rethrown otherwise.
                    if (parameter.isOptional) {
                        null as ConcreteChildPreviewRow?
                    } else throw exception
                }
            }

        // Values are passed by position, so ranges must match the target constructor's parameters
        // in count and order.
        return outPrimaryConstructor.call(*propertyValues.toTypedArray())
    }
}
