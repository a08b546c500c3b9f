/*
 * The four footer states that HolderListMore turns into labels; SUCCEED is the default and shows
 * the load-more text.
 */
package com.velnemex.base.enu;

/**
 * 列表底部加载更多状态
 */
public enum EnumListMore {
    LOADING, ERROR, NONE, SUCCEED
}
