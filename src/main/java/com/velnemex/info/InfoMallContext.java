/*
 * Pairs an entry name with an icon. The icon is an int that Buy9580ContextAdapter passes to
 * setImageResource.
 */
package com.velnemex.info;

/**
 * 商城中心的一个入口：名称和图标
 */
public class InfoMallContext {

    private String name;
    private int icon;

    public InfoMallContext(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
