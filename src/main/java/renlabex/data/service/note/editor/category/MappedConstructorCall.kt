package renlabex.data.service.note.editor.category

import com.google.gson.Gson
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType

/**
 * Builds the output object by reading the input's members; the members of each range
 * are combined into one argument of the output's primary constructor.
 */
class MappedConstructorCall(
	private val ranges: List<IntProgression>,
	private val inPrimaryConstructorProperties: List<String>,
	private val inMemberLut: Map<String, KProperty1<Any, *>>,
	private val inClass: KClass<*>,
	private val outPrimaryConstructorProperties: List<KParameter>,
	private val gson: Gson?,
	private val outPrimaryConstructor: KFunction<*>
) : (Any) -> Any? {

	/**
	 * For each range, the input members at those indices are read, and the output constructor
	 * receives one argument built from them.
	 */
	@OptIn(ExperimentalStdlibApi::class)
	override fun invoke(value: Any): Any? {
		// Each range's position selects the output parameter, so ranges must follow the output
		// constructor's parameter order.
		val args = ranges.mapIndexed { index, range ->
			val list = range.map { propertyIndex ->
				val property = inPrimaryConstructorProperties[propertyIndex]
				// A listed name without a matching member is reported with its index and the input
				// class.
				val memberProperty = inMemberLut[property]
					?: throw IllegalArgumentException("Failed to find member $property at index $propertyIndex in class $inClass")
				memberProperty.get(value)
			}
			val parameter = outPrimaryConstructorProperties[index]
			@Suppress("UNCHECKED_CAST")
			val parameterClass = parameter.type.classifier as KClass<Any>
			val argument: Any? = try {
				when {
					// A single value that is null or already of the parameter's type is passed as is
					list.size == 1 && (list.first() == null || list.first()!!::class.isSubclassOf(parameterClass)) -> list.first()
					// For a numeric parameter only the first value is used, and the rest of the
					// range is ignored.
					parameterClass.isSubclassOf(Number::class) -> list.first()
					// A single value for a collection parameter is taken as JSON text and
					// deserialized to the full generic type.
					list.size == 1 && parameterClass.isSubclassOf(Collection::class) -> {
						requireNotNull(gson) { "Cannot use json deserialization without Gson argument" }
						gson.fromJson<Any?>(list.first() as String, parameter.type.javaType)
					}
					else -> {
						// Otherwise the range's values become the arguments of the parameter
						// class's own primary constructor, in range order.
						val primaryConstructor = parameterClass.primaryConstructor
							?: throw UnsupportedOperationException("Expected primary constructor on ${parameterClass.simpleName}")
						primaryConstructor.call(*list.toTypedArray())
					}
				}
			} catch (e: Throwable) {
				// An optional parameter falls back to null; all other failures are rethrown
				// unchanged.
				if (parameter.isOptional) null else throw e
			}
			argument
		}
		// Arguments are passed positionally, so the number of ranges must equal the output
		// constructor's parameter count.
		return outPrimaryConstructor.call(*args.toTypedArray())
	}
}
