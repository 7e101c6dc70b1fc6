/*
 * An empty singleton with no members or state.
 */
package com.brivonex.statistics

object EventId {

}
