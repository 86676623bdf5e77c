/*
 * Same shape as IndexErrord: a required id plus a nullable story_id.
 */
package dorroTia.data

data class NeedsSaveInformationOnAppRestart(
    val id: String,
    val story_id: String?
)
