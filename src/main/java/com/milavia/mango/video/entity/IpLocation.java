/*
 * Gson-mapped result of an IP location lookup: region fields from country down to county, plus
 * isp, area and the IP itself; isChina is a boxed Boolean, so it stays null when the key is
 * absent.
 */
package com.milavia.mango.video.entity;

import com.google.gson.annotations.SerializedName;

public class IpLocation {

  @SerializedName("country")
  public String country;

  @SerializedName("province")
  public String province;

  @SerializedName("city")
  public String city;

  @SerializedName("county")
  public String county;

  @SerializedName("isp")
  public String isp;

  @SerializedName("area")
  public String area;

  @SerializedName("ip")
  public String ip;

  @SerializedName("isChina")
  public Boolean isChina;
}
