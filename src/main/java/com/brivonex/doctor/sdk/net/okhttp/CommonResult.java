/*
 * Carries one request's outcome from BaseRequest to its caller. doCallBack gets a fresh instance
 * from getResultObj, sets aid, isOkApi and errorItem, and stores in object either the parsed
 * ResultItem, the third-party JSON text or an open download stream; parseSuccess also fills
 * versionNo and needForceUpdate.
 */
package com.brivonex.doctor.sdk.net.okhttp;

import com.brivonex.doctor.sdk.base.model.ResultItem;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**  
* @ClassName: CommonResult  
* @Description: 通用请求返回数据结构体  
*/
public class CommonResult extends ResultItem {
	/** 对应某一个具体接口的内部调用标识 */
	public String aid;
	/** boolean类型，表示请求成功与否的标志 */
	public boolean isOkApi;
	/** 后台返回的错误结构体 */
	public ErrorItem errorItem;
	/** 返回的json字写串 */
	public String jsonstr;

	public boolean needForceUpdate;
	public Call call;
	public Request request;
	/**
	 * Holds the okhttp Response whose body doCallBack and processDataSource read on success.
	 */
	public Response response;

	/** object Json解析后的对象 */
	public Object object;

	/** arg1 专项使用数据参数 */
	public int arg1;
	/** arg2 专项使用数据参数 */
	public int arg2;
	/** strArg1 专项使用数据参数 */
	public String strArg1;
	/** strArg2 专项使用数据参数 */
	public String strArg2;

	public boolean booleanArg1;

	public String converStr;

	/** 当前服务器版本号 **/
	public int versionNo;

	public CommonResult() {
		super();
	}

	@Override
	public String toString() {
		return "jsonstr=[aid=" + aid + ",json={" + jsonstr + "}]";
	}
}
