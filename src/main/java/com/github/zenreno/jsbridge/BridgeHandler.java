package com.github.zenreno.jsbridge;

/**
 * A named action the page can call through the bridge ({@link BridgeWebView#registerHandler}). It gets the
 * data the page sent and answers through the function, as many times as it has something to tell.
 */
public interface BridgeHandler {

    /**
     * data is null when the page sent none. function may be called more than once.
     */
    void handler(String data, CallBackFunction function);
}
