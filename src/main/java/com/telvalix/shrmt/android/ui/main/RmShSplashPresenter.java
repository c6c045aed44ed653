/*
 * Asks the server for boot images when the presenter is created and picks the one whose pixel size
 * best fits the device screen. The response listener walks every image of every entity and skips
 * any image without a width or height. It scores each remaining image by its squared distance from
 * the screen size and keeps the image with the lowest score. If a view is still attached, the
 * winning image goes to it through onDataArriveds.
 */
package com.telvalix.shrmt.android.ui.main;

import android.arch.lifecycle.Lifecycle;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.entity.SplashEntity;
import com.telvalix.common.entity.SplashImageEntity;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.DeviceUtils;
import com.telvalix.common.utils.blankj.StringUtils;

import java.util.List;

import okhttp3.Response;

public class RmShSplashPresenter extends BasePresenter<IRmShSplashView> {

    /**
     * Holds the best image found so far. It stays null when no entity has a usable image, and in
     * that case the view is not called.
     */
    private SplashImageEntity fitImage = null;

    private RequestListener<EntityResponse<List<SplashEntity>>> requestListener = new RequestListener<EntityResponse<List<SplashEntity>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<SplashEntity>> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                // The best score is kept across all entities, like the chosen image, so a later
                // entity replaces it only with a closer match.
                int fitScaleAbs = Integer.MAX_VALUE;
                for (SplashEntity splashEntity : entityResponse.getData()) {
                    if (CollectionUtils.isEmpty(splashEntity.getImageList())) {
                        continue;
                    }

                    int screenWidth = DeviceUtils.getScreenWidth(getActivity());
                    int screenHeight = DeviceUtils.getScreenHeight(getActivity());
                    for (SplashImageEntity imageVo : splashEntity.getImageList()) {
                        if (StringUtils.isBlank(imageVo.getWidth()) || StringUtils.isBlank(imageVo.getHeight())) {
                            continue;
                        }

                        // A value that does not parse becomes 0, so that axis's error is the full
                        // screen size.
                        int width = StringUtils.parseInteger(imageVo.getWidth(), 0);
                        int height = StringUtils.parseInteger(imageVo.getHeight(), 0);
                        int xScaleAbs = screenWidth - width;
                        int yScaleAbs = screenHeight - height;
                        // The width error counts double. On a 1080x1920 screen, a 1080x1800 image
                        // scores 0*2 + 120*120 = 14400. A 1000x1920 image scores 80*80*2 + 0 =
                        // 12800, so it wins.
                        int curScaleAbs = xScaleAbs * xScaleAbs * 2 + yScaleAbs * yScaleAbs;

                        // The strict less-than keeps the first image met when two images have the
                        // same score.
                        if (curScaleAbs < fitScaleAbs) {
                            fitScaleAbs = curScaleAbs;
                            fitImage = imageVo;
                        }
                    }
                }

                if (getView() != null && fitImage != null) {
                    getView().onDataArriveds(fitImage);
                }
            }
        }
    };

    public RmShSplashPresenter() {
    }

    public RmShSplashPresenter(IRmShSplashView view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The lookup starts when the presenter's onCreate runs, and the results come back through
        // requestListener.
        FocusApi.requestBootImages(requestListener);
    }
}
