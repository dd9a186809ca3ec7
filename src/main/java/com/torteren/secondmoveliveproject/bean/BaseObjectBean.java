/*
 * Generic answer wrapper in which T is the type of data. Each field is public and also has a
 * getter, so both access styles read the same value.
 */
package com.torteren.secondmoveliveproject.bean;

/** Answer wrapper {status, msg, data}. */
public class BaseObjectBean<T> {
    public int status;
    public String msg;
    public T data;

    public int getStatus() { return status; }

    public String getMsg() { return msg; }

    public T getData() { return data; }
}
