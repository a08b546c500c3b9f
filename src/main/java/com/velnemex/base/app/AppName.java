/*
 * Flavor checks, where each isX method compares one fixed name with BuildConfig.FLAVOR. Because
 * the names all differ, at most one of them is true in a given build.
 */
package com.velnemex.base.app;

import com.velnemex.funny.BuildConfig;

/**
 * 渠道（flavor）判断
 */
public class AppName {

    private static boolean is(String name) {
        // Calling equals on the literal keeps the match exact and case-sensitive, and a null
        // FLAVOR simply gives false.
        return name.equals(BuildConfig.FLAVOR);
    }

    public static boolean isWyc() {
        return is("wyc");
    }

    public static boolean isRryk() {
        return is("rryk");
    }

    public static boolean isLenn() {
        return is("lenn");
    }

    public static boolean isLuqijiu() {
        return is("luqijiu");
    }

    public static boolean isTibei() {
        return is("tibei");
    }

    public static boolean isJbsc() {
        return is("jbsc");
    }

    public static boolean isWeizhifu() {
        return is("weizhifu");
    }

    public static boolean isWuJiuBa() {
        return is("wujiuba");
    }

    public static boolean isYouwx() {
        return is("youwx");
    }
}
