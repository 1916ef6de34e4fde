// Stand-in for the host socket server's admin web service start (com.baitian.mobileserver); written from
// this project's callers. Publishes the admin class named in the host config (a JAX-WS @WebService with a
// public no-argument constructor) with javax.xml.ws and jaxws-rt at http://127.0.0.1:<port>/admin.
// Like a container it injects the @Resource WebServiceContext. JAXB has no binding for a Map returned as
// Object, so a Map result is sent as its text, e.g. {s_users=1, vmMax=3972MB}.
package com.baitian.mobileserver;

import com.baitian.mobileserver.logger.ServerLogger;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Resource;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.soap.SOAPBinding;
import javax.xml.ws.spi.Invoker;
import javax.xml.ws.spi.Provider;

public final class AdminPublisher {

    private static HttpServer server;
    private static ExecutorService executor;
    private static Endpoint endpoint;

    private AdminPublisher() {
    }

    /** port 0 takes a free port (see getPort). A port in use is logged and the server runs without the service. */
    public static synchronized void publish(String adminClassName, int port) throws Exception {
        Class<?> adminClass = Class.forName(adminClassName);
        Object admin = adminClass.getDeclaredConstructor().newInstance();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            ServerLogger.error("cannot publish the admin web service on 127.0.0.1:" + port, e);
            return;
        }
        endpoint = Provider.provider().createEndpoint(SOAPBinding.SOAP11HTTP_BINDING, adminClass, new AdminInvoker(admin));
        endpoint.publish(server.createContext("/admin"));
        // Commands run off the listener thread, so Cmd_Poweroff's shutdown can stop the listener.
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        ServerLogger.info("admin web service " + adminClassName + " published at http://127.0.0.1:" + getPort() + "/admin");
    }

    /** The port the admin web service listens on. */
    public static synchronized int getPort() {
        return server.getAddress().getPort();
    }

    /** Does nothing when nothing is published. */
    public static synchronized void stop() {
        if (server != null) {
            endpoint.stop();
            server.stop(0);
            executor.shutdown();
            server = null;
            endpoint = null;
        }
    }

    private static final class AdminInvoker extends Invoker {
        private final Object admin;

        AdminInvoker(Object admin) {
            this.admin = admin;
        }

        @Override
        public void inject(WebServiceContext context) throws IllegalAccessException {
            for (Class<?> c = admin.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Resource.class) && field.getType() == WebServiceContext.class) {
                        field.setAccessible(true);
                        field.set(admin, context);
                    }
                }
            }
        }

        @Override
        public Object invoke(Method method, Object... args) throws IllegalAccessException, InvocationTargetException {
            Object result = method.invoke(admin, args);
            return result instanceof Map ? result.toString() : result;
        }
    }
}
