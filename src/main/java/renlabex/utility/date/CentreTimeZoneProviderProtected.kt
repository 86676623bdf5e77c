/*
 * Marker annotation that is kept in compiled class files but is not visible to runtime reflection.
 */
package renlabex.utility.date

@Retention(AnnotationRetention.BINARY)
annotation class CentreTimeZoneProviderProtected
