/*
 * Stand-in for LiteOrm's com.litesuits.orm.db.annotation.Table, written from this app's caller
 * (bean.KeyWordsList): names the table a class is stored in.
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

    /** The table name. */
    String value();
}
