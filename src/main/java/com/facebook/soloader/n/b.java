package com.facebook.soloader.n;

/**
 * Loader delegate of {@link a_2}: loads the native library named by shortName.
 */
public interface b {

    /**
     * @return true when the library was loaded by this call
     */
    boolean a(String shortName, int libraryLoadFlags);
}
