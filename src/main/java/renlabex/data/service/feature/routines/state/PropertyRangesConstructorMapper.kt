/*
 * Rebuilds one object as another by reflection. Each range of input properties feeds one parameter
 * of the output primary constructor, converted according to that parameter's type. The converted
 * values are then passed to that constructor by position, so ranges need one entry per output
 * parameter.
 */
package renlabex.data.service.feature.routines.state

import com.google.gson.Gson

import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

internal class PropertyRangesConstructorMapper(
  private val ranges: List<IntProgression>,
  private val inPrimaryConstructorProperties: List<String>,
  private val inMemberLut: Map<String, KProperty1<*, *>>,
  private val inClass: KClass<*>,
  private val outPrimaryConstructorProperties: List<KParameter>,
  private val gson: Gson?,
  private val outPrimaryConstructor: KFunction<*>
) : (Any) -> Any? {

  override fun invoke(value: Any): Any? {
    // Example: ranges [0..0, 1..2] give parameter 0 the property at index 0, and give parameter 1
    // a value built from properties 1 and 2.
    val params = ranges.mapIndexed { i, range ->
      val inProperties = range.map { index ->
        val name = inPrimaryConstructorProperties[index]
        // A missing name throws here, outside the try, so it fails even when the parameter is
        // optional.
        val property = inMemberLut[name]
          ?: throw IllegalArgumentException("Failed to find member $name at index $index in class $inClass")
        (property as KProperty1<Any, *>).get(value)
      }

      val outParam = outPrimaryConstructorProperties[i]
      val outClass = outParam.type.classifier as KClass<Any>

      try {
        // The cases are tried in order. A lone null stays null, and a lone value already of the
        // target class passes through. Numeric targets take the first value, a lone value for a
        // collection is parsed as JSON, and anything else goes to the target's own constructor.
        when {
          inProperties.size == 1 && inProperties.first() == null -> null
          inProperties.size == 1 && inProperties.first()!!::class.isSubclassOf(outClass) -> {
            inProperties.first()
          }
          outClass.isSubclassOf(Number::class) -> {
            // This may be a subtype of number? Unsure
            inProperties.first()
          }
          inProperties.size == 1 && outClass.isSubclassOf(Collection::class) -> {
            if (gson == null) {
              throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
            }
            gson.fromJson(inProperties.first() as String, outParam.type.javaType)
          }
          else -> {
            outClass.primaryConstructor?.call(*inProperties.toTypedArray())
              ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
          }
        }
      } catch (e: Throwable) {
        // Any conversion failure, including a non-String JSON input, becomes null for an optional
        // parameter and is rethrown otherwise.
        when (outParam.isOptional) {
          true -> null
          false -> throw e
        }
      }
    }
    return outPrimaryConstructor.call(*params.toTypedArray())
  }
}
