/*
 * Drives one HTTP call to either the app's own server or a third-party API and hands a typed
 * result back on the main thread. A subclass fills headers and requestParam; exec turns them into
 * a parameter list, signs it for own-server calls when encrypt is set, and sends it through
 * OkhttpHelper by GET or POST. Each ResultCallback event goes through doCallBack, which builds a
 * result from getResultObj, parses the body and posts it to mHandler. The handler calls onReturn
 * and, for every event except START, runs release, so each exec pairs with one release.
 */
package com.brivonex.doctor.sdk.net.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivonex.doctor.sdk.base.helper.RequestHelper;
import com.brivonex.doctor.sdk.base.model.ResultItem;
import com.brivonex.doctor.sdk.net.HttpsEntity;
import com.brivonex.doctor.sdk.utils.ListUtils;
import com.brivonex.doctor.sdk.utils.StringUtils;
import com.brivonex.doctor.sdk.utils.VersionUtils;
import com.brivonex.doctor.sdk.utils.log.Logger2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.lang3.SystemUtils;
import org.json.JSONObject;

/**
 * 发送请求到服务器
 * The class BaseRequest.
 */
public abstract class BaseRequest<T extends CommonResult> implements IRequest {
    /**
     * Message code shared by doCallBack when posting, by mHandler when handling and by release
     * when dropping pending results.
     */
    private static final int RESULT_API = 1;
    protected String TAG = getClass().getSimpleName();
    /**
     * 默认请求方式为POST
     */
    protected Method requestMethod = Method.POST;
    public boolean GsonParse;
    //------------------------Get请求参数--------------------------
    /**
     * 需要加入计算sign的参数
     */
    private Vector<Param> paramVector = new Vector<Param>();

    /**
     * Sorted copy of the parameters handed to ListUtils.sign together with paramVector;
     * buildRequestParam adds to it without clearing it, and only release empties it.
     */
    private TreeMap<String, String> treeMap = new TreeMap<String, String>();
    /**
     * 加入到Heade中的参数
     */
    public Vector<Param> paramVector_header = new Vector<Param>();
    /**
     * 请求参数
     */
    protected Map<String, String> requestParam = new HashMap<String, String>();
    /** 文件Map */
    protected Map<String, File> requestFile = new HashMap<String, File>();
    /** 存储文件对象 */
    protected Vector<File> mFileVector = new Vector<File>();

    /** ParamO文件 */
    protected List<ParamO> reqpuestParamOList = new ArrayList<ParamO>();
    /** 上传文件类型 */
    protected int uploadType = 0;

    /** 请求类型 CDATA、DOWNLOAD、UPLOAD */
    protected ResponseDataType.RequestType requestType = ResponseDataType.RequestType.CDATA;
    /** 是否加密 */
    protected boolean encrypt = true;
    /**
     * Set by exec; selects the third-party parsing path in doCallBack and skips aid, RequestHelper
     * preparation, files and signing in buildRequestParam.
     */
    protected boolean thirdApi;
    // 响应数据编码
    private String encode = "UTF-8";
    //判断是否解压
    protected boolean isZip = true;
    protected String SESSION_ID = "";
    @Deprecated
    protected boolean IAsKDoctorSSLOpen = true;
    //------------------------Get请求参数--------------------------
    //URL
    public String BASE_URL = "";
    /**
     * Passed only to OkhttpHelper.Post; GET requests always go through AsyGet.
     */
    protected boolean isAsyRequest = true;
    protected HttpsEntity mHttpsEntity;

    /**
     * Kept so cancel and release can stop the request exec started; null until exec has run.
     */
    protected Call call;
    /**
     * 调用方对象
     */
    protected Object invoker;

    protected IReturnCallback<T> returnCallback;

    /**
     * Handler 在主线程执行回调
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ( msg.what == RESULT_API ) {
                @SuppressWarnings("unchecked")
                MessageModel msgModel = (MessageModel)msg.obj;
                returnCallback.onReturn(invoker,msgModel.event, msgModel.result);
                // START only marks the beginning of a request, so state is kept; SUCCESS, ERROR
                // and CANCEL end it and trigger release.
                if ( IReturnCallback.ResponseEvent.START != msgModel.event ) {
                    release();
                }
            }
        }
    };

    /**
     * Carries the event and its typed result together in Message.obj to the main thread; result is
     * null for START.
     */
    class MessageModel {
        public IReturnCallback.ResponseEvent event;
        public T result;
    }

