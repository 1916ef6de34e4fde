/*
 * Keeps the login whitelists in a static map that is replaced as a whole from XML, either fetched
 * by HTTP POST or passed in, and decides whether an IP and account name may log in. initTime marks
 * when the lists were loaded, and a list admits everyone once its autoOpenMinutes have passed
 * since then. The account list is checked before the IP list, and either one admitting is enough.
 */
package com.fenmelor.common.whitelist;

import com.baitian.mobileserver.util.ServerUtils;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import io.netty.channel.Channel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录验证 白名单管理（账号和IP）
 */
public class WhiteNameManager {

    /**
     * Swapped for a new map on each load rather than changed in place, so a failed fetch leaves
     * the previous lists in use.
     */
    private static Map<WhiteType, WhiteName> map = new HashMap<>();

    private static Long initTime = 0L;

    /** 通过http加载白名单数据 */
    public static void initWhiteName(String url, Integer serverId) {
        // Set before the fetch, so the auto-open window restarts even when the fetch fails.
        initTime = System.currentTimeMillis();
        if (serverId != null) {
            ParamBuilder param = ParamBuilder.create();
            param.append("serverId", serverId);
            String data = post(url, param);
            if (data != null) {
                // map.getClass() is HashMap at runtime, and fromXml both deserializes to that
                // class and allows it.
                map = fromXml(map.getClass(), data);
            }
        } else {
            String data = post(url, null);
            if (data != null) {
                map = fromXml(map.getClass(), data);
            }
        }
    }

    /** 用XML数据重新初始化白名单 */
    public static void reInitWhiteName(String xmlData) {
        // initTime is left unchanged, so the auto-open window keeps its old start.
        if (xmlData != null) {
            map = fromXml(map.getClass(), xmlData);
        }
    }

    /** check白名单，true为符合白名单 */
    public static boolean checkWhiteName(Channel channel, String accountName) {
        String ip = ServerUtils.getIpBySocketChannel(channel);
        return checkWhiteName2(ip, accountName);
    }

    /**
     * Reloads the lists over HTTP, without a server id, on every call before checking. The
     * auto-open window keeps counting from the first load.
     */
    public static boolean checkWhiteName(String httpUrl, String ip, String accountName) {
        Long loadTime = initTime;
        initWhiteName(httpUrl, null);
        // Zero means nothing was loaded before, so the time just set by initWhiteName is kept.
        if (loadTime != 0L) {
            initTime = loadTime;
        }
        return checkWhiteName2(ip, accountName);
    }

    /**
     * Example: the account list is present without the name, its window has not passed, and there
     * is no IP list; the account check gives false, and so does the result. With neither list
     * present, everyone is admitted.
     */
    private static boolean checkWhiteName2(String ip, String accountName) {
        WhiteName wn1 = map.get(WhiteType.WhiteForAccount);
        WhiteName wn2 = map.get(WhiteType.WhiteForIp);
        if (wn1 == null && wn2 == null) {
            return true;
        }

        Boolean isAccountOk = checkWhiteName(wn1, accountName);
        if (isAccountOk != null && isAccountOk) {
            return true;
        }

        Boolean isIpOk = checkWhiteName(wn2, ip);
        if (isIpOk != null && isIpOk) {
            return true;
        }

        if (isAccountOk != null && !isAccountOk) {
            return false;
        }

        if (isIpOk != null && !isIpOk) {
            return false;
        }

        return true;
    }

    /**
     * Null means there is no list of this type, which lets checkWhiteName2 ignore that list.
     */
    private static Boolean checkWhiteName(WhiteName wn, String item) {
        if (initTime == null) {
            return true;
        }

        long delta = System.currentTimeMillis() - initTime;
        if (wn != null) {
            // 如果白名单中包含此玩家的标识，则可进入
            if (wn.whiteValue.contains(item)) {
                return true;
            }
            // 如果超过了自动开启时间，则可进入
            boolean isOverTime = delta >= (wn.autoOpenMinutes * 60L * 1000L);
            if (isOverTime) {
                return true;
            }
            return false;
        } else {
            return null;
        }
    }

    /************************ http协议获取数据 ****************************/

    private static String post(String httpUrl, ParamBuilder param) {
        InputStream input = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            URL url = new URL(httpUrl);
            URLConnection conn = url.openConnection();
            // Connect and read both time out after 50 ms; a timeout is an IOException, so the
            // method returns null.
            conn.setConnectTimeout(50);
            conn.setReadTimeout(conn.getConnectTimeout());
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");

            conn.setDoOutput(true);
            conn.setDoInput(true);

            // Enabling output on an HTTP connection sends the request as a POST; the body stays
            // empty when param is null.
            OutputStream requestOut = conn.getOutputStream();
            if (param != null) {
                // The request body here uses the platform default charset; the response text below
                // is read as UTF-8.
                byte[] paramData = param.toString().getBytes();
                requestOut.write(paramData);
                requestOut.flush();
            }

            input = conn.getInputStream();
            int len;
            byte[] buf = new byte[1024];
            // Reads until the stream reports its end with -1.
            while ((len = input.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
            byte[] data = out.toByteArray();
            return new String(data, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeStream(out, input);
        }
    }

    /**
     * Builds a form body of key=value pairs joined by '&'. Values are appended through toString
     * and are not URL-encoded, so serverId 5 gives "serverId=5".
     */
    static class ParamBuilder {

        private StringBuilder sb = new StringBuilder();

        private ParamBuilder() {
        }

        /** 创建参数对象实例 */
        private static ParamBuilder create() {
            return new ParamBuilder();
        }

        private ParamBuilder append(String key, Object value) {
            if (sb.length() != 0) {
                sb.append("&");
            }
            sb.append(key);
            sb.append("=");
            sb.append(value);
            return this;
        }

        @Override
        public String toString() {
            return sb.toString();
        }

    }

    private static void closeStream(ByteArrayOutputStream out, InputStream input) {
        try {
            out.close();
            if (input != null) {
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** XML转化为对象 */
    private static <T> T fromXml(Class<T> clazz, String content) {
        // All types are denied first, then nulls, primitives and the listed classes are allowed.
        // XML that names any other type, or malformed XML, makes fromXML throw, and that runtime
        // exception reaches the caller of the load method.
        XStream xStream = new XStream(new DomDriver("utf-8"));
        xStream.addPermission(NoTypePermission.NONE);
        xStream.addPermission(NullPermission.NULL);
        xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xStream.allowTypes(new Class[] { clazz, Map.class, HashMap.class, ArrayList.class, String.class, WhiteName.class, WhiteType.class });
        xStream.processAnnotations(clazz);
        T result = (T) xStream.fromXML(content);
        return result;
    }

}
