/*
 * Extends ByteBufferImpl so that every put also appends a tab-separated line to a log, holding the
 * description, a type label, a byte count and the value. The log is opened by clear and filled by
 * the puts. When toByteArray is called, the log is printed to standard output and reset before the
 * bytes are copied out.
 */
package com.fenmelor.common.util.bytebuffer;

/**
 * {@link ByteBufferImpl}装饰
 */
class ByteBufferTrace extends ByteBufferImpl {
	
    /**
     * Accumulates the trace text between clear and toByteArray.
     */
    private final StringBuilder log = new StringBuilder();

    public ByteBufferTrace() {
    	super();
    }
    
    @Override
    public ByteBuffer clear() {
        log.setLength(0);
        log.append("byte array : {");
        return super.clear();
    }
    
    @Override
    public byte[] toByteArray() {
        log.append("\n}");
        System.out.println(log);
        log.setLength(0);
        return super.toByteArray();
    }

	@Override
	public void put(String Description, byte value) {
        trace(Description, "byte", 1, value);
        super.put(Description, value);
	}

	@Override
	public void put(String Description, byte[] value) {
        trace(Description, "byte[]", value.length, value);
        super.put(Description, value);
	}

	@Override
	public void putBool(String Description, boolean value) {
        trace(Description, "bool", 1, value);
        super.putBool(Description, value);
	}

	@Override
	public void putShort(String Description, short value) {
        trace(Description, "short", 2, value);
        super.putShort(Description, value);
	}

	@Override
	public void putInt(String Description, int value) {
        trace(Description, "int", 4, value);
        super.putInt(Description, value);
	}

	@Override
	public void putLong(String Description, long value) {
        trace(Description, "double", 8, value);
        super.putLong(Description, value);
	}

	@Override
	public void putFloat(String Description, float value) {
        trace(Description, "float", 4, value);
        super.putFloat(Description, value);
	}

	@Override
	public void putDouble(String Description, double value) {
        trace(Description, "double", 8, value);
        super.putDouble(Description, value);
	}

	@Override
	public void putString(String Description, String value) {
        // The byte count is the length in the platform default encoding plus the 2-byte prefix,
        // and 2 for null.
        trace(Description, "string", value == null ? 2 : value.getBytes().length + 2, value);
        super.putString(Description, value);
	}
	
	/**
	 * For putInt("hp", 7) it appends a newline, then hp, int, 4 and 7 separated by tabs.
	 */
	private void trace(String description, String type, int byteNum, Object obj) {
		log.append("\n")
		.append(description).append("\t")
		.append(type).append("\t")
		.append(byteNum).append("\t")
		.append(obj)
		;
	}

}
