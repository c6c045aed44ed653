/*
 * Answers every bridge call with one fixed response string and ignores the incoming data; with a
 * null callback nothing is sent.
 */
package com.github.zenreno.jsbridge;

public class DefaultHandler implements BridgeHandler {

    String TAG = DefaultHandler.class.getSimpleName();

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack( "DefaultHandler response data");
        }

    }

}
