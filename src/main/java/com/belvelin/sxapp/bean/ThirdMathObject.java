/*
 * Wraps one ThirdMathBean under the key detail.
 */
package com.belvelin.sxapp.bean;

public class ThirdMathObject {
    public ThirdMathBean detail;
}
