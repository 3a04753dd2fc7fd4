package com.evvotia.ecommerce.ui.order.afterSale.submitApply

//from相册
private const val ALBUM = 1001
//from拍照
private const val TAKE_PHOTO = 1002
