/*
 * Stand-in for LiteOrm's com.litesuits.orm.db.enums.AssignType, written from this app's caller
 * (bean.KeyWordsList): how a primary key gets its value.
 */
package com.litesuits.orm.db.enums;

/**
 * LiteOrm also has AUTO_INCREMENT; this stub lacks it.
 */
public enum AssignType {
    /** The object's own field value is the key, as the caller set it. */
    BY_MYSELF
}
