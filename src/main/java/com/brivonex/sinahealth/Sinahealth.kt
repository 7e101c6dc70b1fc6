/*
 * Declares Sinahealth, an empty class with no members or state.
 */
package com.brivonex.sinahealth

class Sinahealth
