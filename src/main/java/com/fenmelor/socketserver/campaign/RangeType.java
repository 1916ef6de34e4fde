/*
 * Maps each range type name used in the XML to the parser that turns one params item into an
 * IRange. Each constant overrides parseToRange() with its own class's parse(), and getRange() is
 * the entry point callers use.
 */
package com.fenmelor.socketserver.campaign;

public enum RangeType {
	WEEK {
		@Override
		protected IRange parseToRange(String params) {
			return Range_Week.parse(params);
		}
	},
	
	DATE {
		@Override
		protected IRange parseToRange(String params) {
			return Range_Date.parse(params);
		}
	},
	
	DATE_TIME {
		@Override
		protected IRange parseToRange(String params) {
			return Range_DateTime.parse(params);
		}
	},
	
	HOUR_MINUTE {
		@Override
		protected IRange parseToRange(String params) {
			return Range_HourMinute.parse(params);
		}
	}
	;
	
	protected IRange getRange(String params) {
		return parseToRange(params);
	}
	
	protected abstract IRange parseToRange(String params);
}
