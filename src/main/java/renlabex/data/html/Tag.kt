/*
 * Renders sealed Tag cases as HTML text: each case maps to a tag name, and the opening and closing
 * tags are built from that name.
 */
package renlabex.data.html

internal sealed class Tag {

    /**
     * The when has no else, so adding a subclass stops compilation until each of these expressions
     * covers it.
     */
    fun getTagName(): String = when (this) {
        B -> "b"
        I -> "i"
        is P -> "p"
        is Span -> "span"
        U -> "u"
    }

    /**
     * A P whose clazz is "x" opens as <p class="x">; a Span always gets a class attribute.
     */
    fun getOpeningTag(): String = when (this) {
        is P -> {
            val className = clazz
            if (className != null) {
                "<${getTagName()} class=\"$className\">"
            } else {
                "<${getTagName()}>"
            }
        }
        is Span -> "<${getTagName()} class=\"${span.value}\">"
        B, I, U -> "<${getTagName()}>"
    }

    fun getClosingTag(): String {
        return "</${getTagName()}>"
    }
}
