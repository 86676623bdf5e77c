/*
 * A service whose likes content is switched by a Boolean.
 */
package renlabex.data.service

interface ShowLikesService : Service {

    fun setLikesContent(value: Boolean)
}
