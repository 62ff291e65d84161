/*
 * Stand-in for RxPermissions 0.x's com.tbruyelle.rxpermissions2.Permission, written from this
 * app's callers: the outcome of one permission request.
 */
package com.tbruyelle.rxpermissions2;

/**
 * Unlike RxPermissions' Permission, this one has no name field, and its constructor takes no
 * permission name.
 */
public class Permission {
    /** True when every permission asked for is granted. */
    public final boolean granted;
    /** True when one refused permission may still be asked for with an explanation (not "never ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
