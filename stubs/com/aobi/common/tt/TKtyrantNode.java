// Stand-in for the host's Tokyo Tyrant nodes (com.aobi.common.tt.TKtyrantNode); written from this project's
// callers. Tokyo Tyrant isn't available here, so this stand-in holds no nodes: reconfiguring and closing
// have nothing to act on and only log.
package com.aobi.common.tt;

import java.util.logging.Logger;

public class TKtyrantNode {
	private static final Logger log = Logger.getLogger(TKtyrantNode.class.getName());

	public static void reConfig(String name) {
		log.info("no Tokyo Tyrant node '" + name + "' to reconfigure (no Tokyo Tyrant in this stand-in)");
	}

	public static void reConfigAll() {
		log.info("no Tokyo Tyrant nodes to reconfigure (no Tokyo Tyrant in this stand-in)");
	}

	public static void destoryAll() {
		log.info("no Tokyo Tyrant nodes to close (no Tokyo Tyrant in this stand-in)");
	}
}
