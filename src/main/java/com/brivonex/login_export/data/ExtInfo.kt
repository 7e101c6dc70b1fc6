/*
 * Mutable birthday and region fields, where each area, city and province name has a matching code,
 * all nullable and defaulting to empty.
 */
package com.brivonex.login_export.data

data class ExtInfo(

	var area: String? = "",

	var areaCode: String? = "",

	var birthday: String? = "",

	var city: String? = "",

	var cityCode: String? = "",

	var province: String? = "",

	var provinceCode: String? = ""

    )
