/*
 * Pairs an access key secret with a user id; both may be null.
 */
package com.brivonex.image.data

data class VideoSecretData(
    val accessKeySecret: String? = null,
    val userId: String? = null
)
