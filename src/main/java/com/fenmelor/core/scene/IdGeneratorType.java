/*
 * Each constant builds a LimitedAtomicInteger over its own id range, and the static block creates
 * one generator per constant once, when the class loads, into a shared EnumMap. The three ranges
 * do not overlap: ClientNpc holds 65,536 values, ServerNpc 983,040 and User 16,777,216, so ids
 * from different kinds never collide.
 */
package com.fenmelor.core.scene;

import com.fenmelor.common.util.LimitedAtomicInteger;

import java.util.EnumMap;

public enum IdGeneratorType {
	ClientNpc {
		@Override
		LimitedAtomicInteger createIdGenerator() {
			int from = 0;// 0 0000 0000 0000 0000
			int to = 0x0000ffff;// 0 1111 1111 1111 1111
			return new LimitedAtomicInteger(to, from, from);
		}
	},
	ServerNpc {
		@Override
		LimitedAtomicInteger createIdGenerator() {
			int from = 0x00010000;// 1 0000 0000 0000 0000
			int to = 0x000fffff;// 1111 1111 1111 1111 1111
			return new LimitedAtomicInteger(to, from, from);
		}
	},
	User {
		@Override
		LimitedAtomicInteger createIdGenerator() {
			int from = 0x0f000000;
			int to = 0x0fffffff;
			return new LimitedAtomicInteger(to, from, from);
		}
	};

    /**
     * Filled in the static block below, which runs after the constants exist, so values() is
     * complete there.
     */
    static EnumMap<IdGeneratorType, LimitedAtomicInteger> idGenerators = new EnumMap<>(IdGeneratorType.class);
    
    static {
    	for (IdGeneratorType type : values()) {
    		idGenerators.put(type, type.createIdGenerator());
    	}    	
    }
    
	abstract LimitedAtomicInteger createIdGenerator();
	
    /**
     * Returns the one shared map, not a new one, so every caller draws from the same counters.
     */
    public static EnumMap<IdGeneratorType, LimitedAtomicInteger> creatIdGeneratorMap(){
    	return idGenerators;
    }
	
}
