/*
 * Holds whether story templates are available; the default marks them unavailable.
 */
package renlabex.data.api.entity

data class CentreStoryTemplatesPermissions(val available: Boolean?) {
    companion object {
        val default get() = CentreStoryTemplatesPermissions(false)
    }
}
