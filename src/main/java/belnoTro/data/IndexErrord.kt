/*
 * Groups an id and channel id with optional item and post ids.
 */
package belnoTro.data

data class IndexErrord(val id: String, val channel_id: String, val item_id: String?, val post_id: String?)
