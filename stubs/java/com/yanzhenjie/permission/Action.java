// Stands in for AndPermission's Action (com.yanzhenjie.permission, not served by any registry).
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
