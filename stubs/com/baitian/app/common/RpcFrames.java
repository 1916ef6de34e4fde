// Part of the stand-in for the RPC layer between servers (com.baitian.app); not a class of that layer.
// Messages are length-prefixed frames, each holding one Java-serialized object.
package com.baitian.app.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class RpcFrames {
	/** Serializes the whole object before anything is written, so a failure leaves the stream intact. */
	public static byte[] serialize(Object o) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(o);
		}
		return bytes.toByteArray();
	}

	public static void write(DataOutputStream out, byte[] frame) throws IOException {
		out.writeInt(frame.length);
		out.write(frame);
		out.flush();
	}

	public static Object read(DataInputStream in, ClassLoader loader) throws IOException, ClassNotFoundException {
		byte[] frame = new byte[in.readInt()];
		in.readFully(frame);
		try (ObjectInputStream oin = new LoaderObjectInputStream(new ByteArrayInputStream(frame), loader)) {
			return oin.readObject();
		}
	}

	private static class LoaderObjectInputStream extends ObjectInputStream {
		private final ClassLoader loader;

		LoaderObjectInputStream(InputStream in, ClassLoader loader) throws IOException {
			super(in);
			this.loader = loader;
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			try {
				return Class.forName(desc.getName(), false, loader);
			} catch (ClassNotFoundException e) {
				return super.resolveClass(desc);
			}
		}
	}
}
