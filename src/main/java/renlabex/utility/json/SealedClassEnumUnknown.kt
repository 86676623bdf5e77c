/*
 * Marks the catch-all subclass, and runtime retention lets SealedClassEnumStringSerializer find it
 * by reflection.
 */
package renlabex.utility.json

@Retention(AnnotationRetention.RUNTIME)
annotation class SealedClassEnumUnknown
