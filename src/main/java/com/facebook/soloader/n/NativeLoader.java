package com.facebook.soloader.n;

import com.facebook.soloader.nativeloader.NativeLoaderDelegate;

/**
 * 原生库加载入口，实际的加载工作交给通过 {@link #init(NativeLoaderDelegate)} 设置的委托完成。
 */
public class NativeLoader {

    /** 原生库加载委托 */
    private static NativeLoaderDelegate sDelegate;

    private NativeLoader() {
    }

    /**
     * 设置原生库加载委托。只能调用一次，再次调用会抛出IllegalStateException。
     *
     * @param delegate 原生库加载委托
     */
    public static synchronized void init(final NativeLoaderDelegate delegate) {
        if (sDelegate != null) {
            throw new IllegalStateException("Cannot re-initialize NativeLoader.");
        }
        sDelegate = delegate;
    }

    /**
     * @return 如果已经设置了委托，则为true
     */
    public static synchronized boolean isInitialized() {
        return sDelegate != null;
    }

    /**
     * 以标志0加载由 {@code shortName} 标识的库。
     */
    public static boolean loadLibrary(final String shortName) {
        return loadLibrary(shortName, 0);
    }

    /**
     * 通过委托加载由 {@code shortName} 标识的库，尚未设置委托时抛出IllegalStateException。
     */
    public static boolean loadLibrary(final String shortName, int libraryLoadFlags) {
        final NativeLoaderDelegate delegateCopy;

        synchronized (NativeLoader.class) {
            delegateCopy = sDelegate;
            if (delegateCopy == null) {
                throw new IllegalStateException(
                        "NativeLoader has not been initialized.  To use standard native library "
                                + "loading, call NativeLoader.init(new SystemDelegate()).");
            }
        }

        // The delegate is copied under the lock but called outside it, so a slow library load
        // never blocks other threads. Because the delegate can be set only once, the copy cannot
        // go stale.
        return delegateCopy.loadLibrary(shortName, libraryLoadFlags);
    }
}
