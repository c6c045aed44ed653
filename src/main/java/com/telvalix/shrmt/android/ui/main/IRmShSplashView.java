/*
 * Splash screen view contract whose default onDataArriveds ignores the splash entity unless an
 * implementer overrides it.
 */
package com.telvalix.shrmt.android.ui.main;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.entity.SplashImageEntity;

public interface IRmShSplashView extends IBaseView {

    default void onDataArriveds(SplashImageEntity imageEntity) {

    }
}