    protected enum Method {
        GET(1),
        POST(2);

        final int nativeInt;

        Method(int nativeInt) {
            this.nativeInt = nativeInt;
        }
    }

    public BaseRequest(Object invoker, IReturnCallback<T> listener) {
        this.invoker = invoker;
        returnCallback = listener;
    }

    /**
     * 返回对象
     */
    protected abstract T getResultObj();

    /**
     * 后台请求地址
     */
    protected abstract String getTypeURL();

    /**
     * 前端请求参数
     */
    protected abstract void buildParams();

    /**
     * aid区分接口
     */
    protected abstract String getAid();

    /** 添加通用的header头的参数 */
    protected void addCommonHeader() {
        // Runs first in exec, so headers left from an earlier exec are dropped before the current
        // ones are added.
        paramVector_header.clear();
    }

    /**
     * 统一发送请求的方法入口
     */
    public final void exec() {
        exec(false);
    }

    /**
     * 是否是第三方Api接口
     *
     * @param thirdApi 是否第三方服务器
     */
    public final void exec(boolean thirdApi) {
        // Order matters: headers are reset, the subclass fills requestParam, then
        // buildRequestParam reads it; because this runs before the try block, a non-numeric
        // versionNo parameter throws NumberFormatException out of exec.
        this.thirdApi = thirdApi;
        addCommonHeader();
        buildParams();
        buildRequestParam(this.thirdApi);
        // Own-server calls keep the legacy SSL flag on; third-party calls turn it off.
        IAsKDoctorSSLOpen = !this.thirdApi ? true : false;
        try {
            if (Method.GET == requestMethod) {
                call = OkhttpHelper.getInstance().AsyGet(mHttpsEntity, BASE_URL, this.thirdApi, getTypeURL(), invoker,
                        requestType, paramVector, paramVector_header, new ResultCallback() {
                            @Override
                            public void onFailure(CommonResult data) {
                                doCallBack(IReturnCallback.ResponseEvent.ERROR, null);
                            }

                            @Override
                            public void onSuccessed(CommonResult data) {
                                doCallBack(IReturnCallback.ResponseEvent.SUCCESS, data);
                            }

                            @Override
                            public void onStart(Call call) {
                                doCallBack(IReturnCallback.ResponseEvent.START, null);
                            }
                        });
            } else {
                // Only POST carries the upload type, ParamO list and files; isAsyRequest is passed
                // through unchanged.
                call = OkhttpHelper.getInstance().Post(isAsyRequest,mHttpsEntity, BASE_URL, this.thirdApi, getTypeURL(), invoker,
                        requestType, uploadType, reqpuestParamOList, paramVector, mFileVector, paramVector_header, new ResultCallback() {
                            @Override
                            public void onFailure(CommonResult data) {
                                doCallBack(IReturnCallback.ResponseEvent.ERROR, null);
                            }

                            @Override
                            public void onSuccessed(CommonResult data) {
                                doCallBack(IReturnCallback.ResponseEvent.SUCCESS, data);
                            }

                            @Override
                            public void onStart(Call call) {
                                doCallBack(IReturnCallback.ResponseEvent.START, null);
                            }
                        });
            }
        } catch (Exception e) {
            // Failures while building or starting the call are reported as an ERROR event instead
            // of escaping exec.
            doCallBack(IReturnCallback.ResponseEvent.ERROR, null);
        }
    }


