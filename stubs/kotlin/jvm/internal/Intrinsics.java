package kotlin.jvm.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the one member of kotlin-stdlib's Intrinsics that CodeFragment calls; it is private
 * in kotlin-stdlib itself.
 */
public class Intrinsics {

    /** Removes this class's own frames from the throwable's stack trace and returns it. */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable) {
        List<StackTraceElement> kept = new ArrayList<>();
        for (StackTraceElement element : throwable.getStackTrace()) {
            if (!Intrinsics.class.getName().equals(element.getClassName())) {
                kept.add(element);
            }
        }
        throwable.setStackTrace(kept.toArray(new StackTraceElement[0]));
        return throwable;
    }
}
