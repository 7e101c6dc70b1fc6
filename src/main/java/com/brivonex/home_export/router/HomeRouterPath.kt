/*
 * Holds the compile-time path string "/home/HomeFragment" for the home fragment.
 */
package com.brivonex.home_export.router

object HomeRouterPath {

    /**
     * HomeFragment
     */
    const val HOME_FRAGMENT = "/home/HomeFragment"
}
