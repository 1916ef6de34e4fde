// Stand-in for the host socket server's main object (com.baitian.mobileserver); written from this
// project's callers. It does the host's part and no more: reads the host config (conf/server.xml) into
// ConfigData, opens the DbManager pools it names, starts the project through its hook, creates the
// message coder and the extensions it names, and serves clients over TCP with netty.
//
// Frame (integers big-endian):
//   client -> server: int length | byte extensionId | byte cmd | body
//   server -> client: int length | byte extensionId | byte cmd | byte flag | int status | body
//   length counts the bytes after it; body is the message coder's encoding of the parameter object
//   (empty when there is none). flag and status are the ResponseHeader's.
// Login: the first frame of a connection is extensionId 0, cmd 0, body = the user id as an 8-byte long.
//   The host asks the project's hook (IServerHook.login, class named by <Hook class> in the host config)
//   to build the user, and answers extensionId 0, cmd 0 with status 1 (logged in) or status 0 (refused;
//   body = the reason as UTF-8 text), after which the refused socket is closed.
// Later frames are decoded by the coder and handed to the extension of their extensionId as a CmdEvent,
// on the user's inbound-message worker (InMsgWorkerFacade). A closed socket logs its user out
// (ServerService.logout), which calls IServerHook.logout.
// Admin: AdminPublisher serves the class named by <Admin class> on SERVER_ADMIN_PORT (system property
//   mobileserver.adminPort overrides it). While ConfigData.ENABLE_PROFILE is on each request logs its handling
//   time ("prof"), while ENABLE_MSG_LENGTH_DEBUG is on each request and response logs its body length ("msglen").
package com.baitian.mobileserver;

