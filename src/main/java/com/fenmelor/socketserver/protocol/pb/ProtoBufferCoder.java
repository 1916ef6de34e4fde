/*
 * Encodes and decodes message bodies as protobuf using the command catalog and the descriptor
 * catalog. A command's extension and command ids select the descriptor file and message name for
 * each direction, and ProtoBufferMessageBuilder converts between the key-value object and a
 * DynamicMessage. Construction loads both catalogs and registers the ProtoBufferObject builder
 * with the parameter-object helper. A failed lookup is logged and writes no output on encode, or
 * gives an empty object on decode.
 */
package com.fenmelor.socketserver.protocol.pb;

import com.baitian.mobileserver.buffer.IoBuffer;
import com.baitian.mobileserver.coder.IMessageCoder;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.DynamicMessage;
import com.fenmelor.common.log.LoggerUtil;

public abstract class ProtoBufferCoder implements IMessageCoder
{
    /**
     * One shared empty object that decode returns whenever the command, the descriptor file or the
     * message type cannot be found.
     */
    private static final ProtoBufferObject nullObj = (ProtoBufferObject) ProtoBufferObject.builder.build();

    protected String cmdConfigBaseDir;
    protected String pbDescBaseDir;

    public ProtoBufferCoder()
    {
        // setConfigFile runs inside this base constructor, before subclass field initializers run,
        // so it should only assign cmdConfigBaseDir and pbDescBaseDir and must not rely on
        // subclass fields.
        setConfigFile();
        init();
    }

    public abstract void setConfigFile();

    public void init()
    {
        // The command catalog throws if its directory is missing, which makes construction fail;
        // the descriptor catalog just ends up empty instead.
        CommandCotolog.getInstance().init(cmdConfigBaseDir);
        ProtoBufferCatolog.getInstance().init(pbDescBaseDir);
        ParamObjectBuilderHelper.setBuilder(ProtoBufferObject.builder);
    }

    @Override
    public void encode(byte extensionId, byte cmd, Object obj, IoBuffer buffer) throws Exception
    {
        IProtoBufferObject protoBuffer = (IProtoBufferObject) obj;
        Command command = CommandCotolog.getInstance().getCommand(extensionId, cmd);
        if (command == null)
        {
            LoggerUtil.warn("SendMessage: <ProtoBufferCoder>encode can not find cmd:" + cmd + " by extension:" + extensionId);
            return;
        }
        // A command with no server payload file writes no body.
        if (command.fromServerFileName == null) return;
        FileDescriptor fileDescriptor = ProtoBufferCatolog.getInstance().getFileDescriptorByName(command.fromServerFileName);
        if (fileDescriptor == null)
        {
            LoggerUtil.warn(new StringBuilder().append("SendMessage: <ProtoBufferCoder>encode can not find fileDescriptor:")
                    .append(command.fromServerFileName).append(" extension:").append(command.extensionId)
                    .append(" cmd:")
                    .append(command.cmd).toString());
            return;
        }
        Descriptor descriptor = fileDescriptor.findMessageTypeByName(command.fromServerMessage);
        if (descriptor == null)
        {
            LoggerUtil.warn(new StringBuilder().append("SendMessage: <ProtoBufferCoder>encode can not find escriptor:")
                    .append(command.fromServerMessage)
                    .append(" extension:").append(command.extensionId).append(" cmd:").append(command.cmd).toString());
            return;
        }
        // A null payload is checked only after the lookups, so a missing command or descriptor is
        // still logged for it.
        if (protoBuffer == null) return;

        DynamicMessage message = ProtoBufferMessageBuilder.builderMessage(descriptor, descriptor.getFullName(), protoBuffer);
        byte[] data = message.toByteArray();
        buffer.put(data);
    }

    @Override
    public Object decode(byte extensionId, byte cmd, IoBuffer buffer) throws Exception
    {
        Command command = CommandCotolog.getInstance().getCommand(extensionId, cmd);
        if (command == null)
        {
            LoggerUtil.warn(new StringBuilder().append("ReceiveMessage: <ProtoBufferCoder>decode can not find cmd:").append(cmd)
                    .append(" by extension:").append(extensionId).toString());
            return nullObj;
        }
        // A command without a client payload file decodes to an object from builder.build(0)
        // instead of the shared empty one.
        if (command.fromClientFileName == null)
            return ProtoBufferObject.builder.build(0);
        FileDescriptor fileDescriptor = ProtoBufferCatolog.getInstance().getFileDescriptorByName(command.fromClientFileName);
        if (fileDescriptor == null)
        {
            LoggerUtil.warn(new StringBuilder().append("ReceiveMessage: <ProtoBufferCoder>decode can not find fileDescriptor:")
                    .append(command.fromClientFileName).append(" extension:").append(command.extensionId)
                    .append(" cmd:").append(command.cmd).toString());
            return nullObj;
        }
        Descriptor descriptor = fileDescriptor.findMessageTypeByName(command.fromClientMessage);
        if (descriptor == null)
        {
            LoggerUtil.warn(new StringBuilder().append("ReceiveMessage: <ProtoBufferCoder>decode can not find escriptor:")
                    .append(command.fromClientMessage).append(" extension:").append(command.extensionId)
                    .append(" cmd:")
                    .append(command.cmd).toString());
            return nullObj;
        }
        // The whole remaining buffer is taken as the message body.
        int size = buffer.remaining();
        byte[] data = new byte[size];
        buffer.get(data);
        return ProtoBufferMessageBuilder.parseMessage(descriptor, descriptor.getFullName(), data);
    }

    @Override
    public String getDescribe(byte extensionId, byte cmdId)
    {
        Command command = CommandCotolog.getInstance().getCommand(extensionId, cmdId);
        // For example, extension 1 and command 8 with desc "x" give "1-8[x]", and an unknown pair
        // gives "1-8[]".
        return String.format("%d-%d[%s]", extensionId, cmdId, (command != null ? command.desc : ""));
    }

    @Override
    public boolean enableLog(byte extensionId, byte cmdId)
    {
        Command command = CommandCotolog.getInstance().getCommand(extensionId, cmdId);
        // Unknown commands are logged by default.
        if (command == null) return true;
        return command.enableLog;
    }
}
