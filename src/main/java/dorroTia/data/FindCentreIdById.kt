package dorroTia.data

/**
 * Holds a single nullable centre id.
 */
public data class FindCentreIdById(
  public val centre_id: String?,
)
