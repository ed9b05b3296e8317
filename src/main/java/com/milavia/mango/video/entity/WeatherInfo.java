/*
 * Gson-mapped weather report for one region, identified by province, city and adcode. Every value,
 * including temperature and humidity, is kept as a String, and the JSON keys are lowercase, e.g.
 * winddirection fills windDirection.
 */
package com.milavia.mango.video.entity;

import com.google.gson.annotations.SerializedName;

public class WeatherInfo {

  @SerializedName("province")
  public String province;

  @SerializedName("city")
  public String city;

  @SerializedName("adcode")
  public String adcode;

  @SerializedName("weather")
  public String weather;

  @SerializedName("temperature")
  public String temperature;

  @SerializedName("winddirection")
  public String windDirection;

  @SerializedName("windpower")
  public String windPower;

  @SerializedName("humidity")
  public String humidity;

  @SerializedName("reporttime")
  public String reportTime;
}
