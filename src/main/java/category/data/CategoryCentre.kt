/*
 * One row linking a category to a centre, with a nullable ordering index.
 */
package category.data

data class CategoryCentre (
  val category_id: String,
  val centre_id: String,
  val insertion_index: Long?
)
