/*
 * Declares AppExport, an empty class with no members, state or behavior.
 */
package com.brivonex.app_export

class AppExport
