/*
 * Maps a live-weather reply from the AMap service, whose lives array becomes liveList; each Live
 * gives weather, temperature, wind and humidity as strings.
 */
package com.telvalix.common.android.api.protocol;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 高德实况天气（不是 EntityResponse 格式）：status "1" 为成功
 */
public class WeatherVo {

    private String status;

    @SerializedName("lives")
    private List<Live> liveList;

    public boolean isSuccess() {
        // Putting the literal first means a missing status gives false instead of throwing.
        return "1".equals(status);
    }

    public List<Live> getLiveList() {
        return liveList;
    }

    public static class Live {

        private String weather;
        private String temperature;
        /**
         * SerializedName maps the all-lowercase JSON keys onto the camel-case fields.
         */
        @SerializedName("winddirection")
        private String windDirection;
        @SerializedName("windpower")
        private String windPower;
        private String humidity;

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public String getWindPower() {
            return windPower;
        }

        public String getHumidity() {
            return humidity;
        }
    }
}
