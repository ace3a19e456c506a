/*
 * Stand-in, not the library's own: the ad SDK's RecentlyNonNull marker, which no served jar
 * holds. It only marks; nothing reads it.
 */
package androidx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
