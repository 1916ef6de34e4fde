/*
 * Each multi-byte read takes the big-endian value DataInputStream produces and reverses its bytes,
 * so the bytes 0x01 0x00 give readShort 0x0100 reversed to 1. readUnsignedShort masks that
 * reversed short, and readFloat and readDouble reinterpret the reversed int and long bits, so
 * every number passes through one reversal. readUTF is passed through unchanged, so its two-byte
 * length prefix is still read big-endian. skipBytes, readFully and the single-byte reads need no
 * reordering and only forward to the stream.
 */
package com.fenmelor.common.util;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * DataInput over a DataInputStream that reads multi-byte numbers little-endian (low byte first),
 * as the map files are written. Single bytes, readLine and readUTF pass straight through.
 */
public class LowEndianDataInput implements DataInput {

	private final DataInputStream in;

	public LowEndianDataInput(DataInputStream in) {
		this.in = in;
	}

	@Override
	public void readFully(byte[] b) throws IOException {
		in.readFully(b);
	}

	@Override
	public void readFully(byte[] b, int off, int len) throws IOException {
		in.readFully(b, off, len);
	}

	@Override
	public int skipBytes(int n) throws IOException {
		return in.skipBytes(n);
	}

	@Override
	public boolean readBoolean() throws IOException {
		return in.readBoolean();
	}

	@Override
	public byte readByte() throws IOException {
		return in.readByte();
	}

	@Override
	public int readUnsignedByte() throws IOException {
		return in.readUnsignedByte();
	}

	@Override
	public short readShort() throws IOException {
		return Short.reverseBytes(in.readShort());
	}

	@Override
	public int readUnsignedShort() throws IOException {
		return readShort() & 0xFFFF;
	}

	@Override
	public char readChar() throws IOException {
		return Character.reverseBytes(in.readChar());
	}

	@Override
	public int readInt() throws IOException {
		return Integer.reverseBytes(in.readInt());
	}

	@Override
	public long readLong() throws IOException {
		return Long.reverseBytes(in.readLong());
	}

	@Override
	public float readFloat() throws IOException {
		return Float.intBitsToFloat(readInt());
	}

	@Override
	public double readDouble() throws IOException {
		return Double.longBitsToDouble(readLong());
	}

	@SuppressWarnings("deprecation")
	@Override
	public String readLine() throws IOException {
		return in.readLine();
	}

	@Override
	public String readUTF() throws IOException {
		return in.readUTF();
	}
}
