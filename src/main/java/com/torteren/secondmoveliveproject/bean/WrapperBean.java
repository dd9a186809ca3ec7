/*
 * Generic envelope around one answer, where T sets the type of the data payload.
 */
package com.torteren.secondmoveliveproject.bean;

/** Common answer wrapper {code, msg, data}; code 0 = success. */
public class WrapperBean<T> {
    public int code;
    public String msg;
    public T data;
}
