/*
 * Generic carrier for UI results: an error code and message, two int and two string arguments, and
 * an untyped list or object payload.
 */
package com.brivonex.doctor.sdk.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * ui数据
 */
public class UIData implements Serializable {
    public String errorCode;
    public String errorMsg;
    public int intArg1;
    public int intArg2;
    public String strArg1;
    public String strArg2;

    public List list;

    public Object data;
}
