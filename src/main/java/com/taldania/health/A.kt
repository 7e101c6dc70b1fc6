/*
 * Declares an empty class A with no members or constructor parameters.
 */
package com.taldania.health

class A
