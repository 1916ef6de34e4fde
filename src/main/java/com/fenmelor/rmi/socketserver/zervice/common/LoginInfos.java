/*
 * Declares no fields or methods, so it holds no state or behavior.
 */
package com.fenmelor.rmi.socketserver.zervice.common;

public class LoginInfos {

}
