/*
 * Holds one image for display or upload: where it comes from, its paths or URLs at several sizes,
 * and flags for deletion, default choice, upload result and layer mode. All fields are public and
 * mutable, so callers set them directly, and the class is Serializable so it can be passed between
 * components. PHOTOTYPE maps the source kind to and from the int codes 0 to 4.
 */
package com.brivonex.doctor.sdk.base.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {


    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_RESERT = 1;
    public static final int STATUS_MOSAIC = 2;
    public static final int STATUS_DEL = 3;

    public enum PHOTOTYPE {
        WEB_PHOTO, SDCARD_PHOTO, ASSETS_PHOTO, DRAWABLE_PHOTO, CONTENT;
        /**
         * Codes 0 to 4 map to the constants in declaration order; any other code, such as 7 or -1,
         * falls back to WEB_PHOTO.
         */
        public static PHOTOTYPE convert(int phototype) {
            if (phototype == 0) {
                return WEB_PHOTO;
            } else if (phototype == 1) {
                return SDCARD_PHOTO;
            } else if (phototype == 2) {
                return ASSETS_PHOTO;
            } else if (phototype == 3) {
                return DRAWABLE_PHOTO;
            } else if (phototype == 4) {
                return CONTENT;
            }
            return WEB_PHOTO;
        }
        /**
         * Inverse of convert, so convert(t.toValue()) returns t for each of the five constants.
         */
        public int toValue() {
            if (this == WEB_PHOTO) {
                return 0;
            } else if (this == SDCARD_PHOTO) {
                return 1;
            } else if (this == ASSETS_PHOTO) {
                return 2;
            } else if (this == DRAWABLE_PHOTO) {
                return 3;
            } else if (this == CONTENT) {
                return 4;
            }
            return 0;
        }
    }
    public static final int MODE_ONE = 0;// 多选
    public static final int MODE_TWO = 1;// 单选编辑
    @Deprecated
    public static final int MODE_THREE = 2;// 编辑单选视为 MODE_TWO 模式处理
    /**
     * Defaults to WEB_PHOTO, the same kind that convert falls back to.
     */
    public PHOTOTYPE phototype = PHOTOTYPE.WEB_PHOTO;
    // 是否有标记的tag
    public String photo_tag;
    /**
     * 是否绘制删除标记
     */
    public boolean del_flag = false;
    /**
     * 是否显示删除按钮
     */
    public boolean del_show = false;
    /**
     * 是否设置为首选项
     */
    public boolean isdefault = false;
    /**
     * 图片URL原图为3
     * 中为2
     * 小为1
     */
    public int URLTYPE = TYPE_URL_LARGE;
    public int drawable_id;
    public String sd_path;//sd路径
    /**
     * These are the values URLTYPE takes; TYPE_URL (0) is not among the three sizes listed in the
     * URLTYPE comment.
     */
    public static final int TYPE_URL = 0;
    public static final int TYPE_URL_SMALL = 1;
    public static final int TYPE_URL_MEDIUM = 2;
    public static final int TYPE_URL_LARGE = 3;
    public String url_large;
    public String url_medium;
    public String url_small;
    public String pic_Id;//图片的ID


    /**
     * 图片状态，上传成功还是失败的标示
     */
    public int upload_flag = -1;

    /**
     * 图片的图层信息 视野单选修复多选还是馬賽克選擇
     */
    public int MODE_Layout = 0;

    public int status = 0;

    public String url;

    public PhotoModel() {
    }

    /**
     * Only url is set; url_large, url_medium, url_small and sd_path stay null, and phototype stays
     * WEB_PHOTO.
     */
    public PhotoModel(String url) {
        this.url = url;
    }


}
