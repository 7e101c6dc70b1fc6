/*
 * Generic envelope for JSON API replies: status code, message and payload.
 */
package com.brivonex.net.model;

/**
 * 无需继承此bean，只要保证接口返回的json时这样的结构即可
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;    //接口正确返回时的业务数据
}
