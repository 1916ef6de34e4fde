// Stand-in for the host socket server's user type (com.baitian.mobileserver.servercomponent); written
// from this project's callers (the project's User implements it).
package com.baitian.mobileserver.servercomponent;

public interface IUser {

    long getUserId();

    String getAccount();

    short getPlatformId();
}
