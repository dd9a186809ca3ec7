/*
 * Eagerly created singleton whose avatar field is public, so callers may set it directly or
 * through setAvatar.
 */
package com.torteren.secondmoveliveproject.TXKit;

/** Holds the signed-in user's IM avatar. */
public class TxImManager {
    private static final TxImManager INSTANCE = new TxImManager();
    public String avatar;

    public static TxImManager getInstance() {
        return INSTANCE;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
