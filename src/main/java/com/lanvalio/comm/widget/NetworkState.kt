package com.lanvalio.comm.widget

/**
 * Common state switching shared by the page delegate and the state layout.
 */
interface NetworkState {
    /**
     * Show the loading layout
     */
    fun showLoading()

    /**
     * Show the empty layout
     */
    fun showEmpty()



    /**
     * Show the error layout
     */
    fun showError()





    /**
     * Show the content layout
     */
    fun showContent()
}
