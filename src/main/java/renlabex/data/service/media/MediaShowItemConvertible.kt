/*
 * Marks types that can supply a MediaShowItem describing their medium.
 */
package renlabex.data.service.media

interface MediaShowItemConvertible {
    val mediaShowItem: MediaShowItem
}
