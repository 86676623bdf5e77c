/*
 * Converts sealed-class values to strings and back. write snake-cases an object's simple name.
 * read upper-camel-cases the string and picks the object with that name. A SealedClassEnumUnknown
 * subclass carries any string that matches no object.
 */
package com.renlabex.common.android.utility.json

import com.renlabex.common.android.utility.extension.camelToSnakeCase
import com.renlabex.common.android.utility.extension.snakeToUpperCamelCase
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.primaryConstructor

class SealedClassEnumStringSerializer<T : Any>(type: KClass<T>) {
	private val sealedSubclasses: List<KClass<out T>> = type.sealedSubclasses

	fun write(value: T?): String? {
		return when {
			value == null ->
				null

			// An unknown holder writes back the toString of its first declared property; first()
			// throws if it declares none.
			value::class.java.isAnnotationPresent(SealedClassEnumUnknown::class.java) ->
				@Suppress("UNCHECKED_CAST")
				(value::class.declaredMemberProperties.first() as KProperty1<T, *>).get(value).toString()

			else -> value
				.javaClass
				.simpleName
				.camelToSnakeCase()
		}
	}

	fun read(value: String?): T? {
		if(value == null) {
			return null
		}

		val formattedValue = value.snakeToUpperCamelCase()
		// objectInstance is null for subclasses that are not objects, so only object declarations
		// match here.
		val enumFromString = sealedSubclasses.find { it.simpleName == formattedValue }?.objectInstance

		if(enumFromString != null) {
			return enumFromString
		}

		// Unrecognised values go to the subclass marked SealedClassEnumUnknown, built with the
		// raw string; without such a subclass read returns null.
		val classUnknown = sealedSubclasses.find { it.annotations.any { it is SealedClassEnumUnknown } }
		// call succeeds only if the primary constructor takes exactly one String argument.
		return classUnknown?.primaryConstructor?.call(value)
	}
}
