/*
 * Holds one price detail record with ids, names, price and display colors as strings, a boolean
 * custom and an int issubscribe.
 */
package com.belvelin.sxapp.bean;

import com.google.gson.annotations.SerializedName;

public class ReDetailsBean {
    public String id;
    /**
     * Gson fills steelId from the JSON key varietyId, while varietyName keeps its own key.
     */
    @SerializedName("varietyId")
    public String steelId;
    public String pvId;
    public String cityName;
    public String varietyName;
    public String provinceName;
    public String provinceId;
    public String price;
    public String time;
    public String color;
    public String hexColor;
    public String area;
    public String change;
    public boolean custom;
    public String name;

    public String desc;
    public String steelName;

    public int issubscribe;
}
