package com.fenmelor.socketserver.campaign;

/**
 * 活动类型
 */
public enum CampaignEffect {
	/**
	 * Names must match the Campaign effect attribute exactly after trimming, because valueOf is
	 * case-sensitive.
	 */
	arena_balance, //竞技场平衡实验
	fb_rank,//副本排行榜
	task_xiangen,//吸恩任务
	
	daily_clear;

}
