// Stand-in for the host's asynchronous log writer (com.aobi.common.db.asynwriter.DbLogAsynWriter); written from
// this project's callers: writes one buffered batch.
package com.aobi.common.db.asynwriter;

import java.util.List;

public interface DbLogAsynWriter<T> {
	void flush(List<T> msgList);
}
