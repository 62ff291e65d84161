/*
 * Wraps one SecondMathBean under the key detail.
 */
package com.belvelin.sxapp.bean;

public class SecondMathObject {
    public SecondMathBean detail;
}
