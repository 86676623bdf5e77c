/*
 * Paragraph tag with an optional class; the serializer opens it with null.
 */
package renlabex.data.html

internal data class P(val clazz: String?) : Tag()
