/*
 * Data for one travel item: image list, title, view count, tags, description, customer service QQ
 * and a web address. The list getters never return null.
 */
package com.velnemex.index.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游详情内容
 */
public class InfoIndexTravelDetailsInfo {

    private List<String> imgs;
    private String title;
    //浏览次数
    private String view;
    private List<String> tags;
    private String desc;
    //客服QQ
    private String qq;
    private String weburl;

    /**
     * A null image list is replaced by a stored empty list.
     */
    public List<String> getImgs() {
        if (null == imgs)
            imgs = new ArrayList<>();
        return imgs;
    }

    public String getTitle() {
        return title;
    }

    public String getView() {
        return view;
    }

    /**
     * Tags get the same treatment, so a tag container can be filled by looping without a null
     * check.
     */
    public List<String> getTags() {
        if (null == tags)
            tags = new ArrayList<>();
        return tags;
    }

    public String getDesc() {
        return desc;
    }

    public String getQq() {
        return qq;
    }

    public String getWeburl() {
        return weburl;
    }
}