    /** 构建请求参数并计算签名 */
    private void buildRequestParam(boolean thirdParty) {
        // Rebuilt from requestParam on every exec, so paramVector reflects only the current
        // parameters.
        paramVector.clear();
        //第三方Api
        if (thirdParty) {
            if (!ListUtils.isEmpty(requestParam)) {
                for (Map.Entry<String, String> entry : requestParam.entrySet()) {
                    Param param = new Param(entry.getKey(), entry.getValue());
                    paramVector.add(param);
                    treeMap.put(param.key, param.value);
                }
            }
        } else {
            if (StringUtils.isNotEmpty(getAid())) {
                requestParam.put("", getAid());
            }
            // Runs before the copy loop, so whatever RequestHelper leaves in requestParam is also
            // copied and signed.
            RequestHelper.getInstance().prepareRequest( requestParam);
            if (!ListUtils.isEmpty(requestParam)) {
                for (Map.Entry<String, String> entry : requestParam.entrySet()) {
                    Param param = new Param(entry.getKey(), entry.getValue());
                    paramVector.add(param);
                    treeMap.put(param.key, param.value);
                    // The versionNo parameter decides the response format: for example "340" keeps
                    // gzip decompression in processJson, while "341" switches to reading plain
                    // text with encode.
                    if (entry.getKey().equals("versionNo")) {
                        isZip = Integer.parseInt(entry.getValue()) <= 340;
                    }

                }
            }
            // Files are collected only for own-server requests; third-party requests send none
            // from requestFile.
            if (!ListUtils.isEmpty(requestFile)) {
                for (Map.Entry<String, File> entry : requestFile.entrySet()) {
                    mFileVector.add(entry.getValue());
                }
            }
            // Runs after paramVector and treeMap are complete, so a parameter added later would
            // not reach ListUtils.sign.
            if (encrypt) {
                ListUtils.sign(paramVector, treeMap);
            }
        }
    }

    /**
     * 统一回调的接口
     */
    private void doCallBack(IReturnCallback.ResponseEvent caseEvent, CommonResult result) {
        try {
            // For START no result object is created, so the callback receives null.
            T returnResult = null;
            //错误
            if (caseEvent != IReturnCallback.ResponseEvent.START) {
                returnResult = getResultObj();
                // Set from getAid first; for own-server responses parseSuccess later overwrites it
                // with the server's errno.
                returnResult.aid = getAid();
            }
            if (caseEvent == IReturnCallback.ResponseEvent.SUCCESS) {
                Logger2.debug(TAG, "请求成功 开始解析数据:");
                if (thirdApi) {
                    String jsonString = null;
                    // The body is read once into a string, since an okhttp body can be consumed
                    // only once.
                    if (result.response instanceof okhttp3.Response) {
                        jsonString = ((okhttp3.Response) result.response).body().string();
                    }
                    Logger2.debug(TAG, "第三方服务器返回数据:" + jsonString);
                    // Third-party results keep the raw JSON text in object and skip parseSuccess's
                    // status checks, so any parsable body counts as success.
                    returnResult.object = jsonString;
                    JSONObject json = new JSONObject(jsonString);
                    Logger2.debug(TAG, "json=" + jsonString);
                    ResultItem resultItem = ListUtils.parseJson(json);
                    returnResult.isOkApi = true;
                    parseData(returnResult, resultItem);
                } else {
                    // processDataSource fills returnResult.object from the body, which
                    // parseSuccess then reads as a ResultItem.
                    processDataSource(result.response, returnResult);
                    parseSuccess(returnResult);
                }
            }
            if (caseEvent == IReturnCallback.ResponseEvent.ERROR) {
                Logger2.debug(TAG, "");
                // With a null result parseError builds an ErrorItem with code "404"; otherwise it
                // copies the errorItem of the given result.
                parseError(returnResult, result);
            }
            if (caseEvent == IReturnCallback.ResponseEvent.CANCEL) {
                Logger2.debug(TAG, "");
                // Cancel is reported with error code "001" and the request's aid.
                ErrorItem errorItem = new ErrorItem("001", "");
                errorItem.setAid(getAid());
                // 取消时没有服务器结果，用空结果承载错误信息
                if (result == null) {
                    result = new CommonResult();
                }
                result.errorItem = errorItem;
                parseError(returnResult, result);
            }
            // Results are posted rather than delivered directly, so onReturn runs on the main
            // looper whatever thread the ResultCallback fired on.
            Message msg = mHandler.obtainMessage();
            msg.what = RESULT_API;

            MessageModel msgModel = new MessageModel();
            msgModel.event = caseEvent;
            msgModel.result = returnResult;
            msg.obj = msgModel;

            mHandler.sendMessage(msg);
        } catch (Exception e) {
            // Failures while handling ERROR, CANCEL or START post no message, so neither onReturn
            // nor release runs for them.
            e.printStackTrace();
            // A success response that can't be parsed reaches the caller as an error, which also
            // releases the request.
            if (caseEvent == IReturnCallback.ResponseEvent.SUCCESS) {
                doCallBack(IReturnCallback.ResponseEvent.ERROR, null);
            }
        }
    }

