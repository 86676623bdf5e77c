/*
 * Carries a row's id, channel id and nullable item and post ids.
 */
package belnoTro.data

data class FindDescriptorById(val id: String, val channel_id: String, val item_id: String?, val post_id: String?)
