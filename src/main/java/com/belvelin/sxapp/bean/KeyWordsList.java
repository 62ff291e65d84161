/*
 * LiteOrm entity stored in table keyWordsList.
 */
package com.belvelin.sxapp.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("keyWordsList")
public class KeyWordsList {

    /**
     * The key is the caller-supplied name, so equal names share one key.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String name;

    public KeyWordsList(String name) {
        this.name = name;
    }
}
