/*
 * Declares U, a stateless singleton Tag case rendered as <u>.
 */
package renlabex.data.html

internal object U : Tag()
