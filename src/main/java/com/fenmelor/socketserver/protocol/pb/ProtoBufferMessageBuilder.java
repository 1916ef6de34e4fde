/*
 * Converts between string-keyed parameter objects and protobuf DynamicMessage instances, using a
 * message Descriptor to decide field names and types. builderMessage walks the descriptor's fields
 * and looks each one up by name in the IProtoBufferObject. parseMessage decodes bytes and copies
 * each present field into a new ProtoBufferObject under the same name. Both directions recurse
 * into nested and repeated message fields, passing down the nested field's message type and full
 * name.
 */
package com.fenmelor.socketserver.protocol.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.socketserver.SocketServerLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProtoBufferMessageBuilder {

    /**
     * Returns null for a null object. Keys the object holds that the descriptor does not define
     * are ignored, because only descriptor fields are visited. A required field with no value
     * throws a RuntimeException naming the field, protoFullName and the object's text.
     */
    public static DynamicMessage builderMessage(Descriptors.Descriptor descriptor, String protoFullName, IProtoBufferObject protoObject) {
        if (protoObject == null) {
            return null;
        }

        DynamicMessage.Builder builder = DynamicMessage.newBuilder(descriptor);
        for (Descriptors.FieldDescriptor field : descriptor.getFields()) {
            String fieldName = field.getName();
            // The map key must equal the proto field name exactly; a key spelled differently is
            // treated as absent.
            Object value = protoObject.get(fieldName);
            if (value == null) {
                if (field.isRequired()) {
                    throw new RuntimeException(String.format("Field %s in %s is Requered, %s"
                            , fieldName, protoFullName, protoObject.toString()));
                }
                continue;
            }

            if (field.getJavaType() == Descriptors.FieldDescriptor.JavaType.MESSAGE) {
                Descriptors.Descriptor fieldDescriptor = field.getMessageType();
                if (field.isRepeated()) {
                    // A repeated message field must hold a Collection of IProtoBufferObject. Each
                    // element is built recursively against the nested type, and the list keeps the
                    // collection's order.
                    Collection<? extends IProtoBufferObject> mapList = (Collection) value;
                    ArrayList<Message> messageList = new ArrayList(mapList.size());
                    for (IProtoBufferObject mapObj : mapList) {
                        messageList.add(builderMessage(fieldDescriptor, field.getFullName(), mapObj));
                    }
                    builder.setField(field, messageList);
                } else {
                    builder.setField(field, builderMessage(fieldDescriptor, field.getFullName(), (IProtoBufferObject) value));
                }
            } else {
                // A scalar whose Java type does not match the field, such as an Integer for a long
                // field, is rejected by setField. The rejection is logged and the field is left
                // unset instead of failing the whole message.
                try {
                    builder.setField(field, value);
                } catch (Exception e) {
                    LoggerUtil.warnf("FieldName: %s\nFieldType: %s\nValue:%s\nValueType:%s",
                            fieldName, field.getJavaType(), value, value.getClass());
                }
            }
        }
        if (SocketServerLocal.instance().isDebug()) {
        }
        return builder.build();
    }

    /**
     * Logs each key of a ProtoBufferObject that has no matching field in the descriptor. Any other
     * IProtoBufferObject implementation passes without a check.
     */
    private static void checkProtoKeys(Descriptors.Descriptor descriptor, String protoFullName, IProtoBufferObject protoObject) {
        if (protoObject instanceof ProtoBufferObject) {
            ProtoBufferObject pbObj = (ProtoBufferObject) protoObject;
            pbObj.getKeys().forEach(key -> {
                if (descriptor.findFieldByName(key) == null) {
                    LoggerUtil.warnf("Proto %s put a key=%s which does not define in proto file!!!",
                            descriptor.getName(), key);
                }
            });
        }
    }

    /**
     * Any failure, including malformed bytes, is logged and returns an empty ProtoBufferObject
     * rather than null. A caller therefore cannot tell a failed parse from an empty message by the
     * result alone.
     */
    public static <T extends ProtoBufferObject> T parseMessage(Descriptors.Descriptor descriptor, String protoFullName, byte[] data) {
        try {
            DynamicMessage message = DynamicMessage.parseFrom(descriptor, data);
            return parseMessage(descriptor, protoFullName, message);
        } catch (Throwable t) {
            LoggerUtil.error("<ProtoObjectWrapper> parseMesssage Error.", t);
        }
        return (T) ProtoBufferObject.builder.build();
    }

    /**
     * Nested messages become ProtoBufferObjects, and repeated ones become an ArrayList of them.
     * Scalars are stored as DynamicMessage returns them, so bytes fields hold a ByteString and
     * enum fields hold an EnumValueDescriptor.
     */
    private static <T extends ProtoBufferObject> T parseMessage(Descriptors.Descriptor descriptor, String protoFullName, DynamicMessage message) {
        ProtoBufferObject protoBufferobject = (T) ProtoBufferObject.builder.build();
        for (Descriptors.FieldDescriptor field : descriptor.getFields()) {
            // isRepeated is tested first because protobuf rejects hasField on repeated fields.
            // Absent singular fields get no key, while repeated fields always get one, possibly an
            // empty list.
            if (!field.isRepeated() && !message.hasField(field)) {
                continue;
            }

            Object value = message.getField(field);
            if (field.getJavaType() == Descriptors.FieldDescriptor.JavaType.MESSAGE) {
                if (field.isRepeated()) {
                    Collection<DynamicMessage> messageList = (Collection) value;
                    List<ProtoBufferObject> mapList = new ArrayList<>(messageList.size());
                    for (DynamicMessage subMessage : messageList) {
                        ProtoBufferObject subObj = parseMessage(field.getMessageType(), field.getFullName(), subMessage);
                        mapList.add(subObj);
                    }
                    protoBufferobject.put(field.getName(), mapList);
                } else {
                    ProtoBufferObject subObj = parseMessage(field.getMessageType(), field.getFullName(), (DynamicMessage) value);
                    protoBufferobject.put(field.getName(), subObj);
                }
            } else {
                protoBufferobject.put(field.getName(), value);
            }
        }
        return (T) protoBufferobject;
    }
}
