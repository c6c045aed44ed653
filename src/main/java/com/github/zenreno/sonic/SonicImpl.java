package com.github.zenreno.sonic;

/**
 * Sonic acceleration of one X5WebView. X5WebView keeps one in mSonicImpl, but nothing creates one: the
 * builder has no setter for it, and the Sonic engine is not part of this build (only the SonicRuntime and
 * SonicSessionClient that DefaultSonicRuntimeImpl and SonicSessionClientImpl extend are), so the field stays
 * null.
 */
public class SonicImpl {
}
