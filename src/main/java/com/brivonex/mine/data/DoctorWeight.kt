/*
 * Holds optional integer weights, one per doctor attribute such as appraisal, certification,
 * consult count, service type and six prices, with each price weight paired with a matching Lth
 * field.
 */
package com.brivonex.mine.data

/**
 * Each field is a nullable Int defaulting to null, so an unset weight stays distinct from a weight
 * of zero.
 */
data class DoctorWeight(
    val appraiseWeight: Int? = null,
    val bottomPriceWeight: Int? = null,
    val bottomPriceWeightLth: Int? = null,
    val certificationWeight: Int? = null,
    val consultCountWeight: Int? = null,
    val consultPriceWeight: Int? = null,
    val consultPriceWeightLth: Int? = null,
    val offlinePriceWeight: Int? = null,
    val offlinePriceWeightLth: Int? = null,
    val outpatientPriceWeight: Int? = null,
    val outpatientPriceWeightLth: Int? = null,
    val prescribePriceWeight: Int? = null,
    val prescribePriceWeightLth: Int? = null,
    val reversionRateWeight: Int? = null,
    val severTypeWeight: Int? = null,
    val telephonePriceWeight: Int? = null,
    val telephonePriceWeightLth: Int? = null
)
