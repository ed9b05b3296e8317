package com.facebook.soloader.n;

/**
 * 原生库加载入口，实际的加载工作交给通过 {@link #a(b)} 设置的委托完成。
 */
public class a_2 {

    /** 原生库加载委托 */
    private static b a;

    private a_2() {
    }

    /**
     * 设置原生库加载委托。只能调用一次，再次调用会抛出IllegalStateException。
     *
     * @param delegate 原生库加载委托
     */
    public static synchronized void a(final b delegate) {
        if (a != null) {
            throw new IllegalStateException("Cannot re-initialize NativeLoader.");
        }
        a = delegate;
    }

    /**
     * @return 如果已经设置了委托，则为true
     */
    public static synchronized boolean b() {
        return a != null;
    }

    /**
     * 以标志0加载由 {@code shortName} 标识的库。
     */
    public static boolean c(final String shortName) {
        return d(shortName, 0);
    }

    /**
     * 通过委托加载由 {@code shortName} 标识的库，尚未设置委托时抛出IllegalStateException。
     */
    public static boolean d(final String shortName, int libraryLoadFlags) {
        final b delegateCopy;

        synchronized (a_2.class) {
            delegateCopy = a;
            if (delegateCopy == null) {
                throw new IllegalStateException(
                        "NativeLoader has not been initialized.  To use standard native library "
                                + "loading, call NativeLoader.init(new SystemDelegate()).");
            }
        }

        // The delegate is copied under the lock but called outside it, so a slow library load
        // never blocks other threads. Because the delegate can be set only once, the copy cannot
        // go stale.
        return delegateCopy.a(shortName, libraryLoadFlags);
    }
}
