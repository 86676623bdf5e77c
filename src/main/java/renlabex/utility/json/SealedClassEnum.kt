/*
 * Marker kept in class files but invisible to runtime reflection.
 */
package renlabex.utility.json

@Retention(AnnotationRetention.BINARY)
annotation class SealedClassEnum
