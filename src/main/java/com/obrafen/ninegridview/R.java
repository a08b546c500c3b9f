package com.obrafen.ninegridview;

public final class R {
    public static final class attr {
        public static final int column_count = 0x7f04006d;
        public static final int delete_ratio = 0x7f040092;
        public static final int icon_addmore = 0x7f0400d0;
        public static final int icon_delete = 0x7f0400d1;
        public static final int is_edit_mode = 0x7f0400df;
        public static final int max_num = 0x7f040140;
        public static final int sapce_size = 0x7f040178;
        public static final int single_image_ratio = 0x7f04019c;
        public static final int single_image_size = 0x7f04019d;
    }
    public static final class drawable {
        public static final int ic_ninegrid_addmore = 0x7f080091;
        public static final int ic_ninegridimage_delete = 0x7f080092;
    }
    public static final class id {
        public static final int img_ninegrid_imagecontainer_content = 0x7f09010b;
        public static final int img_ninegrid_imagecontainer_delete = 0x7f09010c;
    }
    public static final class layout {
        public static final int layout_ninegrid_image_container = 0x7f0b0088;
    }
    public static final class styleable {
        public static final int[] NineGridView = { 0x7f04006d, 0x7f040092, 0x7f0400d0, 0x7f0400d1, 0x7f0400df, 0x7f040140, 0x7f040148, 0x7f040149, 0x7f04014a, 0x7f04014b, 0x7f04014c, 0x7f040178, 0x7f04019c, 0x7f04019d };
        public static final int NineGridView_column_count = 0;
        public static final int NineGridView_delete_ratio = 1;
        public static final int NineGridView_icon_addmore = 2;
        public static final int NineGridView_icon_delete = 3;
        public static final int NineGridView_is_edit_mode = 4;
        public static final int NineGridView_max_num = 5;
        public static final int NineGridView_ngv_gridSpacing = 6;
        public static final int NineGridView_ngv_maxSize = 7;
        public static final int NineGridView_ngv_mode = 8;
        public static final int NineGridView_ngv_singleImageRatio = 9;
        public static final int NineGridView_ngv_singleImageSize = 10;
        public static final int NineGridView_sapce_size = 11;
        public static final int NineGridView_single_image_ratio = 12;
        public static final int NineGridView_single_image_size = 13;
    }
}
