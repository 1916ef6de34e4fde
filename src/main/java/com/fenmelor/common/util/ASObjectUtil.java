/*
 * Converts an ActionscriptObject to and from AMF3 bytes using the flex AMF3 reader and writer.
 * Both directions wrap every failure in a RuntimeException. In both directions the finally block
 * closes the streams and only logs a failure to close, so such a failure never replaces the result
 * or the original error.
 */
package com.fenmelor.common.util;

import com.aobi.common.ApplicationLocal;
import com.baitian.amf3.ActionscriptObject;

import flex.messaging.io.amf.Amf3Input;
import flex.messaging.io.amf.Amf3Output;
import flex.messaging.io.amf.AmfObjectFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * AS对象于字节数组的转换
 */
public class ASObjectUtil {
    /**
     * 将字节数组转换为ASObject
     */
    public static ActionscriptObject bytesToASObject(final byte[] b) {
        ByteArrayInputStream bais = null;
        Amf3Input input = null;
        try {
            bais = new ByteArrayInputStream(b);
            input = AmfObjectFactory.createAmf3Input();
            input.setInputStream(bais);

            // Reads one object from the start of the bytes; a value of another type fails the cast
            // and, like a null value, ends in the wrapping RuntimeException below.
            ActionscriptObject ao = (ActionscriptObject)input.readObject();
            if (ao == null) {
                throw new Exception("Null ASObject");
            }

            return ao;
        } catch (Throwable t) {
            throw new RuntimeException("ASObjectUtil - bytesToASObject error. ", t);
        } finally {
            // Close failures are logged through ApplicationLocal rather than thrown.
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException ioe) {
                ApplicationLocal.instance().error("ASObjectUtil - Error occured while closing Amf3Input. ");
            }

            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException ioe) {
                ApplicationLocal.instance().error("ASObjectUtil - Error occured while closing ByteArrayInputStream. ");
            }
        }
    }

    /**
     * 将ASObject转换为字节数组
     */
    public static byte[] asObjectToBytes(final ActionscriptObject ao) {
        ByteArrayOutputStream baos = null;
        Amf3Output output = null;
        try {
            baos = new ByteArrayOutputStream();
            output = AmfObjectFactory.createAmf3Output();
            output.setOutputStream(baos);
            output.writeObject(ao);
            // The writer is flushed before the bytes are copied out, so any output it still holds
            // reaches the array.
            output.flush();

            return baos.toByteArray();
        } catch (Throwable t) {
            throw new RuntimeException("ASObjectUtil - asObjectToBytes error. ", t);
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException ioe) {
                ApplicationLocal.instance().error("ASObjectUtil - Error occured while closing Amf3Output. ");
            }

            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException ioe) {
                ApplicationLocal.instance().error("ASObjectUtil - Error occured while closing ByteArrayOutputStream. ");
            }
        }
    }
}
