/*
 * Marks the constant EnumTypeAdapter returns for null or unknown JSON strings.
 */
package renlabex.utility.json

@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultJSONValue
