/*
 * Wraps data in a zip archive holding one entry named "0" and unpacks it again, with strings
 * encoded and decoded as UTF-8. All public methods funnel into compress(byte[],
 * ByteArrayOutputStream) and decompress(InputStream, ByteArrayOutputStream), and the decompress
 * side reads only the first entry.
 */
package com.fenmelor.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    public static final String Encoding = "utf-8";

    public static byte[] compress(String str) throws IOException {
        byte[] bytes = str.getBytes(Encoding);
        return compress(bytes);
    }

    public static byte[] compress(byte[] datas) throws IOException {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        compress(datas, out);

        byte[] res = out.toByteArray();
        out.close();

        return res;
    }

    public static void compress(byte[] datas, ByteArrayOutputStream out) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("0"));
        zip.write(datas);
        zip.closeEntry();

        // Closing the zip stream writes the archive's central directory and also closes out, which
        // for a ByteArrayOutputStream has no effect, so toByteArray still works afterwards.
        zip.close();
    }

    public static byte[] decompress(byte[] bytes) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        decompress(in, out);

        byte[] res = out.toByteArray();
        in.close();
        out.close();

        return res;
    }

    public static String decompressAsStr(byte[] bytes) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        decompress(in, out);

        String res = out.toString(Encoding);
        in.close();
        out.close();

        return res;
    }

    public static String decompressAsStr(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        decompress(in, out);

        String res = out.toString(Encoding);
        out.close();

        return res;
    }

    public static void decompress(InputStream in, ByteArrayOutputStream out) throws IOException {
        ZipInputStream zipIn = new ZipInputStream(in);
        // Positions the stream at the first entry; any later entries are ignored.
        zipIn.getNextEntry();

        int tem;
        byte[] buffer = new byte[256];
        // read returns -1 at the end of the entry; bytes are copied 256 at a time.
        while ((tem = zipIn.read(buffer)) >= 0) {
            out.write(buffer, 0, tem);
        }
        // Closing zipIn also closes the given stream, so decompressAsStr(InputStream) closes the
        // caller's stream.
        zipIn.close();
    }

}
