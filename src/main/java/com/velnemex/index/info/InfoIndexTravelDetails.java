/*
 * Wrapper around the travel detail content, returned as stored.
 */
package com.velnemex.index.info;

/**
 * 旅游详情
 */
public class InfoIndexTravelDetails {

    private InfoIndexTravelDetailsInfo info;

    public InfoIndexTravelDetailsInfo getInfo() {
        return info;
    }
}
