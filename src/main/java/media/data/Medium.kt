/*
 * Single-column result of the medium lookup, holding the decoded medium, which may be null.
 */
package media.data

data class Medium(
    val medium: renlabex.data.api.model.entity.Media?
)
