/*
 * Holds the current weather readings and picks an icon for them. create copies weather,
 * temperature, wind and humidity from the first live entry of a WeatherVo when that list is
 * non-empty. getWeatherDrawableId maps the weather text to a mipmap resource by exact string
 * match, and uses the cloudy icon when the text is empty or unmatched.
 */
package com.telvalix.common.entity;

import android.text.TextUtils;

import com.telvalix.common.R;
import com.telvalix.common.android.api.protocol.WeatherVo;
import com.telvalix.common.utils.CollectionUtils;

public class Weather {

    /**
     * Fields start as "" so a Weather built from an empty live list still returns non-null
     * strings; setters can replace them with null.
     */
    private String weather = "";
    private String temperature ="";
    private String windDirection = "";
    private String windPower = "";
    private String humidity = "";

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public int getWeatherDrawableId() {
        // The cloudy icon doubles as the fallback for empty and unrecognized text.
        int weatherDrawableId = R.mipmap.common_icon_tianqi_duoyun;
        // Checking emptiness first also guards against null, since the equals calls below are made
        // on weather itself.
        if (TextUtils.isEmpty(weather)) {
            return weatherDrawableId;
        }
        // Matches are whole-string and exact. Example: "小雨" picks the light-rain icon, but "小雨转多云"
        // matches nothing and keeps the cloudy default.
        if (weather.equals("中雨")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_zhong_yu;
        } else if (weather.equals("中雪")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_zhong_xue;
        } else if (weather.equals("雨加雪")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_yu_jia_xue;
        } else if (weather.equals("暴雨")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_baoyu;
        } else if (weather.equals("阴天")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_yin_tian;
        } else if (weather.equals("夜多云")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_ye_duo_yun;
        } else if (weather.equals("夜晚")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_ye;
        } else if (weather.equals("小雪")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_xiaoxue;
        } else if (weather.equals("雾霾")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_wumai;
        } else if (weather.equals("雪转晴")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_xue_zhuan_qing;
        } else if (weather.equals("霜")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_shuang;
        } else if (weather.equals("沙尘")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_shachen;
        } else if (weather.equals("小雨转晴")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_xiao_yu_zhuan_qing;
        } else if (weather.equals("晴")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_qing;
        } else if (weather.equals("雷雨")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_leiyu;
        } else if (weather.equals("小雨")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_xiaoyu;
        } else if (weather.equals("多云")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_duoyun;
        } else if (weather.equals("大雨")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_dayu;
        } else if (weather.equals("大雪")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_daxue;
        } else if (weather.equals("冰雹")) {
            weatherDrawableId = R.mipmap.common_icon_tianqi_bingbao;
        }

        return weatherDrawableId;
    }

    public static Weather create(WeatherVo weatherVo) {
        Weather weather = new Weather();
        // A null or empty live list leaves all fields at "", so the icon falls back to cloudy.
        if (CollectionUtils.isNotEmpty(weatherVo.getLiveList())) {
            // Only the first live entry is read; any later entries are ignored.
            WeatherVo.Live live = weatherVo.getLiveList().get(0);
            weather.setWeather(live.getWeather());
            weather.setTemperature(live.getTemperature());
            weather.setWindDirection(live.getWindDirection());
            weather.setWindPower(live.getWindPower());
            weather.setHumidity(live.getHumidity());
        }

        return weather;
    }
}
