/*
 * Holds a category's id, its colour as a string, and its name.
 */
package renlabex.data.api.entity

data class Category(val id: String,
                    val color: String,
                    val name: String)
