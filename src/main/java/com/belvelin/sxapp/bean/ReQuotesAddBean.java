/*
 * Carries a messages string plus two ReQuotesBean lists, sublist and nsublist, of the same item
 * type.
 */
package com.belvelin.sxapp.bean;

import java.util.List;

public class ReQuotesAddBean {
    public String messages;
    public List<ReQuotesBean> sublist;
    public List<ReQuotesBean> nsublist;
}
