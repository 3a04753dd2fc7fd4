/*
 * Declares an empty class with no members or behaviour.
 */
package com.evvotia.ecommerce.utils

class ReBuyUtils {
}
