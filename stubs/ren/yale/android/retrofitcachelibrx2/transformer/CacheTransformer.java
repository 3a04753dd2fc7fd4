/*
 * Stand-in for the retrofit cache library's CacheTransformer (ren.yale.android.retrofitcachelibrx2,
 * not served by Maven Central). Nothing is cached, so the transformer passes the stream through.
 */
package ren.yale.android.retrofitcachelibrx2.transformer;

import io.reactivex.ObservableTransformer;

public final class CacheTransformer {
    private CacheTransformer() {
    }

    public static <T> ObservableTransformer<T, T> emptyTransformer() {
        return upstream -> upstream;
    }
}
