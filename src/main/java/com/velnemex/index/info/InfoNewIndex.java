/*
 * Payload of the project home page, made of banner slides, a pro1 section and a pro2 section. Each
 * section pairs a filter value with a list of entries. Pro2 reuses Pro1's filter type, and its
 * rows extend Pro1's rows with a description and view count. The list getters replace a null list
 * with a stored empty one, while the section getters return their object as stored.
 */
package com.velnemex.index.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目首页：轮播图、横向推荐（pro1）、项目列表（pro2）
 */
public class InfoNewIndex {

    private List<BannerBean> banner;
    private Pro1Bean pro1;
    private Pro2Bean pro2;

    /**
     * A null banner list becomes a stored empty one, so callers can always check its size.
     */
    public List<BannerBean> getBanner() {
        if (null == banner)
            banner = new ArrayList<>();
        return banner;
    }

    /**
     * Unlike the list getters, this returns the field as is, so it is null unless it was set.
     */
    public Pro1Bean getPro1() {
        return pro1;
    }

    /**
     * Also returned as stored; check for null before calling getList.
     */
    public Pro2Bean getPro2() {
        return pro2;
    }

    /**
     * One banner slide. Every field, including the type codes, is a string.
     */
    public static class BannerBean {
        private String tbimage;
        private String title;
        private String proj_type;
        //1项目（link_url 为 xxx-项目id），2网页
        private String link_type;
        private String link_url;

        public String getTbimage() {
            return tbimage;
        }

        public String getTitle() {
            return title;
        }

        public String getProj_type() {
            return proj_type;
        }

        public String getLink_type() {
            return link_type;
        }

        public String getLink_url() {
            return link_url;
        }
    }

    /**
     * Section holding a filter value and the entries shown in the horizontal pro1 list.
     */
    public static class Pro1Bean {
        private FilterBean filter;
        private List<ListBean> list;

        public FilterBean getFilter() {
            return filter;
        }

        /**
         * A null entry list becomes a stored empty one.
         */
        public List<ListBean> getList() {
            if (null == list)
                list = new ArrayList<>();
            return list;
        }

        /**
         * A filter holding a single string value. Pro2Bean reuses this type for its own filter.
         */
        public static class FilterBean {
            private String value;

            public String getValue() {
                return value;
            }
        }

        /**
         * One pro1 entry with id, type, title and image. ListBeanX inherits these four fields.
         */
        public static class ListBean {
            private String id;
            private String type;
            private String title;
            private String tbimage;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getTbimage() {
                return tbimage;
            }
        }
    }

    public static class Pro2Bean {
        /**
         * This is Pro1Bean's filter type, so both sections read their filter the same way.
         */
        private Pro1Bean.FilterBean filter;
        private List<ListBeanX> list;

        public Pro1Bean.FilterBean getFilter() {
            return filter;
        }

        /**
         * A null list becomes a stored empty one, so AdapterNewIndex can be given it directly.
         */
        public List<ListBeanX> getList() {
            if (null == list)
                list = new ArrayList<>();
            return list;
        }

        /**
         * 项目列表行：同 Pro1 的行，另有描述和浏览次数
         */
        public static class ListBeanX extends Pro1Bean.ListBean {
            /**
             * Extra fields on top of the inherited id, type, title and image.
             */
            private String desc;
            //浏览次数
            private String view;

            public String getDesc() {
                return desc;
            }

            public String getView() {
                return view;
            }
        }
    }
}
