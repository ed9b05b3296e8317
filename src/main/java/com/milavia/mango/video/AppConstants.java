package com.milavia.mango.video;

/**
 * 通用常量
 */
public final class AppConstants {

    /**
     * 长整型的0值
     */
    public static final Long ZERO_LONG = 0L;
    /**
     * 空字符串数组
     */
    public static final String[] EMPTY_STRINGS = new String[0];

}
