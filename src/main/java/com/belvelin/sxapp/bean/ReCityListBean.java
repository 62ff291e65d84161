/*
 * Holds two lists of the same SteelsProvinceBean type, provinces and steels, so one item class
 * backs both lists.
 */
package com.belvelin.sxapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReCityListBean {
    public List<SteelsProvinceBean> provinces;
    /**
     * Gson fills steels from the JSON key varietys rather than from the field name.
     */
    @SerializedName("varietys")
    public List<SteelsProvinceBean> steels;
    /**
     * Declared static so instances can be created without an enclosing ReCityListBean object.
     */
    @SuppressWarnings("WeakerAccess")
    public static class SteelsProvinceBean {
        public String id;
        public String name;
        public List<String> freqs;
        /**
         * The constructor leaves this false, so selection must be set afterwards or come from a
         * matching JSON key.
         */
        public boolean isSelected;

        public SteelsProvinceBean(String id, String name, List<String> freqs) {
            this.id = id;
            this.name = name;
            this.freqs = freqs;
        }
    }
}
