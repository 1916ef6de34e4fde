/*
 * Exposes admin operations as a SOAP web service in which every request must first pass an IP
 * check on the caller's remote address. handleCmdRequest then hands the parameter map to
 * AdminHandler.instance. The WebServiceContext supplies the per-request message context, from
 * which validForIp reads the HTTP exchange and the caller address.
 */
package com.fenmelor.admin;

import com.baitian.mobileserver.config.AdminConfig;
import com.baitian.mobileserver.servercomponent.ServerComponent;
import com.fenmelor.common.log.LoggerUtil;
import com.sun.net.httpserver.HttpExchange;

import java.net.InetSocketAddress;
import java.util.HashMap;

import javax.annotation.Resource;
import javax.jws.WebMethod;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

@WebService
public class AdminExtension implements
        com.baitian.mobileserver.extension.AdminExtension {

    /**
     * Injected by the JAX-WS runtime, which resolves it to the message context of whichever
     * request is being served.
     */
    @Resource
    private WebServiceContext wsContext;

    @Override
    @WebMethod
    public Object handleCmdRequest(HashMap<String, String> param) {
        // A rejected caller gets null, the same result as a command that produces nothing.
        if (!validForIp())
            return null;
        try {
            return AdminHandler.instance.handleCmdRequest(param);
        } catch (Throwable t) {
            // Any Throwable from a command, including Errors, is logged and turned into a null
            // result, so no failure reaches the SOAP caller as a fault.
            LoggerUtil.error("execute admin command error!!!", t);
        }
        return null;
    }

    @Override
    @WebMethod
    public String handlerExtensionRequest(byte extensionId, byte cmd, String param) {
        if (!validForIp())
            return null;
        return null;
    }

    /**
     * 校验请求来源IP是否为允许的管理员地址或本服务器地址
     */
    private boolean validForIp() {
        boolean valid = false;
        try {
            MessageContext msgContext = wsContext.getMessageContext();
            // If this key is absent the cast yields null and the next line throws; the catch below
            // then leaves valid false, so any failure to read the address means rejection.
            HttpExchange httpExchange = (HttpExchange) msgContext.get("com.sun.xml.ws.http.exchange");
            InetSocketAddress address = httpExchange.getRemoteAddress();
            String ip = address.getAddress().getHostAddress();
            // The caller passes if its address is on the admin list or equals the server's own
            // configured IP, for example a local call from the same host.
            valid = AdminConfig.validataAdminAddress(ip) || ServerComponent.instance().getServerEngine().getServerIP().equals(ip);
            if (!valid) {
                LoggerUtil.warn(String.format("<AdminExtension>  管理员操作IP不允许, IP=%s",
                        ip));
            }
        } catch (Exception e) {
            LoggerUtil.error("<AdminExtension> error on Valid Client[管理员操作验证异常]", e);
        }
        return valid;
    }

}
