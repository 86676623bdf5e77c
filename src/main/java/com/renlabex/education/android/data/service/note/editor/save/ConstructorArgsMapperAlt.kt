/*
 * Converts an input object into an output type through Kotlin reflection; the output constructor
 * receives one argument per entry in ranges, so ranges and outPrimaryConstructorProperties must
 * agree with its parameters in count and order.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.google.gson.Gson
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

// Builds the output object by reading, for each output constructor parameter, the input properties in its index range.
class ConstructorArgsMapperAlt(
    private val ranges: List<IntProgression>,
    private val inPrimaryConstructorProperties: List<String>,
    private val inMemberLut: Map<String, KProperty1<Any, *>>,
    private val inClass: KClass<*>,
    private val outPrimaryConstructorProperties: List<KParameter>,
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<*>
) :
    (Any) -> (Any?) {
    override fun invoke(value: Any): Any? {
        val mapped = ranges.mapIndexed { i, range ->
            range.map { index ->
                val propertyName = inPrimaryConstructorProperties[index]
                // A property name with no entry in inMemberLut fails with an
                // IllegalArgumentException giving the name, its index and the input class.
                requireNotNull(inMemberLut[propertyName]) { "Failed to find member $propertyName at index $index in class $inClass" }
                    .get(value)
            }.let { args ->
                val parameter = outPrimaryConstructorProperties[i]
                val kc1 = parameter.type.classifier as KClass<Any>
                try {
                    when {
                        // Cases are tried in order: a lone null or a lone value already of the
                        // parameter's type is used as is; a Number parameter uses only the first
                        // value; a lone String for a Collection parameter is parsed as JSON into
                        // its generic type; otherwise all values go to the parameter class's
                        // primary constructor, e.g. range 0..1 passes it two arguments.
                        args.size == 1 && args.first() == null -> args.first()
                        args.size == 1 && args.first()!!::class.isSubclassOf(kc1) -> args.first()
                        kc1.isSubclassOf(Number::class) -> args.first()
                        args.size == 1 && kc1.isSubclassOf(Collection::class) ->
                            requireNotNull(gson) { "Cannot use json deserialization without Gson argument" }
                                .fromJson(
                                    args.first() as String,
                                    parameter.type.javaType
                                )
                        else -> (kc1.primaryConstructor
                            ?: throw UnsupportedOperationException("Expected primary constructor on ${kc1.simpleName}"))
                            .call(*args.toTypedArray())
                    }
                } catch (e: Throwable) {
                    // Any Throwable above, a missing Gson included, yields null for optional
                    // parameters; KFunction.call passes that null positionally instead of applying
                    // the default.
                    if (parameter.isOptional) {
                        // Optional parameters map to null
                        null as EvmeMexDescriptor?
                    } else {
                        throw e
                    }
                }
            }
        }
        return outPrimaryConstructor.call(*mapped.toTypedArray())
    }
}
