/*
 * Empty common base type for the API result classes below; it declares no fields.
 */
package com.taldania.health.commonlibrary.api.data;

public class BaseSinaHealthResult {
}
