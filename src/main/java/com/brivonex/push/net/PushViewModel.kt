/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.brivonex.push.net

class PushViewModel
