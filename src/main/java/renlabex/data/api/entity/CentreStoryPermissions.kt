/*
 * Holds the story publish flag; the default, rebuilt on each access, denies it.
 */
package renlabex.data.api.entity

data class CentreStoryPermissions(val publish: Boolean?) {
    companion object {
        val default get() = CentreStoryPermissions(false)
    }
}
