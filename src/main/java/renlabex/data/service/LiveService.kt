/*
 * Service contract with a counter of callers that ask to keep its connection open.
 */
package renlabex.data.service

interface LiveService : Service {

    fun incrementKeepConnectionAliveCounter()

    fun decrementKeepConnectionAliveCounter()
}
