/*
 * Base fragment for pager pages that load their data only when first shown. onLazyLoad runs once,
 * after the view exists (so synthetic views and the BaseFragment dialogs are ready) and the page
 * is visible: a pager page when it becomes the current one, any other fragment on its first
 * resume.
 */
package com.evvotia.ecommerce.base

abstract class BaseLazyFragment : BaseFragment() {

    private var isLoaded = false

    /**
     * Called once per fragment instance, on its first visible resume.
     */
    abstract fun onLazyLoad()

    override fun onResume() {
        super.onResume()
        lazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isResumed) lazyLoad()
    }

    private fun lazyLoad() {
        if (!isLoaded && userVisibleHint && view != null) {
            isLoaded = true
            onLazyLoad()
        }
    }
}
