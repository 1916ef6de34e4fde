/*
 * Keeps a sparse bit set in memory as 64-bit blocks of eight bytes each, held in a concurrent map
 * keyed by block number (index / 64). mark and unMark create a zero block on first touch through
 * getState, while isMark only reads and treats a missing block as all clear. Blocks loaded from
 * stored rows are byte-reversed first, and getBits lays all blocks end to end by block number.
 */
package com.fenmelor.common.bits;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Bits {
    protected static final int byteLength = 8;
    protected static final int stateBytesLength = 8;
    protected static final int stateBitsLength = stateBytesLength * byteLength;
    private Map<Integer, byte[]> stateMap = new ConcurrentHashMap<>();

    protected Bits() {
    }

    /**
     * Each array is reversed in place and kept without copying, so the caller's Bit64 changes too.
     * Its last byte becomes byte 0, which holds indexes 0 to 7 of that block.
     */
    protected Bits(List<Bit64> states) {
        this();
        for (Bit64 state : states) {
            reverse(state.state);
            stateMap.put(state.step, state.state);
        }
    }

    private void reverse(byte[] bytes) {
        for (int i = 0; i < bytes.length / 2; i++) {
            int j = bytes.length - 1 - i;
            byte temp = bytes[i];
            bytes[i] = bytes[j];
            bytes[j] = temp;
        }
    }

    private byte[] getState(int index) {
        int step = index / stateBitsLength;
        byte[] state = stateMap.get(step);
        if (state == null) {
            state = new byte[stateBytesLength];
            stateMap.put(step, state);
        }

        return state;
    }

    public void mark(int index) {
        // Index 75 gives block 1, byte (75 % 64) / 8 = 1 and bit 75 % 8 = 3.
        byte[] state = getState(index);
        //将index对应字节中的对应位设为1
        state[index % stateBitsLength / byteLength] |= (1 << index % byteLength);
    }

    public void mark(Collection<Integer> indexes) {
        for (int index : indexes) {
            mark(index);
        }
    }

    /**
     * 清除第index位的标记
     *
     * @param index 状态的索引
     */
    public void unMark(int index) {
        byte[] state = getState(index);
        state[index % stateBitsLength / byteLength] &= ~(1 << index % byteLength);
    }

    public void unMark(Collection<Integer> indexes) {
        for (int index : indexes) {
            unMark(index);
        }
    }

    /**
     * 返回第index是否已经被标记
     */
    public boolean isMark(int index) {
        byte[] state = stateMap.get(index / stateBitsLength);
        if (state == null) {
            return false;
        }
        //检查index对应字节中的对应位是否为1
        return (state[index % stateBitsLength / byteLength] & (1 << index % byteLength)) != 0;
    }

    public byte[] getBits() {
        // With an empty map the maximum stays 0, so eight zero bytes come back. Blocks never
        // touched inside the range stay zero, and bytes keep their in-memory order.
        int maxStateIndex = 0;
        for (Integer stateIndex : stateMap.keySet()) {
            if (maxStateIndex < stateIndex) {
                maxStateIndex = stateIndex;
            }
        }
        int mapSize = maxStateIndex + 1;
        byte[] state = new byte[stateBytesLength * mapSize];

        for (Map.Entry<Integer, byte[]> entry : stateMap.entrySet()) {
            int bytesIndex = entry.getKey();
            byte[] bytesValue = entry.getValue();
            for (int i = 0; i < stateBytesLength; i++) {
                state[i + bytesIndex * stateBytesLength] = bytesValue[i];
            }
        }
        return state;
    }
}
