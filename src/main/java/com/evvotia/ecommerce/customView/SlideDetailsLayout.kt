/*
 * Holds the two states of a slide-to-details page: OPEN when the details are shown, CLOSE when
 * the first page is.
 */
package com.evvotia.ecommerce.customView

class SlideDetailsLayout {
    enum class Status {
        OPEN, CLOSE
    }
}
