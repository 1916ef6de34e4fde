/*
 * Holds one protocol command read from an XML element. It carries the extension and command ids, a
 * description, the descriptor file and message name for the server-to-client and client-to-server
 * payloads, and whether the command is logged.
 */
package com.fenmelor.socketserver.protocol.pb;

import com.fenmelor.common.xml.XmlReader;

import org.w3c.dom.Element;

public class Command
{
    public final byte extensionId;
    public final byte cmd;
    public final String desc;

    public final String fromServerFileName;
    public final String fromServerMessage;
    public final String fromClientFileName;
    public final String fromClientMessage;

    public final boolean enableLog;

    public Command(Element element)
    {
        // Both ids must parse as decimal bytes in -128..127, otherwise the constructor throws
        // NumberFormatException.
        this.extensionId = Byte.parseByte(element.getAttribute("extensionId"));
        this.cmd = Byte.parseByte(element.getAttribute("cmd"));
        this.desc = element.getAttribute("desc");

        this.fromServerFileName = XmlReader.getNodeAttribute(element, "fromServer", "fileName");
        this.fromServerMessage = XmlReader.getNodeAttribute(element, "fromServer", "messageName");

        this.fromClientFileName = XmlReader.getNodeAttribute(element, "fromClient", "fileName");
        this.fromClientMessage = XmlReader.getNodeAttribute(element, "fromClient", "messageName");

        // true is passed as the default when the attribute gives no value.
        this.enableLog = XmlReader.getAttributeBoolean(element, "enableLog", true);
    }
}