    /**
     * 统一解析渠道请求解析结果，并回传数据给调用方；请求失败时调用
     */
    protected void parseError(T returnResult, CommonResult result) {
        // result is null for network errors and for parse failures retried from doCallBack; a
        // non-null result, as from cancel, supplies its own errorItem.
        if (result == null) {
            ErrorItem errorItem = new ErrorItem("404", "");
            errorItem.setAid(getAid());
            returnResult.errorItem = errorItem;
            returnResult.isOkApi = false;
        } else {
            returnResult.errorItem = result.errorItem;
        }
    }

    /**
     * 统一解析结果，并回传数据给调用方；请求成功时调用
     */
    protected void parseSuccess(T returnResult) throws IOException {
        boolean isOk;
        boolean showError;
        int apiLevel;
        // When object is null nothing is set here, so the result carries no errorItem.
        ResultItem jsonObject = (ResultItem) returnResult.object;
        if (jsonObject != null) {
            ErrorItem errorItem;
            isOk = jsonObject.getBooleanValue("", "");
            String errorMsg = "";
            String errorCode = "";
            String mMD5 = "";
            String apiGuideH5 = "";
            String apiVersionDesc = "";
            String downloadUrl = "";
            String androidVersionNo = "";
            boolean isForce = false;
            int errno = jsonObject.getIntValue("");
            // The server errno replaces the aid set in doCallBack; the value "1000" skips the
            // version checks below and keeps isOk as read.
            returnResult.aid = String.valueOf(errno);
            boolean isMisVer = false;
            androidVersionNo = jsonObject.getString("androidVersionNo");
            isForce = jsonObject.getBooleanValue("androidForceUpdate");
            // Worked case: errno 0, androidVersionNo "350", androidForceUpdate true and a local
            // version code of 340 give isOk false and isMisVer true, which yields the upgrade
            // ErrorItem with code "1000"; with force false isOk is kept, and an empty
            // androidVersionNo fails the call with the server's own error fields.
            if (!"1000".equals(returnResult.aid)) {

                if (StringUtils.isNotEmpty(androidVersionNo)) {
                    // A non-numeric androidVersionNo throws here; doCallBack catches it and
                    // reports ERROR instead.
                    returnResult.versionNo = Integer.parseInt(androidVersionNo);
                    returnResult.needForceUpdate = isForce;
                    if (returnResult.versionNo > VersionUtils.getVersionCode(RequestHelper.context) && returnResult.needForceUpdate) {
                        isOk = false;
                        isMisVer = true;
                    }
                } else {
                    isOk = false;
                    isMisVer = false;
                }
            }
            if (isOk) {
                returnResult.isOkApi = true;
                parseData(returnResult, jsonObject);
            } else {
                if (!isMisVer) {
                    apiLevel = jsonObject.getIntValue("apiLevel");
                    // A non-zero apiLevel builds an ErrorItem that also carries the guide page,
                    // version text, download link and MD5 values, and is set closed via
                    // setOpen(false).
                    if (apiLevel != 0) {
                        errorMsg = jsonObject.getString("ERRORMSG");
                        errorCode = jsonObject.getString("ERRORKEY");
                        errorItem = new ErrorItem(errorCode, errorMsg);
                        errorItem.setApiLevel(apiLevel);
                        apiGuideH5 = jsonObject.getString("apiGuideH5");
                        apiVersionDesc = jsonObject.getString("apiVersionDesc");
                        downloadUrl = jsonObject.getString("downloadUrl");
                        mMD5 = jsonObject.getString("");
                        errorItem.setApiGuideH5(apiGuideH5);
                        errorItem.setApiVersionDesc(apiVersionDesc);
                        errorItem.setDownloadUrl(downloadUrl);
                        errorItem.setMD5(mMD5);
                        errorItem.setOpen(false);
                    } else {
                        errorMsg = jsonObject.getString("ERRORMSG");
                        errorCode = jsonObject.getString("ERRORKEY");
                        showError = jsonObject.getBooleanValue("showError");
                        // Errors without an apiLevel keep the errno text and the server's
                        // showError flag.
                        errorItem = new ErrorItem(errorCode, errorMsg, String.valueOf(errno), showError);
                    }
                } else {
                    errorMsg = "有新版本升级啦~";
                    errorCode = "1000";
                    errorItem = new ErrorItem(errorCode, errorMsg);
                }

                returnResult.errorItem = errorItem;
                returnResult.isOkApi = false;
                // RequestHelper is told about each failed response with its ErrorItem before the
                // result is posted.
                RequestHelper.getInstance().onParseResponseEnd(errorItem);
            }
        }
    }

