/*
 * Lists the two kinds of local persistence failure that PersistenceError carries.
 */
package renlabex.data.service

enum class LocalPersistenceError {

    ConcurrentAccess,

    Storage
}
