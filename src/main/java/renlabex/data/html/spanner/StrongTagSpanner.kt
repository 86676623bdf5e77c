/*
 * Treats "strong" exactly like "b", inheriting the bold span and changing only the tag name.
 */
package renlabex.data.html.spanner

class StrongTagSpanner : BoldTagSpanner() {

    override val tagName = "strong"
}
