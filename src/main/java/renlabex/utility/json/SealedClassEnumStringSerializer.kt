package renlabex.utility.json

import kotlin.reflect.KClass
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.primaryConstructor
import renlabex.utility.extension.camelToSnakeCase
import renlabex.utility.extension.snakeToUpperCamelCase

/**
 * Converts sealed-class "enum" values to and from snake_case strings matching subclass simple
 * names.
 */
class SealedClassEnumStringSerializer<T : Any>(type: KClass<T>) {
    private val sealedSubclasses: List<KClass<out T>> = type.sealedSubclasses
    
    fun write(value: T?): String? {
        return value?.let {
            val clazz = it.javaClass
            if (clazz.isAnnotationPresent(
                    SealedClassEnumUnknown::class.java
                )
            ) {
                // A @SealedClassEnumUnknown subclass keeps the raw value in its first declared property
                //  and is used as a catch all when a value matches no known subclass of the sealed class
                clazz.kotlin.declaredMemberProperties.first().get(it).toString()
            } else {
                // For example, object FitCover is written as "fit_cover".
                clazz.simpleName.camelToSnakeCase()
            }
        }
    }
    
    fun read(value: String?): T? = value?.snakeToUpperCamelCase()?.let { simpleName ->
        sealedSubclasses.firstOrNull { it.simpleName == simpleName }?.objectInstance
            ?: sealedSubclasses.firstOrNull { it.annotations.any { it is SealedClassEnumUnknown } }?.primaryConstructor?.call(
                value
            )
    }
}
