// Stand-in for the host socket server's configuration file reader (com.baitian.mobileserver.config);
// written from this project's callers. Holds the parsed host configuration XML.
package com.baitian.mobileserver.config;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import java.io.File;

public final class ConfigReader {

    private static volatile ConfigReader instance;

    private final Element root;

    private ConfigReader(Element root) {
        this.root = root;
    }

    /** Parses the host configuration file; instance() then serves it. */
    public static ConfigReader load(File file) throws DocumentException {
        instance = new ConfigReader(new SAXReader().read(file).getRootElement());
        return instance;
    }

    /** Null until load has run. */
    public static ConfigReader instance() {
        return instance;
    }

    /** Root element of the host configuration. */
    public Element getXmlAll() {
        return root;
    }
}
