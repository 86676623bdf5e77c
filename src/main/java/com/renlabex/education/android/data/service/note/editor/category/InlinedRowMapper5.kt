/*
 * Reflectively converts an input object into an output object. The ranges pick input property
 * values by index and group them, one group for each output constructor parameter. Each group is
 * converted to the parameter's class: a fitting single value is kept, a single string is decoded
 * by Gson for collection types, and other groups are passed to the class's primary constructor. A
 * conversion failure on an optional parameter becomes null, and the converted arguments finally go
 * to the output primary constructor.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.google.gson.Gson
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreviewRow
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

private class InlinedRowMapper5(
  private val ranges: List<IntProgression>,
  private val inPrimaryConstructorProperties: List<String>,
  private val inMemberLut: Map<String, KProperty1<Any, Any?>?>,
  private val inClass: KClass<Any>,
  private val outPrimaryConstructorProperties: List<KParameter>,
  private val gson: Gson?,
  private val outPrimaryConstructor: KFunction<Any>
) : (Any) -> Any? {
  override fun invoke(value: Any): Any? {
    // Each range selects the input properties that build one output constructor argument
    val args = ranges.mapIndexed { groupIndex, intProgression ->
      val group = intProgression.map { fieldIndex ->
        val fieldName = inPrimaryConstructorProperties[fieldIndex]
        // Missing lookup entries throw here, outside the try, so optional parameters cannot turn
        // them into null.
        val field = inMemberLut[fieldName]
        if (field != null) {
          field.get(value)
        } else {
          throw IllegalArgumentException(
            "Failed to find member $fieldName at index $fieldIndex in class $inClass"
          )
        }
      }
      // The group's index selects its parameter, so there must be no more ranges than output
      // parameters, and the final call needs one argument per parameter.
      val expectedParameter = outPrimaryConstructorProperties[groupIndex]
      val expectedType = expectedParameter.type.classifier as KClass<*>
      try {
        // Example: a single Boolean for a Boolean parameter, or a single null, is returned as it
        // is.
        if (group.size == 1 && (group.first() == null || group.first()!!::class.isSubclassOf(expectedType))) {
          group.first()
        } else if (expectedType.isSubclassOf(Number::class)) {
          group.first()
        } else if (group.size == 1 && expectedType.isSubclassOf(Collection::class)) {
          require(gson != null) { "Cannot use json deserialization without Gson argument" }
          // Requires Gson and a single string, which is parsed with the parameter's full generic
          // Java type.
          gson.fromJson(group.first() as String, expectedParameter.type.javaType)
        } else {
          val primaryConstructor = expectedType.primaryConstructor
            ?: throw UnsupportedOperationException("Expected primary constructor on ${expectedType.simpleName}")
          // Example: two grouped values for a type with a two-argument primary constructor
          // construct that type in range order.
          primaryConstructor.call(*group.toTypedArray())
        }
      } catch (ex: Throwable) {
        if (expectedParameter.isOptional) null else throw ex
      }
    }
    return outPrimaryConstructor.call(*args.toTypedArray())
  }
}
