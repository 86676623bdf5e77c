/*
 * Wraps a single nullable name string, with data-class equality and copy.
 */
package valvoLia.data

public data class FindName(
  public val name: String?,
)
