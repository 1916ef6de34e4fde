// Stand-in for the game client (the stand-in host's own client, not the maker's): speaks MobileServer's
// frame (see the top of stubs/com/baitian/mobileserver/MobileServer.java) and encodes and decodes bodies
// through the same command XML and .desc files as the server's coder (CommandCotolog, ProtoBufferCatolog).
// main() is the text client of scripts/client.sh: it reads requests as lines
//     login <userId>                     the first line: logs in
//     <extensionId> <cmd> field=value …  a request; ids may be decimal or 0x..; repeated values comma-separated
//     quit                               closes the connection (the server logs the user out)
// and prints every reply and push it receives, decoded, as text. Tests use the same class.
package com.baitian.mobileserver.client;

import com.baitian.mobileserver.MobileServer;
import com.fenmelor.socketserver.protocol.pb.Command;
import com.fenmelor.socketserver.protocol.pb.CommandCotolog;
import com.fenmelor.socketserver.protocol.pb.ProtoBufferCatolog;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.TextFormat;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class MobileClient implements Closeable {

    /** One frame from the server; message is the decoded body, null if the command has none. */
    public static final class Frame {
        public final int extensionId;
        public final int cmd;
        public final int flag;
        public final int status;
        public final byte[] body;
        public final DynamicMessage message;

        Frame(int extensionId, int cmd, int flag, int status, byte[] body, DynamicMessage message) {
            this.extensionId = extensionId;
            this.cmd = cmd;
            this.flag = flag;
            this.status = status;
            this.body = body;
            this.message = message;
        }

        /** A field of the decoded body by name; null when absent. */
        public Object get(String field) {
            if (message == null) {
                return null;
            }
            FieldDescriptor fd = message.getDescriptorForType().findFieldByName(field);
            if (fd == null || (!fd.isRepeated() && !message.hasField(fd))) {
                return null;
            }
            return message.getField(fd);
        }

        public boolean isLogin() {
            return extensionId == MobileServer.LOGIN_EXTENSION && cmd == MobileServer.LOGIN_CMD;
        }

        @Override
        public String toString() {
            String text;
            if (isLogin()) {
                text = status == MobileServer.LOGIN_OK ? "login ok" : "login refused: " + new String(body, StandardCharsets.UTF_8);
            } else {
                Command command = CommandCotolog.getInstance().getCommand((byte) extensionId, (byte) cmd);
                text = (command == null ? "?" : command.desc) + " status=" + status + (flag != 0 ? " flag=" + flag : "")
                        + (message != null ? " {" + TextFormat.printer().shortDebugString(message) + "}"
                        : body.length > 0 ? " (" + body.length + " bytes, no descriptor)" : "");
            }
            return extensionId + "/" + cmd + " " + text;
        }
    }

    private final Socket socket;
    private final DataOutputStream out;
    private final Consumer<Frame> listener;
    private final LinkedList<Frame> received = new LinkedList<>();
    private volatile boolean closed;

    /** Reads the command XML and the .desc files; the server does the same when its coder is made. */
    public static void loadProtocol(String cmdDir, String descDir) {
        CommandCotolog.getInstance().init(cmdDir);
        ProtoBufferCatolog.getInstance().init(descDir);
    }

    /** Frames are kept for await/poll. */
    public MobileClient(String host, int port) throws IOException {
        this(host, port, null);
    }

    /** With a listener every frame goes to it instead of being kept. */
    public MobileClient(String host, int port, Consumer<Frame> listener) throws IOException {
        this.socket = new Socket(host, port);
        this.out = new DataOutputStream(socket.getOutputStream());
        this.listener = listener;
        Thread reader = new Thread(this::readLoop, "MobileClient-" + socket.getLocalPort());
        reader.setDaemon(true);
        reader.start();
    }

    /** Sends the login frame and waits for its answer (status MobileServer.LOGIN_OK or LOGIN_REFUSED). */
    public Frame login(long userId, long timeoutMillis) throws IOException, InterruptedException {
        sendLogin(userId);
        return await(MobileServer.LOGIN_EXTENSION, MobileServer.LOGIN_CMD, timeoutMillis);
    }

    public void sendLogin(long userId) throws IOException {
        writeFrame(MobileServer.LOGIN_EXTENSION, MobileServer.LOGIN_CMD,
                java.nio.ByteBuffer.allocate(8).putLong(userId).array());
    }

    /** Sends a request; fields are the body's fields by name (numbers, booleans, text or lists of them). */
    public void send(int extensionId, int cmd, Map<String, ?> fields) throws IOException {
        Command command = CommandCotolog.getInstance().getCommand((byte) extensionId, (byte) cmd);
        if (command == null) {
            throw new IllegalArgumentException("unknown command " + extensionId + "/" + cmd);
        }
        byte[] body = new byte[0];
        if (command.fromClientFileName != null) {
            Descriptor descriptor = ProtoBufferCatolog.getInstance().getFileDescriptorByName(command.fromClientFileName)
                    .findMessageTypeByName(command.fromClientMessage);
            DynamicMessage.Builder builder = DynamicMessage.newBuilder(descriptor);
            for (Map.Entry<String, ?> e : fields.entrySet()) {
                FieldDescriptor fd = descriptor.findFieldByName(e.getKey());
                if (fd == null) {
                    throw new IllegalArgumentException(descriptor.getName() + " has no field " + e.getKey());
                }
                if (fd.isRepeated()) {
                    Iterable<?> values = e.getValue() instanceof Iterable ? (Iterable<?>) e.getValue()
                            : List.of(String.valueOf(e.getValue()).split(","));
                    for (Object v : values) {
                        builder.addRepeatedField(fd, toFieldValue(fd, v));
                    }
                } else {
                    builder.setField(fd, toFieldValue(fd, e.getValue()));
                }
            }
            body = builder.build().toByteArray();
        }
        writeFrame(extensionId, cmd, body);
    }

    /** Sends a request and waits for the first frame of the same extension and cmd. */
    public Frame request(int extensionId, int cmd, Map<String, ?> fields, long timeoutMillis)
            throws IOException, InterruptedException {
        send(extensionId, cmd, fields);
        return await(extensionId, cmd, timeoutMillis);
    }

    /** Removes and returns the first kept frame of that extension and cmd; null on timeout. */
    public Frame await(int extensionId, int cmd, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (true) {
                for (Iterator<Frame> it = received.iterator(); it.hasNext(); ) {
                    Frame f = it.next();
                    if (f.extensionId == extensionId && f.cmd == cmd) {
                        it.remove();
                        return f;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0 || closed) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    /** Removes and returns the oldest kept frame; null on timeout. */
    public Frame poll(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (received.isEmpty()) {
                long left = end - System.currentTimeMillis();
                if (left <= 0 || closed) {
                    return null;
                }
                received.wait(left);
            }
            return received.removeFirst();
        }
    }

    /** True once the server has closed the connection (or close was called), waiting up to the timeout. */
    public boolean awaitClosed(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (!closed) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                received.wait(left);
            }
            return true;
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    private synchronized void writeFrame(int extensionId, int cmd, byte[] body) throws IOException {
        out.writeInt(2 + body.length);
        out.writeByte(extensionId);
        out.writeByte(cmd);
        out.write(body);
        out.flush();
    }

    private void readLoop() {
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            while (true) {
                int length = in.readInt();
                int extensionId = in.readByte();
                int cmd = in.readByte();
                int flag = in.readByte();
                int status = in.readInt();
                byte[] body = new byte[length - 7];
                in.readFully(body);
                Frame frame = new Frame(extensionId, cmd, flag, status, body, decode(extensionId, cmd, body));
                if (listener != null) {
                    listener.accept(frame);
                } else {
                    synchronized (received) {
                        received.add(frame);
                        received.notifyAll();
                    }
                }
            }
        } catch (IOException e) {
            // the connection is gone
        } finally {
            synchronized (received) {
                closed = true;
                received.notifyAll();
            }
        }
    }

    private static DynamicMessage decode(int extensionId, int cmd, byte[] body) throws IOException {
        if (extensionId == MobileServer.LOGIN_EXTENSION && cmd == MobileServer.LOGIN_CMD) {
            return null;
        }
        Command command = CommandCotolog.getInstance().getCommand((byte) extensionId, (byte) cmd);
        if (command == null || command.fromServerFileName == null) {
            return null;
        }
        Descriptor descriptor = ProtoBufferCatolog.getInstance().getFileDescriptorByName(command.fromServerFileName)
                .findMessageTypeByName(command.fromServerMessage);
        return DynamicMessage.parseFrom(descriptor, body);
    }

    private static Object toFieldValue(FieldDescriptor fd, Object value) {
        String text = String.valueOf(value);
        switch (fd.getJavaType()) {
        case INT:
            return Integer.decode(text);
        case LONG:
            return Long.decode(text);
        case FLOAT:
            return Float.parseFloat(text);
        case DOUBLE:
            return Double.parseDouble(text);
        case BOOLEAN:
            return Boolean.parseBoolean(text);
        case STRING:
            return text;
        case BYTE_STRING:
            return ByteString.copyFromUtf8(text);
        case ENUM:
            EnumValueDescriptor ev = fd.getEnumType().findValueByName(text);
            return ev != null ? ev : fd.getEnumType().findValueByNumber(Integer.decode(text));
        default:
            throw new IllegalArgumentException("field " + fd.getName() + " takes a message; not supported in text");
        }
    }

    /** args: [host [port [cmdDir [descDir]]]], defaults 127.0.0.1 9301 conf/protocol/cmd/ target/protocol/desc/. */
    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 9301;
        loadProtocol(args.length > 2 ? args[2] : "conf/protocol/cmd/", args.length > 3 ? args[3] : "target/protocol/desc/");
        try (MobileClient client = new MobileClient(host, port, f -> System.out.println("< " + f));
             BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            System.out.println("connected to " + host + ":" + port + "; first line: login <userId>");
            String line;
            while (!client.closed && (line = in.readLine()) != null) {
                String[] words = line.trim().split("\\s+");
                try {
                    if (words[0].isEmpty() || words[0].startsWith("#")) {
                        continue;
                    } else if (words[0].equals("quit")) {
                        break;
                    } else if (words[0].equals("login")) {
                        client.sendLogin(Long.parseLong(words[1]));
                    } else {
                        Map<String, String> fields = new LinkedHashMap<>();
                        for (int i = 2; i < words.length; i++) {
                            int eq = words[i].indexOf('=');
                            fields.put(words[i].substring(0, eq), words[i].substring(eq + 1));
                        }
                        client.send(Integer.decode(words[0]), Integer.decode(words[1]), fields);
                    }
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
            }
            // leaves a moment for replies still on the way
            Thread.sleep(300);
        }
        System.out.println("closed");
    }
}
