/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.belvelin.sxapp.bean;

public class PayOrderBean {
}
