/*
 * Declares HomeExport, a class with no members or state.
 */
package com.brivonex.home_export

class HomeExport
