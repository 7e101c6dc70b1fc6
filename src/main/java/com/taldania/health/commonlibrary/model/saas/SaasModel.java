/*
 * Bean for one listed entry: ids, names, logo, introduction, counts, join state, labels and link
 * fields, plus a nested list of PostListBean items that each describe one post with its author,
 * timing, flags and reply count. Both classes only store what they are given through getters and
 * setters; nothing is validated, copied or derived, so callers must handle nulls, parse
 * string-typed values and check the loosely typed members before use.
 */
package com.taldania.health.commonlibrary.model.saas;

import java.util.List;

public class SaasModel {

    /**
     * auditStatus, status and type are free strings; any allowed set of codes lives outside this
     * class, so compare them as text and expect null when absent.
     */
    private String auditStatus;
    /**
     * Accessors are getBId and setBId, so JavaBeans introspection names the property "BId" while
     * field-based mapping sees "bId"; renaming either side can break one of the two.
     */
    private String bId;
    private String comtyFatherId;
    private String comtyName;
    private String comtySonId;
    private String corporateName;
    /**
     * Primitive long, so an absent value reads 0; its unit is not fixed by anything in this class.
     */
    private long createTime;
    /**
     * doctorCount and postsCount are ints defaulting to 0, so zero cannot tell a real empty count
     * from a missing one.
     */
    private int doctorCount;
    private String id;
    private String introduction;
    /**
     * The field is isJoin but the accessors are isJoin() and setJoin(), so accessor-based mapping
     * names the property join while field-based mapping uses isJoin.
     */
    private boolean isJoin;
    private String logoUrl;
    /**
     * Stored independently of postsList, so this count and that list's size may differ; nothing
     * here keeps them in step.
     */
    private int postsCount;

    private String status;
    private String type;
    /**
     * Null until set; setLabelName keeps the given reference and getLabelName returns it, so edits
     * through either side are shared.
     */
    private List<String> labelName;
    /**
     * 点进动态流
     */
    private String linkUrl;
    /**
     * 新医社群主页
     */
    private String linkTo;
    /**
     * Same reference handling as labelName: null until set, stored and returned as is, with no
     * copy.
     */
    private List<PostListBean> postsList;

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getBId() {
        return bId;
    }

    public String getComtyFatherId() {
        return comtyFatherId;
    }

    public String getComtyName() {
        return comtyName;
    }

    public String getComtySonId() {
        return comtySonId;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDoctorCount() {
        return doctorCount;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getPostsCount() {
        return postsCount;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public List<String> getLabelName() {
        return labelName;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLinkTo() {
        return linkTo;
    }

    /**
     * Returns the stored list itself, or null if setPostsList was never called.
     */
    public List<PostListBean> getPostsList() {
        return postsList;
    }

    public void setPostsList(List<PostListBean> postsList) {
        this.postsList = postsList;
    }

    public void setLabelName(List<String> labelName) {
        this.labelName = labelName;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBId(String bId) {
        this.bId = bId;
    }

    public void setComtyFatherId(String comtyFatherId) {
        this.comtyFatherId = comtyFatherId;
    }

    public void setComtyName(String comtyName) {
        this.comtyName = comtyName;
    }

    public void setComtySonId(String comtySonId) {
        this.comtySonId = comtySonId;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDoctorCount(int doctorCount) {
        this.doctorCount = doctorCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPostsCount(int postsCount) {
        this.postsCount = postsCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Writes isJoin; the parameter is named join, so no this. qualifier is needed.
     */
    public void setJoin(boolean join) {
        isJoin = join;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }

    /**
     * Static nested type for one post, so instances exist without an outer SaasModel; it has the
     * same plain get/set shape as the outer class.
     */
    public static class PostListBean {

        private String id;
        /**
         * imgIds, postTags and postTagsList use List<?>, so their element type is unknown here;
         * readers get Object elements and need a cast or instanceof check, and the setters accept
         * a list of any element type.
         */
        private List<?> imgIds;
        /**
         * Each post carries its own linkUrl and linkTo, separate from the outer entry's pair.
         */
        private String linkUrl;
        private String linkTo;
        private String title;
        private String content;
        private String orgId;
        private String postBarId;
        /**
         * publishTime and showTime are text while createTime and updateTime are longs, so times
         * arrive in two forms and cannot be compared directly without conversion.
         */
        private String publishTime;
        private String showTime;
        /**
         * communityId and communityName are stored per post and are not taken from the outer
         * entry, so nothing here makes them agree with it.
         */
        private String communityId;
        private String updateUserId;
        private String userId;
        private String userName;
        private String status;
        private String userPhoto;
        private String communityName;
        private String userType;
        /**
         * isTop, isEssence and isRecommend are int flags rather than booleans; their getters
         * return the raw number, and an unset flag reads 0.
         */
        private int isTop;
        private int isEssence;
        private int isRecommend;
        /**
         * Primitive int defaulting to 0, so a post with no reply count looks the same as one with
         * no replies.
         */
        private int replyCount;
        /**
         * lastOperationTime and ip are typed Object, so whatever is set is kept untyped and
         * callers must check its runtime type before use.
         */
        private Object lastOperationTime;
        private Object ip;
        /**
         * createTime and updateTime are primitive longs, so a missing value reads 0 instead of
         * null.
         */
        private long createTime;
        private long updateTime;
        private List<?> postTags;
        private List<?> postTagsList;


        public String getCommunityId() {
            return communityId;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the stored list itself; through List<?> callers can read elements only as Object
         * and cannot add anything but null.
         */
        public List<?> getImgIds() {
            return imgIds;
        }

        public Object getIp() {
            return ip;
        }

        public int getIsEssence() {
            return isEssence;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public int getIsTop() {
            return isTop;
        }

        public Object getLastOperationTime() {
            return lastOperationTime;
        }

        public String getLinkTo() {
            return linkTo;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getPostBarId() {
            return postBarId;
        }

        public List<?> getPostTags() {
            return postTags;
        }

        public List<?> getPostTagsList() {
            return postTagsList;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public String getShowTime() {
            return showTime;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public String getUserType() {
            return userType;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Accepts a list of any element type and keeps the reference, so later changes to it show
         * through getImgIds.
         */
        public void setImgIds(List<?> imgIds) {
            this.imgIds = imgIds;
        }

        public void setIp(Object ip) {
            this.ip = ip;
        }

        public void setIsEssence(int isEssence) {
            this.isEssence = isEssence;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public void setLastOperationTime(Object lastOperationTime) {
            this.lastOperationTime = lastOperationTime;
        }

        public void setLinkTo(String linkTo) {
            this.linkTo = linkTo;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setPostBarId(String postBarId) {
            this.postBarId = postBarId;
        }

        public void setPostTags(List<?> postTags) {
            this.postTags = postTags;
        }

        public void setPostTagsList(List<?> postTagsList) {
            this.postTagsList = postTagsList;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }
}
