package com.fenmelor.ext.protocol;

import com.baitian.mobileserver.config.ConfigReader;
import com.fenmelor.socketserver.protocol.pb.ProtoBufferCoder;

import org.dom4j.Element;

/**
 * The message coder named in the host config. The command XML folder is its Coder element's cmdDir;
 * the folder of the .desc files the build makes from conf/protocol/proto is its descDir, or the
 * system property fenmelor.pbDescDir when set (the start script and the tests point it at their build
 * folder). Relative paths are taken from the working directory, the repository root.
 */
public class MyProtoBufferCoder extends ProtoBufferCoder {

	@Override
	public void setConfigFile() {
		Element coder = ConfigReader.instance().getXmlAll().element("Coder");
		cmdConfigBaseDir = coder.attributeValue("cmdDir");
		pbDescBaseDir = System.getProperty("fenmelor.pbDescDir", coder.attributeValue("descDir"));
	}
}
