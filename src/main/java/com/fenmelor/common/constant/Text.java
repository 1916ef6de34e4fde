/*
 * Holds fixed user-facing message strings, as public constants, for server errors, a busy server,
 * failed or duplicate logins, pending data write-back and account creation failures.
 */
package com.fenmelor.common.constant;

public class Text {
    // 因服务器异常而无法进行某些操作
    public final static String serverError = "对不起，服务器发生错误，请稍后重试。";

    // 服务器繁忙
    public final static String serverBusy = "对不起，服务器繁忙，请稍后。";

    // 无效登录，账号或密码错误
    public final static String invalidLogin = "登录失败，请检查用户名和密码。";

    public final static String hasLogin = "该用户名已在其它地方登录";

    public final static String writeBackNow = "数据回写中，请稍后登录";
    public final static String addUserFail = "创建用户失败，请重新登录";
    public final static String canNotDirectLogin = "服务器不允许直接登录";
}
