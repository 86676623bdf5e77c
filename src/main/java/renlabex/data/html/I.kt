/*
 * Singleton tag that the span mapping emits for italic styles.
 */
package renlabex.data.html

internal object I : Tag()
