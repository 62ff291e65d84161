/*
 * Stand-in for CityPicker's com.zaaach.citypicker.model.City, written from this app's callers
 * (util.SubscriptionDialog, adapter.CityListAdapter and the two item decorations): a city's name,
 * province, pinyin and code. Its section is the upper-case first letter of the pinyin ("#" when
 * the pinyin does not start with a letter), the letter the side index bar jumps to.
 */
package com.zaaach.citypicker.model;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Province and code are stored here but, unlike CityPicker's City, have no getters or setters.
 */
public class City {
    private final String name;
    private final String province;
    private final String pinyin;
    private final String code;

    public City(String name, String province, String pinyin, String code) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    /** "A" for "anyang", "#" for an empty pinyin or one starting with a digit or sign. */
    public String getSection() {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        String first = pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
        char c = first.charAt(0);
        return c >= 'A' && c <= 'Z' ? first : "#";
    }
}
