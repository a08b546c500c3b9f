/*
 * Holds the API base address and an application package name as shared constants.
 */
package com.velnemex.base.port;

public class Info {

    public static final String PATH = "https://shop.example/Api/";
    public static final String PACKAGE_NAME = "com.velnemex.funny";

}