import com.altratek.altraserver.extensions.db.DbManager;
import com.baitian.mobileserver.buffer.IoBuffer;
import com.baitian.mobileserver.coder.IMessageCoder;
import com.baitian.mobileserver.config.ConfigData;
import com.baitian.mobileserver.config.ConfigReader;
import com.baitian.mobileserver.event.CmdEvent;
import com.baitian.mobileserver.extension.AbstractExtension;
import com.baitian.mobileserver.logger.ServerLogger;
import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.request.RequestHeader;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.servercomponent.IUser;
import com.baitian.mobileserver.service.ServerService;
import com.baitian.mobileserver.util.ServerUtils;
import com.baitian.mobileserver.worker.InMsgWorkerFacade;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.AttributeKey;
import org.dom4j.Element;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MobileServer {

    public static final MobileServer instance = new MobileServer();

    /** Login frame: extension 0, cmd 0. Answer status: 1 logged in, 0 refused. */
    public static final byte LOGIN_EXTENSION = 0;
    public static final byte LOGIN_CMD = 0;
    public static final int LOGIN_OK = 1;
    public static final int LOGIN_REFUSED = 0;
    public static final int MAX_FRAME = 1 << 20;

    private static final AttributeKey<Long> USER_ID = AttributeKey.valueOf("mobileserver.userId");
    private static final AttributeKey<IUser> USER = AttributeKey.valueOf("mobileserver.user");

    private IServerHook hook;
    private IMessageCoder coder;
    private final Map<Byte, AbstractExtension> extensions = new LinkedHashMap<>();
    private EventLoopGroup bossGroup;
    private EventLoopGroup workerGroup;
    private Channel listener;
    private volatile boolean started;

    private MobileServer() {
    }

    /** args[0]: the host config file (default conf/server.xml). Stops on JVM shutdown. */
    public static void main(String[] args) {
        try {
            instance.start(new File(args.length > 0 ? args[0] : "conf/server.xml"));
        } catch (Throwable t) {
            ServerLogger.error("server start failed", t);
            System.exit(1);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(instance::stop, "MobileServer-stop"));
    }

    /** Logs the reason, stops the server and ends the process. */
    public void poweroff(String reason) {
        ServerLogger.info("server power off: " + reason);
        stop();
        System.exit(0);
    }

    public synchronized void start(File configFile) throws Exception {
        if (started) {
            throw new IllegalStateException("server already started");
        }
        Element root = ConfigReader.load(configFile).getXmlAll();
        loadConfigData(root.element("ConfigData"));
        for (Element db : root.element("Databases").elements("Db")) {
            DbManager.configDb(db.attributeValue("name"), db.attributeValue("url"), db.attributeValue("user"),
                    db.attributeValue("password"));
        }
        hook = (IServerHook) newInstance(root.element("Hook").attributeValue("class"));
        hook.start();
        coder = (IMessageCoder) newInstance(root.element("Coder").attributeValue("class"));
        for (Element e : root.element("Extensions").elements("Extension")) {
            AbstractExtension extension = (AbstractExtension) newInstance(e.attributeValue("class"));
            extension.init();
            extensions.put(Byte.parseByte(e.attributeValue("id")), extension);
            ServerLogger.info("extension " + e.attributeValue("id") + " started: " + e.attributeValue("class"));
        }
        AdminPublisher.publish(root.element("Admin").attributeValue("class"),
                Integer.getInteger("mobileserver.adminPort", ConfigData.SERVER_ADMIN_PORT.value));
        Element listen = root.element("Listen");
        int port = Integer.getInteger("mobileserver.port", Integer.parseInt(listen.attributeValue("port")));
        bossGroup = new NioEventLoopGroup(1);
        workerGroup = new NioEventLoopGroup();
        listener = new ServerBootstrap().group(bossGroup, workerGroup).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(MAX_FRAME, 0, 4, 0, 4), new FrameHandler());
                    }
                }).bind(listen.attributeValue("host"), port).sync().channel();
        started = true;
        ServerLogger.info("server " + ConfigData.SERVER_ID.value + " listening on " + listener.localAddress());
    }

    /** The port the listener is bound to. */
    public int getPort() {
        return ((InetSocketAddress) listener.localAddress()).getPort();
    }

    /** Logs every user out, destroys the extensions (last first) and ends the project's part. */
    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        AdminPublisher.stop();
        listener.close().syncUninterruptibly();
        for (IUser user : ServerService.getAllUser()) {
            ServerService.logout(user, ChannelLostResason.SHUTDOWN);
        }
        List<AbstractExtension> list = new ArrayList<>(extensions.values());
        Collections.reverse(list);
        for (AbstractExtension extension : list) {
            extension.destroy();
            ServerLogger.info("extension destroyed: " + extension.getClass().getName());
        }
        extensions.clear();
        hook.shutdown();
        bossGroup.shutdownGracefully();
        workerGroup.shutdownGracefully();
        ServerLogger.info("server stopped");
    }

    /** Sets each ConfigData constant named by a child element, converted to the constant's type. */
    @SuppressWarnings("unchecked")
    private static void loadConfigData(Element configData) throws Exception {
        for (Element e : configData.elements()) {
            Field field = ConfigData.class.getField(e.getName());
            Class<?> type = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            String text = e.getTextTrim();
            Object value = type == Integer.class ? Integer.valueOf(text)
                    : type == Boolean.class ? Boolean.valueOf(text) : text;
            ((ConfigData<Object>) field.get(null)).reset(value);
        }
    }

    private static Object newInstance(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    void userLoggedOut(IUser user, ChannelLostResason reason) {
        try {
            hook.logout(user, reason);
        } catch (Throwable t) {
            ServerLogger.error("logout of user " + user.getUserId() + " failed", t);
        }
    }

    /** Encodes the response with the coder and writes it to the channel. */
    void write(Channel channel, ResponseHeader header, IParamObject param) {
        try {
            IoBuffer buffer = IoBuffer.allocate(256).setAutoExpand(true);
            coder.encode(header.extensionId, header.cmd, param, buffer);
            buffer.flip();
            byte[] body = new byte[buffer.remaining()];
            buffer.get(body);
            if (ConfigData.ENABLE_MSG_LENGTH_DEBUG.value) {
                ServerLogger.info(String.format("msglen ==> %d/%d %d bytes", header.extensionId, header.cmd, body.length));
            }
            if (coder.enableLog(header.extensionId, header.cmd)) {
                ServerLogger.debugf("==> %s status=%d %s", coder.getDescribe(header.extensionId, header.cmd), header.status, param);
            }
            writeFrame(channel, header.extensionId, header.cmd, header.flag, header.status, body);
        } catch (Throwable t) {
            ServerLogger.error("encode of " + header.extensionId + "/" + header.cmd + " failed", t);
        }
    }

    private static void writeFrame(Channel channel, byte extensionId, byte cmd, byte flag, int status, byte[] body) {
        ByteBuf frame = channel.alloc().buffer(11 + body.length);
        frame.writeInt(7 + body.length).writeByte(extensionId).writeByte(cmd).writeByte(flag).writeInt(status).writeBytes(body);
        channel.writeAndFlush(frame);
    }

    /** Runs on the user's worker: builds the user through the hook and registers it, or refuses. */
    private void login(Channel channel, long userId) {
        if (!channel.isActive()) {
            return;
        }
        IUser user;
        try {
            user = hook.login(userId, ServerUtils.getIpBySocketChannel(channel));
        } catch (Throwable t) {
            ServerLogger.info("login of user " + userId + " refused: " + t.getMessage());
            String reason = String.valueOf(t.getMessage());
            writeFrame(channel, LOGIN_EXTENSION, LOGIN_CMD, (byte) 0, LOGIN_REFUSED, reason.getBytes(StandardCharsets.UTF_8));
            channel.close();
            return;
        }
        IUser earlier = ChannelManager2.getUser(userId);
        if (earlier != null) {
            ServerService.logout(earlier, ChannelLostResason.RELOGIN);
        }
        channel.attr(USER).set(user);
        ChannelManager2.handleLogin(user, channel);
        writeFrame(channel, LOGIN_EXTENSION, LOGIN_CMD, (byte) 0, LOGIN_OK, new byte[0]);
    }

    /** Runs on the user's worker: decodes the body and hands the command to its extension. */
    private void request(Channel channel, byte extensionId, byte cmd, byte[] body) {
        IUser user = channel.attr(USER).get();
        if (user == null || !ChannelManager2.isUserChannel(user.getUserId(), channel)) {
            return;
        }
        AbstractExtension extension = extensions.get(extensionId);
        if (extension == null) {
            ServerLogger.errorf("no extension [%d] for cmd [%d] of user [%d]", extensionId, cmd, user.getUserId());
            return;
        }
        if (ConfigData.ENABLE_MSG_LENGTH_DEBUG.value) {
            ServerLogger.info(String.format("msglen <== %d/%d user=%d %d bytes", extensionId, cmd, user.getUserId(), body.length));
        }
        try {
            IoBuffer buffer = IoBuffer.allocate(body.length).put(body).flip();
            Object param = coder.decode(extensionId, cmd, buffer);
            if (coder.enableLog(extensionId, cmd)) {
                ServerLogger.debugf("<== %s user=%d %s", coder.getDescribe(extensionId, cmd), user.getUserId(), param);
            }
            long start = System.nanoTime();
            extension.receive(new CmdEvent(new RequestHeader(extensionId, cmd), param, user));
            if (ConfigData.ENABLE_PROFILE.value) {
                ServerLogger.info(String.format("prof %d/%d user=%d %.3f ms", extensionId, cmd, user.getUserId(),
                        (System.nanoTime() - start) / 1e6));
            }
        } catch (Throwable t) {
            ServerLogger.error("request " + extensionId + "/" + cmd + " of user " + user.getUserId() + " failed", t);
        }
    }

    private final class FrameHandler extends SimpleChannelInboundHandler<ByteBuf> {

        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            ChannelManager2.socketOpened();
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            ChannelManager2.socketClosed();
            Channel channel = ctx.channel();
            Long userId = channel.attr(USER_ID).get();
            if (userId != null) {
                InMsgWorkerFacade.execute(userId, () -> {
                    IUser user = channel.attr(USER).get();
                    if (user != null && ChannelManager2.isUserChannel(userId, channel)) {
                        ServerService.logout(user, ChannelLostResason.CLIENT_CLOSED);
                    }
                });
            }
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf frame) {
            Channel channel = ctx.channel();
            byte extensionId = frame.readByte();
            byte cmd = frame.readByte();
            byte[] body = new byte[frame.readableBytes()];
            frame.readBytes(body);
            Long userId = channel.attr(USER_ID).get();
            if (userId == null) {
                if (extensionId != LOGIN_EXTENSION || cmd != LOGIN_CMD || body.length != 8) {
                    channel.close();
                    return;
                }
                long id = java.nio.ByteBuffer.wrap(body).getLong();
                channel.attr(USER_ID).set(id);
                InMsgWorkerFacade.execute(id, () -> login(channel, id));
                return;
            }
            InMsgWorkerFacade.execute(userId, () -> request(channel, extensionId, cmd, body));
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ServerLogger.error("connection error, closing " + ctx.channel().remoteAddress(), cause);
            ctx.close();
        }
    }
}
