/*
 * Rates load as the float percentage 100*cur/max; the first band where from <= p < to wins,
 * otherwise Full.
 */
package com.fenmelor.socketserver.extension;

/**
 * 用户的服务器状态,谨慎修改.
 */
public enum ServerStatus {

	Idle(1, 0, 30), Normal(0, 30, 50), Busy(2, 50, 80), Full(3, 80, 100);

    private int id;

	private float fromPercon;
	private float toPercen;

    private ServerStatus(int id, float fromPercon, float toPercen) {
        this.id = id;
        this.fromPercon = fromPercon;
        this.toPercen = toPercen;
    }

	public static ServerStatus getServerStatus(int maxCount, int curCount) {
		// 百分比, 与各状态的区间对比
		float person = 100.0f * curCount / maxCount;
		for (ServerStatus status : ServerStatus.values()) {
			if (status.fromPercon <= person && person < status.toPercen) {
				return status;
			}
		}
		return Full;
	}

    public int getId() {
        return id;
    }
}
