package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Stand-in for Tencent VasSonic's {@code SonicSessionClient} (the Sonic SDK is not served here), written
 * from the project's own subclass {@code com.github.zenreno.sonic.SonicSessionClientImpl}: the three load
 * calls a Sonic session makes on the web view it is bound to.
 */
public abstract class SonicSessionClient {

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers);
}
