/*
 * Creates random codes for a campaign batch and checks campaign, batch and code ids, turning
 * failed checks into `ResultConst` errors. Codes are built by `CdKey.fixCdKey` from campaign id,
 * batch and a random id, and `CdKey`'s validators decide the ranges.
 */
package com.fenmelor.common.cdKey;

import com.fenmelor.common.constant.ResultConst;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CdKeyHandler {
	
	public static final CdKeyHandler instance ;

	static{
		
		instance = new CdKeyHandler();
	}
	
	protected Collection<CdKey> generateBatchCdKey(long active, long batch, int needCount){
		
		// Ids are kept distinct only within this one call: a new draw is repeated until it is not
		// already in the set. Codes from other batches are not checked here.
		Set<Long> idSet = new HashSet<>();
		List<CdKey> cdKeys = new ArrayList<>(needCount);
		
		for(int i = 0; i < needCount; i++){
			
			long randomId = 0L;
			do{
				
				randomId = CdKey.randomId();
				
			}while(idSet.contains(randomId));
			
			idSet.add(randomId);
			
			CdKey cdKey = CdKey.fixCdKey(active, batch, randomId);
			cdKeys.add(cdKey);
		}
		
		return cdKeys;
		
	}
	
	/**
	 * Builds one code text with batch 1. It is neither stored nor checked against existing codes.
	 */
	public String generateCdKey(long active) {

		long randomId = 0L;
		randomId = CdKey.randomId();
		CdKey cdKey = CdKey.fixCdKey(active, 1, randomId);
		
		return cdKey.toString();
	}

	protected CdKey parseFromString(String name) throws IllegalArgumentException{
		
		return CdKey.fromString(name);
	}
	
	protected ResultConst validActiveId(long activeId){
		
		// Each validator here is called with `false` as its second argument.
		if(!CdKey.validActiveId(activeId, false)) return ResultConst.CD_KEY_ACTIVE_INVALID;

		return ResultConst.SUCCESS;
	}
	
	protected ResultConst validBatchId(long batchId){
		
		if(!CdKey.validBatchId(batchId,false)) return ResultConst.CD_KDY_BATCH_MAX;
		
		return ResultConst.SUCCESS;
	}
	
	protected ResultConst validTypeAndParam(int type, String typeParam){
		
		//目前不校验类型和参数
		return ResultConst.SUCCESS;
	}
	
	protected ResultConst validId(long id){
		
		if(!CdKey.validId(id, false)) return ResultConst.FAILURE193;
		return ResultConst.SUCCESS;
	}
	
}
