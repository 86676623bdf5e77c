/*
 * Maps any input object to a new U through reflection, one output constructor argument at a time.
 * Each range holds positions in inPrimaryConstructorProperties, and the properties at those
 * positions are read through inMemberLut. Each argument is then produced by direct pass-through,
 * Number pass-through, Gson decoding of a JSON string into a collection type, or a nested
 * primary-constructor call. An argument whose conversion throws becomes null only when its
 * parameter is optional.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.google.gson.Gson
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreviewRow
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

/**
 * Range i supplies the argument for parameter i of outPrimaryConstructor; gson is needed only when
 * a collection parameter must be decoded, and inClass is only used in the error text.
 */
class ConstructorArgsMapperB<out U : Any>(
    private val ranges: List<IntRange>,
    private val inPrimaryConstructorProperties: List<String>,
    private val inMemberLut: Map<String, KProperty1<Any, *>>,
    private val inClass: KClass<*>,
    private val outPrimaryConstructorProperties: List<KParameter>,
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<U>
) : (Any) -> U {
    /**
     * value must be an instance that the KProperty1 getters in inMemberLut accept, otherwise get
     * throws.
     */
    override fun invoke(value: Any): U {
        val result = ranges
            .mapIndexed(fun(
                index: Int,
                intIndices: IntRange
            ): Any? {
                val values = mutableListOf<Any?>()
                // Example: the range 0..1 over names [id, name, age] collects id and name, in that
                // order.
                for (i in intIndices) {
                    val name = inPrimaryConstructorProperties[i]

                    // This throws outside runCatching, so even an optional parameter fails when a
                    // listed name has no getter.
                    val member = inMemberLut[name] ?: throw IllegalArgumentException(
                        "Failed to find member $name at index $i in class $inClass"
                    )

                    values.add(member.get(value))
                }

                val argument = outPrimaryConstructorProperties[index]

                @Suppress("UNCHECKED_CAST")
                val argumentClass = argument.type.classifier as KClass<Any>

                fun Any.type(): KClass<*> = this::class

                // isSubclassOf also accepts the class itself, so a single Int value for an Int
                // parameter qualifies, as does a single null.
                fun primitiveConstructionCheck(): Boolean {
                    val conditions = mutableListOf<Boolean>()

                    conditions.add(values.size == 1)

                    if (values.size == 1) {
                        conditions.add(
                            values.first()?.let { it.type().isSubclassOf(argumentClass) } ?: true
                        )
                    }

                    return conditions.all { it }
                }

                fun complexConstructionCheck(): Boolean {
                    return values.size == 1 && argumentClass.isSubclassOf(Collection::class)
                }

                // Matches every Number subclass whatever the value count, handing over the first
                // value untouched.
                fun numberConstruction(): Boolean {
                    return argumentClass.isSubclassOf(Number::class)
                }

                return runCatching {
                    when {
                        primitiveConstructionCheck() -> values.first()

                        numberConstruction() -> values.first()

                        complexConstructionCheck() -> {
                            // A missing Gson throws IllegalArgumentException inside runCatching,
                            // so an optional collection parameter then gets null.
                            requireNotNull(gson) {
                                "Cannot use json deserialization without Gson argument"
                            }

                            // argument.type.javaType keeps generics, so a List<String> parameter
                            // is decoded with String elements, not raw maps.
                            gson.fromJson<Any>(values.first() as String, argument.type.javaType)
                        }

                        else -> {
                            // A type without a primary constructor throws here, which the fallback
                            // below turns into null for optional parameters.
                            val constructor = argumentClass.primaryConstructor
                                ?: throw UnsupportedOperationException("Expected primary constructor on ${argumentClass.simpleName}")
                            constructor.call(*values.toTypedArray())
                        }
                    }
                }.getOrElse { throwable ->
                    if (argument.isOptional) {
                        // Optional parameters fall back to null
                        null
                    } else throw throwable
                }
            })
        // This explicit positional call passes null where conversion failed rather than using
        // Kotlin default values.
        return outPrimaryConstructor.call(*result.toTypedArray())
    }
}
