package com.github.zenreno.jsbridge;

/**
 * Sends an answer back to the page's callback for one bridge call.
 */
public interface CallBackFunction {

    /**
     * A null data reaches the page callback as null.
     */
    void onCallBack(String data);
}
