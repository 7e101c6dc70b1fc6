/*
 * Immutable video record covering source and transcoded URLs, cover images, uploader device
 * details, length, slice count and status.
 */
package com.brivonex.image.data

/**
 * Every property is nullable and defaults to null, so partial records can be built, and callers
 * must null-check each one, including playLength and sliceCnt.
 */
data class VideoInitData(
    /**
     * 业务来源
     */
    val businessSource: String? = null,
    /**
     * 封面图
     */
    val coverImage: String? = null,
    /**
     * 上传人上传视频手机手机型号
     */
    val deviceModel: String? = null,
    /**
     * 上传人上传视频手机系统版本
     */
    val deviceVersionNo: String? = null,
    /**
     * 媒资id
     */
    val fileId: String? = null,
    /**
     * 播放封面
     */
    val playButtonCoverImage: String? = null,
    /**
     * 视频时长
     */
    val playLength: Int? = null,
    /**
     * 分片数量
     */
    val sliceCnt: Int? = null,
    /**
     * 来源终端
     */
    val sourceTerminal: String? = null,
    /**
     * 视频url
     */
    val sourceUrl: String? = null,
    /**
     * 处理状态
     */
    val status: String? = null,
    /**
     * 转码后视频URL
     */
    val transcodeUrl: String? = null,
    /**
     * 用户id
     */
    val userId: String? = null
)
