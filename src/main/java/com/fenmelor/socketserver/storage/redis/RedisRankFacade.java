/*
 * Ranks members in Redis sorted sets by packing an int score into the upper 32 bits of each stored
 * value and a seconds-based time suffix into the lower 32 bits, so equal scores are ordered by
 * when they were reached. Writers choose whether an earlier time ranks higher, and readers must
 * pass the same choice to decode the time. add and inc build the packed value, and the range and
 * lookup methods unpack it into RedisRankItem or ScoreInfo. Most methods catch any Throwable, log
 * it and return an empty or zero result.
 */
package com.fenmelor.socketserver.storage.redis;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.redis.RedisNode;
import com.fenmelor.common.redis.RedisNodeName;
import com.fenmelor.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import redis.clients.jedis.Tuple;

/**
 * 排行榜，使用Sorted set
 * 高32位为分数，低32位为达成时间
 * 
 * 设定初始时间为2014-01-01
 */
public final class RedisRankFacade {
	/**
	 * Bounds of the time suffix: a suffix counts seconds from START_TIME, or seconds remaining
	 * until END_TIME.
	 */
	private static final Long START_TIME = DateUtil.parseYMD("2014-01-01").getTime();
	private static final Long END_TIME = DateUtil.parseYMD("2080-01-01").getTime();
	
	private static final int SHIFT_SIZE = 32;
	
	private RedisRankFacade() {
		if (END_TIME - START_TIME < 0) {
			LoggerUtil.warn("<<RankRedisFacade>> init error, because :  START_TIME and END_TIME are out of Integer range !");
			// The process exits with status 1 if END_TIME precedes START_TIME.
			System.exit(1);
		}
	}
	
	private static final RedisNode rankNode = RedisNode.getRedisNode(RedisNodeName.getInstance().getRankRedis());

	/**
	 * Declared after START_TIME, END_TIME and rankNode, so static initialization has set them
	 * before this constructor runs.
	 */
	public static RedisRankFacade INTANCE = new RedisRankFacade();
	
	/**
	 * @param key
	 * @param member
	 * @param score
	 * @return 1 if the member was newly added, 0 if it already existed or on error
	 */
	public Long add(String key, String member, int score, boolean isBigScoreWhenTimeEarly) {
		try {
			Long timeSuffix = getTimeSuffix(isBigScoreWhenTimeEarly);
			// Example: score 5 with suffix 100 gives 5 × 2^32 + 100 = 21474836580.
			long s = generateRedisScore(score, timeSuffix);
			return rankNode.zadd(key, s, member);
		} catch (Throwable e) {
			LoggerUtil.error("<<RedisRankFacade>> add", e);
			return 0L;
		}
	}
	
	/**
	 * @param key
	 * @param member
	 * @param incScore
	 */
	public void inc(String key, String member, int incScore, boolean isBigScoreWhenTimeEarly) {
		try {
			// The stored value is cast from double. A stored value of 0 takes the add path, which
			// writes incScore with a fresh suffix.
			long zscore = (long) rankNode.zscore(key, member);
			if (zscore == 0) {
				add(key, member, incScore, isBigScoreWhenTimeEarly);
				return;
			}
			int oldValue = redisScore2int(zscore);
			if (checkOverflowInteger(oldValue, incScore)) {
				LoggerUtil.warn("<<RedisRankFacade>> inc, overflow integer, key:" + key + " , member : " + member + " , oldValue: " + oldValue + ", inc: " + incScore);
				return;
			}
			int newValue = oldValue + incScore;
			long newRedisScore = generateRedisScore(newValue, getTimeSuffix(isBigScoreWhenTimeEarly));
			// Incrementing by the difference leaves exactly newRedisScore stored, so the time
			// suffix is refreshed along with the score. For example, old score 5 and inc 3 store 8
			// × 2^32 plus the current suffix.
			rankNode.zincrby(key, newRedisScore - zscore, member);
		} catch (Throwable e) {
			LoggerUtil.error("<<RedisRankFacade>> inc", e);
		}
	}
	
