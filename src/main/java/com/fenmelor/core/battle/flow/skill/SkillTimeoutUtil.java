/*
 * Static helpers for a skill step that must wait for client replies. initClientWait hands the
 * awaited ids to the battle's client manager and schedules a timeout. onClientAwake then handles
 * each wake-up, either a reply or a timeout, against the same mutable id collection. So callers
 * pass one collection to both and call initClientWait first.
 */
package com.fenmelor.core.battle.flow.skill;

import com.baitian.mobileserver.config.ConfigData;
import com.fenmelor.core.battle.client.Client;
import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.client.ClientManager;

import io.netty.util.concurrent.Future;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

/**
 * @type Util
 */
public class SkillTimeoutUtil {

	public static Future<?> initClientWait(BtlSkillFlowContext sklContext,Collection<Long> clientIds){
		ClientManager clientMgr = sklContext.actionContext.turn.getBattle().getClientManager();
		clientMgr.loadValidClients(clientIds);
		// The delay is EmptyTimeOut seconds when no client is awaited, and MaxTimeOut seconds
		// otherwise.
		return sklContext.actionContext.turn.getBattle()
				/**
				 * 客户端操作权转移时间
				 */
				.scheduleTimeoutHandler(
						clientIds.isEmpty() ? Client.EmptyTimeOut : Client.MaxTimeOut,
					TimeUnit.SECONDS
				);
	}

	public static boolean onClientAwake(BtlSkillFlowContext sklContext,ClientAwakeContext clientCtx,Collection<Long> clientIds){
		if(clientCtx!=null){
			//不是行动玩家,不理睬，在debug模式下，全部视为有效
			if(sklContext.actObject.getId()!=clientCtx.getActId() && !ConfigData.Debug.value){
				return false;
			}
		}
		ClientManager clientMgr = sklContext.actionContext.turn.getBattle().getClientManager();
		//超时了
		if(clientCtx==null){
			clientMgr.incTimeoutCount(clientIds);
			clientIds.clear();
		}else{
			// An accepted reply removes just that user and resets its timeout count.
			clientIds.remove(clientCtx.getUserId());
			clientMgr.clearTimeoutCount(clientCtx.getUserId());
		}
		return true;
	}
}
