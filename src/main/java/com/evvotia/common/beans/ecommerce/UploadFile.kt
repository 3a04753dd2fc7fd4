/*
 * Immutable, Serializable holder of one image's id, name and url.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class UploadFile(
        val image_id: String,//图片uuid
        val image_name: String,
        val url: String
) : Serializable
