package com.github.zenreno.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * X5 web view with a JS bridge between the page and the app.
 * <p>
 * Page side (the script {@link BridgeWebViewClient} gives every loaded page):
 * {@code window.WebViewJavascriptBridge.callHandler(name, data, function (answer) {...})} calls the handler
 * registered under {@code name}; data that is not a string is sent as JSON text. The callback stays
 * registered, so it hears every answer the handler gives (some answer again later, e.g. after a login).
 * The page learns the bridge is there from the document event {@code WebViewJavascriptBridgeReady}.
 * <p>
 * Transport: the page posts each call as JSON {@code {"handlerName", "data", "callbackId"}} to the JS
 * interface {@value #JS_INTERFACE_NAME} ({@link BridgeInterface#postMessage}); the call is handled on the
 * main thread, by the handler of that name or, for an unknown name, by {@link DefaultHandler}. Answers go
 * back as {@code WebViewJavascriptBridge._handleMessageFromNative({"responseId", "responseData"})}.
 */
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";
    private static final String JAVASCRIPT_SCHEME = "javascript:";

    /** Name of the JS interface the page posts its calls to. */
    public static final String JS_INTERFACE_NAME = "zenrenoBridge";

    /**
     * Page-side bridge. The guard at its top makes a second injection do nothing, so callbacks
     * already registered survive it. Each callbackId pairs a counter with a timestamp, e.g.
     * "cb_3_1700000000000". Callbacks are never removed, so one callback hears every answer sent
     * to its id.
     */
    private static final String BRIDGE_SCRIPT = "(function () {\n"
            + "  if (window.WebViewJavascriptBridge) { return; }\n"
            + "  var nativeBridge = window." + JS_INTERFACE_NAME + ";\n"
            + "  var callbacks = {};\n"
            + "  var seq = 0;\n"
            + "  window.WebViewJavascriptBridge = {\n"
            + "    callHandler: function (handlerName, data, responseCallback) {\n"
            + "      if (typeof data === 'function') { responseCallback = data; data = null; }\n"
            + "      var message = { handlerName: handlerName };\n"
            + "      if (data !== undefined && data !== null) {\n"
            + "        message.data = (typeof data === 'string') ? data : JSON.stringify(data);\n"
            + "      }\n"
            + "      if (typeof responseCallback === 'function') {\n"
            + "        seq += 1;\n"
            + "        message.callbackId = 'cb_' + seq + '_' + new Date().getTime();\n"
            + "        callbacks[message.callbackId] = responseCallback;\n"
            + "      }\n"
            + "      nativeBridge.postMessage(JSON.stringify(message));\n"
            + "    },\n"
            + "    _handleMessageFromNative: function (messageJson) {\n"
            + "      var message = JSON.parse(messageJson);\n"
            + "      var callback = callbacks[message.responseId];\n"
            + "      if (callback) { callback(message.responseData); }\n"
            + "    }\n"
            + "  };\n"
            + "  var readyEvent = document.createEvent('Events');\n"
            + "  readyEvent.initEvent('WebViewJavascriptBridgeReady');\n"
            + "  readyEvent.bridge = window.WebViewJavascriptBridge;\n"
            + "  document.dispatchEvent(readyEvent);\n"
            + "})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final BridgeHandler mDefaultHandler = new DefaultHandler();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        // JavaScript and the interface are set up in the constructor. The injected script reads
        // window.zenrenoBridge, so the interface must exist before the first page finishes
        // loading.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new BridgeInterface(), JS_INTERFACE_NAME);
    }

    /**
     * Registers the handler the page reaches under this name; a later registration replaces it.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null name or null handler is ignored without notice.
        if (handlerName != null && handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    /**
     * A {@code javascript:} URL runs its script in the current page (as evaluateJavascript) instead of being
     * loaded as a navigation, so the view keeps the page's URL; other URLs load as usual.
     */
    @Override
    public void loadUrl(String url) {
        // Runs the script in the current page, so the page and its bridge stay in place.
        if (url != null && url.startsWith(JAVASCRIPT_SCHEME)) {
            evaluateJavascript(url.substring(JAVASCRIPT_SCHEME.length()), null);
        } else {
            super.loadUrl(url);
        }
    }

    /**
     * Gives the current page the page-side bridge (does nothing on a page that already has it).
     */
    void injectBridgeScript() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
    }

    private void handleMessageFromPage(String messageJson) {
        JSONObject message;
        try {
            // A null message makes the JSONObject constructor throw NullPointerException. Both
            // cases are logged and the message is dropped.
            message = new JSONObject(messageJson);
        } catch (JSONException | NullPointerException e) {
            Log.w(TAG, "bad bridge message: " + messageJson);
            return;
        }
        String handlerName = message.optString("handlerName", null);
        // Checked with has/isNull so that a JSON null, or no data at all, reaches the handler as
        // Java null rather than as text.
        String data = message.has("data") && !message.isNull("data") ? message.optString("data") : null;
        String callbackId = message.optString("callbackId", null);
        BridgeHandler handler = handlerName == null ? null : mHandlers.get(handlerName);
        // A missing or unknown name goes to DefaultHandler, which still gets a callback for this
        // call.
        if (handler == null) {
            handler = mDefaultHandler;
        }
        handler.handler(data, new PageCallBack(callbackId));
    }

    private void sendToPage(final String messageJson) {
        // quote turns the answer into a JS string literal. The guard skips pages that do not have
        // the bridge yet, for example while a new page is loading.
        Runnable send = () -> evaluateJavascript("window.WebViewJavascriptBridge && window.WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(messageJson) + ");", null);
        // evaluateJavascript is called only on the main thread. Answers given from other threads
        // are posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            send.run();
        } else {
            mMainHandler.post(send);
        }
    }

    /**
     * Answers one page call; a call made without a callback gets its answers dropped.
     */
    private class PageCallBack implements CallBackFunction {

        private final String mCallbackId;

        PageCallBack(String callbackId) {
            mCallbackId = callbackId;
        }

        @Override
        public void onCallBack(String data) {
            // An empty id means the page passed no callback, so nothing on the page could receive
            // this answer.
            if (TextUtils.isEmpty(mCallbackId)) {
                return;
            }
            JSONObject answer = new JSONObject();
            try {
                answer.put("responseId", mCallbackId);
                // JSONObject.NULL keeps the responseData key present. Putting a Java null would
                // remove the key.
                answer.put("responseData", data == null ? JSONObject.NULL : data);
            } catch (JSONException e) {
                return;
            }
            sendToPage(answer.toString());
        }
    }

    /**
     * The JS interface the page posts its calls to.
     */
    public class BridgeInterface {

        @JavascriptInterface
        public void postMessage(final String messageJson) {
            // Interface calls can arrive off the main thread. Posting them makes every handler run
            // on the main thread, which is also where mHandlers is read.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                handleMessageFromPage(messageJson);
            } else {
                mMainHandler.post(() -> handleMessageFromPage(messageJson));
            }
        }
    }
}
