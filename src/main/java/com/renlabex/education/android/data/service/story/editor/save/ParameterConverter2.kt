/*
 * Converts an object into an instance of another class through reflection. Positions in ranges
 * match the out constructor's parameters, and each holds indices of in class properties whose
 * values make up that parameter's group. Every group is converted to a single argument, and the
 * out constructor is then called with the arguments in order.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.google.gson.Gson
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType

// Builds an instance of the out class from the grouped properties of an in class instance
@OptIn(ExperimentalStdlibApi::class)
private class ParameterConverter2(
  private val ranges: List<IntProgression>,
  private val inPrimaryConstructorProperties: List<String>,
  private val inMemberLut: Map<String, KProperty1<Any, Any?>>,
  private val inClass: KClass<Any>,
  private val outPrimaryConstructorProperties: List<KParameter>,
  private val gson: Gson?,
  private val outPrimaryConstructor: KFunction<Any>
) : (Any) -> Any? {
  override fun invoke(value: Any): Any {
    // If ranges has more entries than the out constructor has parameters, the positional lookup
    // throws. An unknown property name throws before the try, so optional parameters do not catch
    // it.
    val inConstructorArguments = ranges
      .mapIndexed { newParamIndex, ints ->
        ints.map { index ->
          val name = inPrimaryConstructorProperties[index]
          (inMemberLut[name] ?: throw IllegalArgumentException(
            "Failed to find member $name at index $index in class $inClass"
          )).get(value)
        } to outPrimaryConstructorProperties[newParamIndex]
      }.map { (parameters, newConstructorProperty) ->
        val argumentType = newConstructorProperty.type.classifier as KClass<Any>
        try {
          // The first true branch decides. If none matches, the parameter's class is constructed
          // from the whole group, for example two values for a two-parameter primary constructor.
          when {
            parameters.size == 1 && (parameters.first() == null ||
              parameters.first()!!::class.isSubclassOf(argumentType)) -> parameters.first()
            // For Number parameters only the first grouped value is passed on, as is.
            argumentType.isSubclassOf(Number::class) -> parameters.first()
            // A lone value for a Collection parameter is cast to String and parsed as JSON with
            // Gson, using the parameter's generic type. A non-String value throws on the cast.
            parameters.size == 1 &&
              argumentType.isSubclassOf(Collection::class) -> {
              (gson ?: throw IllegalArgumentException(
                "Cannot use json deserialization without Gson argument"
              )).fromJson(
                parameters.first() as String,
                newConstructorProperty.type.javaType
              )
            }
            else -> argumentType
              .primaryConstructor
              ?.call(*parameters.toTypedArray()) ?: throw UnsupportedOperationException(
              "Expected primary constructor on ${argumentType.simpleName}"
            )
          }
        } catch (e: Throwable) {
          if (newConstructorProperty.isOptional) {
            // an optional parameter whose value cannot be converted is passed as null
            null as DorroTiaDescriptor?
          } else {
            throw e
          }
        }
      }.toTypedArray()
    // Arguments are passed by position, so the order of ranges must follow the out constructor's
    // parameter order.
    return outPrimaryConstructor.call(*inConstructorArguments)
  }
}
