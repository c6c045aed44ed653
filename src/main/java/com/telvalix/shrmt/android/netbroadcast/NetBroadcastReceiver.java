/*
 * Broadcast receiver with a public no-argument constructor, which Android needs to create
 * receivers declared in a manifest.
 */
package com.telvalix.shrmt.android.netbroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetBroadcastReceiver extends BroadcastReceiver {

    public NetBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent!=null){
            if(intent.getAction()==null){

            }
        }
    }
}