	/**
	 * Only same-sign additions can overflow, and an overflow shows as the sum wrapping to the
	 * opposite sign. For example, Integer.MAX_VALUE plus 1 wraps negative and returns true.
	 */
	private boolean checkOverflowInteger(int old, int inc) {
		if (old > 0 && inc > 0) {
			return old + inc < 0;
		} else if (old < 0 && inc < 0) {
			return old + inc >= 0;
		}
		return false;
	}

	public void del(String key) {
		try {
			rankNode.del(key);
		} catch(Throwable t) {
			LoggerUtil.error("<<RedisRankFacade>> del", t);
		}
	}
	
	public void delMember(String key, String member) {
		try {
			rankNode.zrem(key, member);
		} catch (Throwable e) {
			LoggerUtil.error("<<RedisRankFacade>> delMember", e);
		}
	}

	public int get(String key, String member) {
		try {
			long zscore = (long) rankNode.zscore(key,  member);
			return redisScore2int(zscore);
		} catch (Throwable e) {
			LoggerUtil.error("<<RedisRankFacade>> get", e);
		}
		return 0;
	}
	
	public ScoreInfo get(String key, String member, boolean isMoreWhenTimeEarly) {
		try {
			long ss = (long) rankNode.zscore(key, member);
			return new ScoreInfo(redisScore2int(ss), redisScore2time(ss, isMoreWhenTimeEarly));
		} catch (Throwable e) {
			LoggerUtil.error("<<RedisRankFacade>> get", e);
		}
		return new ScoreInfo(0, 0L);
	}
	
	public List<RedisRankItem> zrevrangeWithScores(String key, int start, int end){
		List<RedisRankItem> r = new ArrayList<RedisRankItem>();
		try {
			Set<Tuple> zrevrangeWithScores = rankNode.zrevrangeWithScores(key, start, end);
			if (zrevrangeWithScores != null && zrevrangeWithScores.size() > 0) {
				// Ranks are numbered from 1 relative to start, so start 10 gives the first
				// returned member rank 11.
				int rank = start + 1;
				for (Tuple tuple : zrevrangeWithScores) {
					long ss = (long) tuple.getScore();
					r.add(new RedisRankItem(tuple.getElement(), rank, redisScore2int(ss)));
					rank++;
				}
			}
		} catch (Throwable e) {
			LoggerUtil.error("<<RedisRankFacade>> zrevrangeWithScores", e);
		}
		return r;
	}
	
	/**
	 * 获取总页数
	 * @param key
	 * @param start
	 * @param end
	 * @param eachPageNum
	 * @return
	 */
	public int getTotalPages(String key, int start, int end, int eachPageNum) {
		int ret = 0;
		try {
			Set<Tuple> zrevrangeWithScores = rankNode.zrevrangeWithScores(key, start, end);
			if (zrevrangeWithScores != null && zrevrangeWithScores.size() > 0) {
				// Example: 25 members at 10 per page give ceil(2.5) = 3 pages. An eachPageNum of 0
				// with members present gives Integer.MAX_VALUE through the float division.
				ret = (int) Math.ceil((float) zrevrangeWithScores.size() / eachPageNum);
			}
		} catch (Throwable e) {
			LoggerUtil.error("<<RedisRankFacade>> zrevrangeWithScores", e);
		}
		return ret;
	}
	
	public List<RedisRankItem> zrangeWithScores(String key, int start, int end){
		List<RedisRankItem> r = new ArrayList<RedisRankItem>();
		try {
			Set<Tuple> zrangeWithScores = rankNode.zrangeWithScores(key, start, end);
			if (zrangeWithScores != null && zrangeWithScores.size() > 0) {
				int rank = start + 1;
				for (Tuple tuple : zrangeWithScores) {
					long ss = (long) tuple.getScore();
					r.add(new RedisRankItem(tuple.getElement(), rank, redisScore2int(ss)));
					rank++;
				}
			}
		} catch (Throwable e) {
			LoggerUtil.error("<<RedisRankFacade>> zrangeWithScores", e);
		}
		return r;
	}

