/*
 * Concrete User holding identity and login times in plain fields and the network state as a bit
 * set in netStatus, packed through UserNetStatus. Every state change is a synchronized
 * read-modify-write on netStatus, while the is-checks read the volatile field without locking.
 * equals treats any IUser with the same user id as equal.
 */
package com.fenmelor.socketserver.user;

import com.baitian.mobileserver.servercomponent.IUser;

import java.util.Date;

public class UserImpl extends User {

    private String nickName;

    private long userId;

    private short platformId;

    private String account;

    private java.util.Date loginTime;

    private java.util.Date registerTime;

    private java.util.Date lastLoginTime;

    private java.util.Date lastLogoutTime;

    /**
     * Volatile so unsynchronized readers see the latest value; writers synchronize on this object
     * so concurrent join and erase calls don't drop each other's bits.
     */
    private volatile short netStatus;

    public UserImpl(long userId, short platformId, String account, String nickName,
                            Date registerTime, Date lastLoginTime, Date lastLogoutTime) {

        this.userId          = userId;
        this.platformId      = platformId;
        this.account         = account;
        this.nickName        = nickName;
        this.registerTime    = registerTime;
        this.lastLoginTime   = lastLoginTime;
        // loginTime starts at construction time rather than a passed value; updateLoginTime can
        // replace it.
        this.loginTime       = new java.util.Date(System.currentTimeMillis());
        this.lastLogoutTime  = lastLogoutTime;
        this.netStatus       = UserNetStatus.Unlogin.state;   //初始无登录
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public short getPlatformId() {
        return platformId;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public void setNickName(String name) {
        nickName = name;
    }

    public java.util.Date getLoginTime() {
        return loginTime;
    }

    public java.util.Date getLastLoginTime() {
        return lastLoginTime;
    }

    public java.util.Date getLastLogoutTime() {
        return lastLogoutTime;
    }

    public java.util.Date getRegisterTime() {
        return registerTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IUser)) {
            return false;
        }

        // Compares ids only, so a UserImpl equals any other IUser implementation with the same id.
        return this.getUserId() == ((IUser) obj).getUserId();
    }

    @Override
    public boolean isLogin() {
        return UserNetStatus.Login.exist(this.netStatus);
    }

    @Override
    public boolean isBackstage() {
        return UserNetStatus.Backstage.exist(this.netStatus);
    }

    @Override
    public synchronized void setLogin() {
        // Sets both bits: from 0 the status becomes 1, then 3, logged in and connected.
        this.netStatus = UserNetStatus.Login.join(this.netStatus);
        this.netStatus = UserNetStatus.Connect.join(this.netStatus);
    }

    @Override
    public boolean isConnect() {
        return UserNetStatus.Connect.exist(this.netStatus);
    }

    @Override
    public synchronized void setDisconnect() {
        // Clears only the Connect bit and keeps the login and backstage bits: 3 becomes 1.
        this.netStatus = UserNetStatus.Connect.erase(this.netStatus);
    }

    @Override
    public synchronized void setConnect() {
        this.netStatus = UserNetStatus.Connect.join(this.netStatus);
    }

    @Override
    public synchronized void setUnLogin() {
        // Unlogin.erase masks with 0, so this clears every bit at once, Connect and Backstage
        // included.
        this.netStatus = UserNetStatus.Unlogin.erase(this.netStatus);
    }

    @Override
    public synchronized void setBackstage() {
        this.netStatus = UserNetStatus.Backstage.join(this.netStatus);
    }

    @Override
    public synchronized void eraseBackstage() {
        // Clears bit 4 only: 7 becomes 3.
        this.netStatus = UserNetStatus.Backstage.erase(this.netStatus);
    }

    public void updateLastLoginTime(Date date) {
        lastLoginTime = date;
    }

    public void updateLoginTime(Date date) {
        loginTime = date;
    }

    public void updateLastLogoutTime(Date date) {
        lastLogoutTime = date;
    }

    /**
     * Each loop pass should end at 0: setLogin gives 3, setDisconnect 1, setConnect 3 three times,
     * setUnLogin 0; any other result is printed.
     */
    public static void main(String[] args) {
        UserImpl user = new UserImpl(0,(short)0,"userAccount","nickname",
                              new Date(),new Date(), new Date());
        int count = 1000;
        System.out.println("初始状态：" +user.netStatus);
        while (count-- > 0) {
            user.setLogin();
            user.setDisconnect();
            user.setConnect();
            user.setConnect();
            user.setConnect();
            user.setUnLogin();

            if (!(user.netStatus == 0 && !user.isLogin())) {
                System.out.println("报错："+user.netStatus);
            }
        }
        System.out.println("结束状态：" +user.netStatus);
    }
}
