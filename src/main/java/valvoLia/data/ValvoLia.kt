/*
 * Record with a required id plus nullable fields; its nested Adapter holds the converter between
 * LearningItemType and its String column form.
 */
package valvoLia.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.LearningItemType

public data class ValvoLia(
  public val id: String,
  public val name: String?,
  public val description: String?,
  public val type: LearningItemType?,
) {
  public class Adapter(
    public val typeAdapter: ColumnAdapter<LearningItemType, String>,
  )
}