	public List<RedisRankItem> zrevrangeWithScores(String key, int start, int end, boolean isMoreWhenTimeEarly){
		List<RedisRankItem> r = new ArrayList<RedisRankItem>();
		try {
			Set<Tuple> zrevrangeWithScores = rankNode.zrevrangeWithScores(key, start, end);
			if (zrevrangeWithScores != null && zrevrangeWithScores.size() > 0) {
				int rank = start + 1;
				for (Tuple tuple : zrevrangeWithScores) {
					long ss = (long) tuple.getScore();
					r.add(new RedisRankItem(tuple.getElement(), rank, redisScore2int(ss), redisScore2time(ss, isMoreWhenTimeEarly)));
					rank++;
				}
			}
		} catch (Throwable e) {
			LoggerUtil.error("<<RedisRankFacade>> zrevrangeWithScores", e);
		}
		return r;
	}
	
	public List<RedisRankItem> zrangeWithScores(String key, int start, int end, boolean isMoreWhenTimeEarly) {
		List<RedisRankItem> r = new ArrayList<RedisRankItem>();
		try {
			Set<Tuple> zrangeWithScores = rankNode.zrangeWithScores(key, start, end);
			if (zrangeWithScores != null && zrangeWithScores.size() > 0) {
				int rank = start + 1;
				for (Tuple tuple : zrangeWithScores) {
					long ss = (long) tuple.getScore();
					r.add(new RedisRankItem(tuple.getElement(), rank, redisScore2int(ss), redisScore2time(ss, isMoreWhenTimeEarly)));
					rank++;
				}
			}
		} catch (Throwable e) {
			LoggerUtil.error("<<RedisRankFacade>> zrangeWithScores", e);
		}
		return r;
	}

	public long zrank(String key, String member) {
		// Unlike the methods above, these pass Redis errors to the caller. zrank and zrevrank
		// count from 0, while the range methods number ranks from 1.
		return rankNode.zrank(key, member);
	}

	public long zrevrank(String key, String member) {
		return rankNode.zrevrank(key, member);
	}
	
	public int zscore(String key, String member) {
		double zscore = rankNode.zscore(key, member);
		return redisScore2int((long) zscore);
	}
	
	public long zcard(String key) {
		return rankNode.zcard(key);
	}
	
	
	private long generateRedisScore(int score, long timeSuffix) {
		Long s = (long) score;
		// The score is widened to long before shifting, so a negative score keeps its sign in the
		// upper half; the suffix must fit in 32 bits.
		return (s << SHIFT_SIZE) | timeSuffix;
	}
	
	/**
	 * @param isMoreWhenTimeEarly 分数相同时，时间早的是否排名更高，否则排名更低
	 * @return
	 */
	private Long getTimeSuffix(boolean isMoreWhenTimeEarly) {
		if (isMoreWhenTimeEarly) {
			// Counting down to END_TIME gives earlier achievements a larger suffix, so among equal
			// scores they sort higher in descending ranges; counting up from START_TIME does the
			// reverse.
			return (END_TIME - System.currentTimeMillis()) / 1000;
		} else {
			return (System.currentTimeMillis() - START_TIME) / 1000;
		}
	}
	
	private int redisScore2int(long score) {
		// The arithmetic shift keeps the sign, so a packed negative score decodes as negative.
		return (int) (score >> SHIFT_SIZE);
	}
	
	private long redisScore2time(long score, boolean isMoreWhenTimeEarly) {
		// Non-positive stored values decode to time 0.
		if (score <= 0) {
			return 0;
		}
		// Example in count-up mode: suffix 100 gives (100 + START_TIME / 1000) × 1000, which is
		// 100 seconds after START_TIME, in milliseconds.
		long time = score & 0xFFFFFFFFl;
		// The suffix is converted back to epoch milliseconds, truncated to whole seconds.
		return (isMoreWhenTimeEarly ? (END_TIME / 1000) - time : time + START_TIME / 1000) * 1000;
	}
	

	/**
	 * Decoded score and achievement time in epoch milliseconds; both are 0 when the lookup fails.
	 */
	public static class ScoreInfo {
		public final int score;
		public final long time;
		public ScoreInfo(int score, long time) {
			this.score = score;
			this.time = time;
		}
	}
}
