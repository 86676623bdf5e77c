/*
 * Converts an instance of one class into another by reflection. invoke reads selected properties
 * of the input, converts them to each output parameter's type, and then calls the output
 * constructor. Input properties are looked up by name through inMemberLut, in the order given by
 * inPrimaryConstructorProperties.
 */
package renlabex.data.service.storieseducator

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
 * Builds a value through [outPrimaryConstructor], each of its parameters taking the
 * properties of the input value found at the indices of the matching range.
 */
class MappedConstructorCall(
  val ranges: List<IntProgression>,
  val inPrimaryConstructorProperties: List<String>,
  val inMemberLut: Map<String, KProperty1<*, *>>,
  val inClass: KClass<*>,
  val outPrimaryConstructorProperties: List<KParameter>,
  val gson: Gson?,
  val outPrimaryConstructor: KFunction<*>
) : Function1<Any, Any?> {

  override fun invoke(value: Any): Any? {
    // Ranges line up with outPrimaryConstructorProperties by index. For example, ranges [0..0,
    // 1..2] feed input property 0 to output parameter 0, and input properties 1 and 2 to output
    // parameter 1.
    val args = ranges.mapIndexed { outIndex, range ->
      val values = range.map { inIndex ->
        val propertyName = inPrimaryConstructorProperties[inIndex]
        val property = inMemberLut[propertyName]
          ?: throw IllegalArgumentException(
            "Failed to find member $propertyName at index $inIndex in class $inClass"
          )
        (property as KProperty1<Any, Any?>).get(value)
      }
      val outKParam = outPrimaryConstructorProperties[outIndex]
      val paramClass = outKParam.type.classifier as KClass<*>

      try {
        // The first matching case wins. A single null passes through unchanged. A single value
        // already of the parameter's class is reused. A Number parameter takes only the first
        // value. A single String for a Collection parameter is parsed as JSON. In all other cases,
        // the values become arguments to the parameter class's primary constructor.
        if (values.size == 1 && values.first() == null) {
          values.first()
        } else if (values.size == 1 && values.first()!!::class.isSubclassOf(paramClass)) {
          values.first()
        } else if (paramClass.isSubclassOf(Number::class)) {
          values.first()
        } else if (values.size == 1 && paramClass.isSubclassOf(Collection::class)) {
          requireNotNull(gson) {
            "Cannot use json deserialization without Gson argument"
          }
          val jsonValue = values.first() as String
          gson.fromJson(jsonValue, outKParam.type.javaType)
        } else {
          (paramClass.primaryConstructor
            ?: throw UnsupportedOperationException(
              "Expected primary constructor on ${paramClass.simpleName}"
            )).call(*values.toTypedArray())
        }
      } catch (throwable: Throwable) {
        // If any conversion fails, an optional parameter receives null, while a required parameter
        // rethrows the error.
        when {
          outKParam.isOptional -> null
          else -> throw throwable
        }
      }
    }
    return outPrimaryConstructor.call(*args.toTypedArray())
  }

}
