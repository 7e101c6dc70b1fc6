/*
 * One step of a DialogChain, which moves on when it calls chain.process().
 */
package com.lanvalio.comm.dialog.chain

interface DialogInterceptor {
    fun intercept(chain: DialogChain)
}
