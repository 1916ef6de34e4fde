/*
 * Lists each id sequence with the seed values the generator inserts into IDGenInfo_FenmeLor, plus
 * a derived serverbase that offsets ids per server.
 */
package com.fenmelor.common.idgen;

//'name','startId','endId','weight','current','step','remainCount','dbName','warnCount'
public enum FenmeLorIdType {
    User("user", 1, 999999, 1, 0, 10, 100000, "all", 0),
    Mail("mail", 1, 999999999999999L, 1, 0, 10, 1000000000000000L, "all", 0),
    Message("message", 1, 999999999999999L, 1, 0, 10, 1000000000000000L, "all", 0),
    Guild("guild", 1, 99999, 1, 0, 10, 100000, "all", 0),
    Test("test", 1, 999999999, 1, 0, 10, 100000000, "all", 0),
    ORDER("Order", 1, 99999999, 1, 0, 10, 100000000, "all", 0);

    public final String name;
    public final long startId;
    public final long endId;
    public final long weight;
    public final long current;
    public final long step;
    public final long remainCount;
    public final String dbName;
    public final long warnCount;
    public final long serverbase;

    private FenmeLorIdType(String name, long startId, long endId, long weight, long current, long step, long remainCount, String dbName, long warnCount) {
        this.name = name;
        this.startId = startId;
        this.endId = endId;
        this.weight = weight;
        this.current = current;
        this.step = step;
        this.remainCount = remainCount;
        this.dbName = dbName;
        this.warnCount = warnCount;
        // EndId + 1, so each server's range starts just past the largest local id; for Guild this
        // gives 100000. For Mail and Message it is 10^15, so the product serverId * serverbase
        // alone fits in a long only for server ids up to 9223.
        this.serverbase = (endId + 1);
    }
}
