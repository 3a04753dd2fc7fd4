/*
 * Stand-in for the retrofit cache library's @Cache (ren.yale.android.retrofitcachelibrx2, not
 * served by Maven Central): marks how long a request's answer may be cached. The stand-in caches
 * nothing; requests always go to the server.
 */
package ren.yale.android.retrofitcachelibrx2.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Cache {
    long time() default -1;

    TimeUnit timeUnit() default TimeUnit.SECONDS;
}
