/*
 * One row of the category table: id, color and name.
 */
package category.data

data class Category (
  val id: String,
  val color: String,
  val name: String
)
