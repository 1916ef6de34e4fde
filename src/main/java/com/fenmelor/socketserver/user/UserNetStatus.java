/*
 * Each constant maps its constructor argument to one bit, and exist, join and erase test, set or
 * clear that bit in a packed short status.
 */
package com.fenmelor.socketserver.user;

/**
 * 用户网络状态,按位组合: Login=1, Connect=2, Backstage=4;
 * Unlogin为0,擦除时清空全部状态
 */
public enum UserNetStatus {

    Unlogin(0),     //无登陆
    Login(1),       //已登录
    Connect(2),     //已连接
    Backstage(3);    //后台登陆

    public final short state;

    public final short eraserState;

    private UserNetStatus(int offset) {
        // An argument n above zero gives bit 1 << (n-1); Unlogin's eraser stays 0, so exist with
        // Unlogin is always false.
        state = (short) (offset > 0 ? 1 << offset - 1 : 0);
        eraserState = (short) (state == 0 ? 0 : (~state));
    }

    public boolean exist(short state) {
        return (state & this.state) > 0;
    }

    public short join(short state) {
        return (short) (state | this.state);
    }

    public short erase(short state) {
        return (short) (state & eraserState);
    }

}
