package dorroTia.data

/**
 * Pairs a row's required id with its optional story id.
 */
public data class Index(
  public val id: String,
  public val story_id: String?,
)
