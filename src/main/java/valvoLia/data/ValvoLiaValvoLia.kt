/*
 * One link row: parent and child ids under a centre, with an optional insertion index.
 */
package valvoLia.data

public data class ValvoLiaValvoLia(
  public val parent_id: String,
  public val child_id: String,
  public val centre_id: String,
  public val insertion_index: Long?,
)
