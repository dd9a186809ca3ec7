/*
 * Immutable carrier of one payment outcome, fixed in the constructor and only read afterwards.
 */
package com.torteren.secondmoveliveproject.bean;

/** Result of a WeChat payment. */
public class WxPayEvent {
    private final boolean result;

    public WxPayEvent(boolean result) { this.result = result; }

    public boolean isResult() { return result; }
}