    /**
     * Called only for responses counted as success, with the parsed ResultItem, to fill the
     * subclass fields of returnResult.
     */
    protected abstract void parseData(T returnResult, ResultItem dataObj);

    /**
     * 取消请求，并回调给调用者
     */
    public void cancel() {
        cancel(null);
    }

    /**
     * 取消请求，并回调给调用者
     *
     * @param tag 保留的
     */
    @SuppressWarnings("unused")
    private void cancel(Object tag) {
        // call is null before exec, so cancelling then still sends a CANCEL callback with nothing
        // to stop.
        if (call != null) {
            call.cancel();
        }
        // The CANCEL result is posted to mHandler, so release runs after onReturn on the main
        // thread.
        doCallBack(IReturnCallback.ResponseEvent.CANCEL, null);
    }


    /**
     * 成对释放 exec和release
     */
    @Override
    public void release() {
        // Clears the parameter state so the same object can run exec again.
        paramVector.clear();
        paramVector_header.clear();
        requestParam.clear();
        treeMap.clear();
        // Only an executed call is cancelled; removing queued RESULT_API messages keeps
        // undelivered results from reaching onReturn.
        if (!ListUtils.isNull(call) && call.isExecuted()) {
            call.cancel();
        }
        mHandler.removeMessages(RESULT_API);
    }

    /**
     * Returns without setting result.object when data is null or is not a Response, InputStream or
     * String.
     */
    public void processDataSource(Object data, CommonResult result) {
        if (data == null) {
            return;
        }
        InputStream is = null;
        if (data instanceof okhttp3.Response) {
            is = ((Response) data).body().byteStream();
        } else if (data instanceof InputStream) {
            is = (InputStream) data;
        } else if (data instanceof String) {
            is = new ByteArrayInputStream(((String) data).getBytes());
        }
        if (is == null)
            return;

        try {
            // DOWNLOAD hands the open stream to the caller unread, while CDATA and UPLOAD parse it
            // into a ResultItem and processJson closes it.
            switch (requestType) {
                case CDATA:
                    // 采用流解析方式
                    ResultItem tmpResult = processJson(is);
                    result.object = tmpResult;
                    return;
                case DOWNLOAD:
                    result.object = is;
                    return;
                case UPLOAD:
                    // 采用流解析方式
                    ResultItem tmp = processJson(is);
                    result.object = tmp;
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Never returns null: if reading or parsing fails it returns an empty ResultItem and notifies
     * RequestHelper with a null error.
     */
    public ResultItem processJson(InputStream inputstream) {
        ResultItem result = new ResultItem();
        String str = null;
        try {
            // isZip is true by default and changes only through buildRequestParam's versionNo
            // check, so requests without that parameter are decompressed.
            if (isZip) {
                Logger2.debug(TAG,  "");
                str = ListUtils.decompress(
                        inputstream);
            } else {
                Logger2.debug(TAG,  "返回数据: 不需要gzip解压处理");
                str = ListUtils.readStream(inputstream, encode);
            }
            JSONObject json = new JSONObject(str);
            Logger2.debug(TAG, "" + requestMethod);
            Logger2.info(TAG, "" + requestMethod + "");
            Logger2.info(TAG, StringUtils.isNotEmpty(getAid()) ? ""
                    : "" + getTypeURL());
            // Pretty-printed with a one-space indent and logged line by line.
            String jsonstr = json.toString(1);
            for (String strtemp : jsonstr.split(SystemUtils.LINE_SEPARATOR)) {
                Logger2.info(TAG, "" + strtemp);
            }

            Logger2.info(TAG,
                    "");
            result = ListUtils.parseJson(json);
            // source keeps the text exactly as read, before any reformatting.
            result.source = str;
        } catch (Exception e) {
            RequestHelper.getInstance().onParseResponseEnd(null);
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including failures, which also releases a
            // Response body.
            ListUtils.close(inputstream);
        }
        return result;
    }
}
