/*
 * Callback that receives the compressed image File once compression succeeds.
 */
package com.evvotia.ecommerce.utils

import java.io.File

/**
 * Description:  压缩图片完成监听
 *
 */

interface OnCompressSuccessListener {
    fun compressSuccess(file:File)
}
