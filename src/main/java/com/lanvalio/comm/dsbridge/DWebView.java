/*
 * Page calls arrive through the Bridge object on the WebView's JavaScript-bridge thread. dispatch
 * routes each one by namespace to an object in javascriptObjects and invokes the matching method
 * by reflection. Native calls become scripts with a numbered callbackId, and their OnReturnValue
 * waits in returnHandlers until InnerObject.returnValue delivers the page's answer. pendingCalls
 * holds scripts while a page loads; dsinit replays them and sets it to null, and loadUrl or reload
 * create it anew. Scripts run on the main thread, where the bridge's own state changes are posted
 * too.
 */
package com.lanvalio.comm.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a two-way JS bridge.
 * Page -> native: the page calls window._dsbridge.call("namespace.method", '{"data":arg,"_dscbstub":"cb"}');
 * the @JavascriptInterface method of the object added under that namespace (no namespace: "") runs with
 * (Object arg) and its return value comes back as '{"code":0,"data":value}', or with (Object arg,
 * CompletionHandler) and its values go to window.cb.
 * Native -> page: callHandler runs window._handleMessageFromNative({method, callbackId, data}); the page
 * answers through "_dsb.returnValue" and the OnReturnValue gets the value. Calls wait until the page has
 * called "_dsb.dsinit".
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private static final String BRIDGE_NAME = "_dsbridge";

    /**
     * Keyed by namespace; adding a second object under the same namespace replaces the first.
     */
    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Map<Integer, OnReturnValue<Object>> returnHandlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Calls made before the page is ready; null once it is. */
    private List<String> pendingCalls = new ArrayList<>();
    private int callId = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        addJavascriptObject(new InnerObject(), "_dsb");
    }

    /**
     * Makes the @JavascriptInterface methods of object callable from the page as namespace.method, or by
     * their plain name when namespace is null or empty.
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    public void callHandler(String method, Object[] args, OnReturnValue<Object> handler) {
        JSONObject call = new JSONObject();
        try {
            int id = callId++;
            if (handler != null) {
                returnHandlers.put(id, handler);
            }
            call.put("method", method);
            call.put("callbackId", id);
            // data holds the args array as a JSON string, not as an array: args {1, "a"} become
            // the text [1,"a"], which the page has to parse, and null args give "[]".
            call.put("data", (args == null ? new JSONArray() : new JSONArray(args)).toString());
        } catch (JSONException e) {
            Log.e(TAG, "callHandler " + method, e);
            return;
        }
        String script = "window._handleMessageFromNative(" + call + ")";
        // Until the page calls dsinit the script is only queued; after that it runs straight away.
        if (pendingCalls != null) {
            pendingCalls.add(script);
        } else {
            runScript(script);
        }
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    public void callHandler(String method, OnReturnValue<Object> handler) {
        callHandler(method, null, handler);
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            // A javascript: URL runs inside the current page, so the bridge stays ready. Any other
            // URL loads a page that must call dsinit again, and calls still queued for the old
            // page are dropped.
            pendingCalls = new ArrayList<>();
        }
        super.loadUrl(url);
    }

    @Override
    public void reload() {
        pendingCalls = new ArrayList<>();
        super.reload();
    }

    private void runScript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // WebView methods must be called on the UI thread, so scripts coming from the bridge
            // thread or from workers are posted to the main looper.
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    /** Finds the public @JavascriptInterface method name taking (Object) or (Object, CompletionHandler). */
    private static Method findMethod(Object object, String name) {
        Method single = null;
        for (Method m : object.getClass().getMethods()) {
            if (!m.getName().equals(name) || m.getAnnotation(JavascriptInterface.class) == null) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            // A (Object, CompletionHandler) overload wins as soon as it is found. A one-argument
            // one is kept only as a fallback, the last one seen if there are several. Other
            // parameter shapes are skipped.
            if (types.length == 2 && types[1] == CompletionHandler.class) {
                return m;
            }
            if (types.length == 1) {
                single = m;
            }
        }
        return single;
    }

    private String dispatch(String fullName, String argJson) {
        JSONObject result = new JSONObject();
        try {
            // Starts as -1 so each path that returns early or throws reports failure.
            result.put("code", -1);
            int dot = fullName.lastIndexOf('.');
            // Split at the last dot: "a.b.c" gives namespace "a.b" and method "c"; "echo" gives
            // namespace "" and method "echo".
            String namespace = dot < 0 ? "" : fullName.substring(0, dot);
            String name = fullName.substring(dot + 1);
            Object object = javascriptObjects.get(namespace);
            Method method = object == null ? null : findMethod(object, name);
            if (method == null) {
                Log.w(TAG, "no native method for " + fullName);
                return result.toString();
            }
            JSONObject args = argJson == null || argJson.isEmpty() ? new JSONObject() : new JSONObject(argJson);
            Object arg = args.opt("data");
            if (arg == JSONObject.NULL) {
                arg = null;
            }
            // A method declared with a String parameter gets the JSON text of an object or array
            // argument rather than the parsed value.
            if (arg != null && method.getParameterTypes()[0] == String.class) {
                arg = arg.toString();
            }
            if (method.getParameterTypes().length == 2) {
                method.invoke(object, arg, new Completion(args.optString("_dscbstub", "")));
                // An async method answers through the Completion later, so the immediate reply
                // carries only code 0 and no data.
                result.put("code", 0);
            } else {
                Object value = method.invoke(object, arg);
                result.put("code", 0);
                // JSONObject.put drops the key for a null value, so a method returning null yields
                // {"code":0}.
                result.put("data", value);
            }
        } catch (Exception e) {
            Log.e(TAG, "call " + fullName, e);
        }
        return result.toString();
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String method, String argJson) {
            return dispatch(method, argJson);
        }
    }

    /** Hands an async method's values to the page's callback function. */
    private class Completion implements CompletionHandler<Object> {
        private final String callback;

        Completion(String callback) {
            this.callback = callback;
        }

        private void send(Object value, boolean done) {
            // An empty callback means the page sent no _dscbstub, so there is nowhere to deliver
            // values.
            if (callback.isEmpty()) {
                return;
            }
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("data", value);
                // Encoding keeps quotes and backslashes from breaking the script's string literal.
                // URLEncoder writes spaces as +, which decodeURIComponent leaves as +, so they are
                // turned into %20.
                String encoded = URLEncoder.encode(ret.toString(), "UTF-8").replace("+", "%20");
                String script = "try{window." + callback + "(JSON.parse(decodeURIComponent(\"" + encoded + "\")).data);"
                        + (done ? "delete window." + callback + ";" : "") + "}catch(e){}";
                runScript(script);
            } catch (Exception e) {
                Log.e(TAG, "complete " + callback, e);
            }
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }
    }

    /** The bridge's own calls from the page. */
    private class InnerObject {
        @JavascriptInterface
        public void dsinit(Object arg) {
            // Posted to the main thread because this runs on the bridge thread, while loadUrl and
            // reload reset pendingCalls on the UI thread.
            mainHandler.post(() -> {
                List<String> calls = pendingCalls;
                // Setting null before replaying makes later callHandler calls run directly; a
                // second dsinit finds null and replays nothing.
                pendingCalls = null;
                if (calls != null) {
                    for (String script : calls) {
                        runScript(script);
                    }
                }
            });
        }

        @JavascriptInterface
        public void returnValue(Object arg) {
            // The page's value arrives already parsed, so only a JSON object such as {id, data,
            // complete} is accepted.
            if (!(arg instanceof JSONObject)) {
                return;
            }
            final JSONObject ret = (JSONObject) arg;
            final int id = ret.optInt("id", -1);
            mainHandler.post(() -> {
                OnReturnValue<Object> handler = returnHandlers.get(id);
                if (handler == null) {
                    return;
                }
                handler.onValue(ret.isNull("data") ? null : ret.opt("data"));
                // complete defaults to true, so the handler is dropped after one value unless the
                // page sends complete:false to deliver more.
                if (ret.optBoolean("complete", true)) {
                    returnHandlers.remove(id);
                }
            });
        }
    }
}
