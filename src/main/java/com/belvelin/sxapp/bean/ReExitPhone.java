/*
 * Wraps a single boolean exists; a JSON body without that key leaves it false.
 */
package com.belvelin.sxapp.bean;

public class ReExitPhone {
    public boolean exists;
}
