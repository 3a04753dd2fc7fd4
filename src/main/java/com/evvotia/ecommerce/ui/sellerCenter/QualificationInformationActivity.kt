/*
 * Declares two file-private integer constants, ALBUM and TAKE_PHOTO.
 */
package com.evvotia.ecommerce.ui.sellerCenter

private const val ALBUM = 1001
private const val TAKE_PHOTO = 1002
