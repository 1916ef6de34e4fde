/*
 * Public entry point for gift-code campaigns. It uses `CdKeyHandler` to create and check codes and
 * `CdKeyDao` for all storage. `generateCdKeys` with explicit fields validates, creates the next
 * batch, stores the codes and then stores the campaign. `generateNewCdKeyBag` stores a campaign
 * first, and `generateCdKeys(bag, count)` can then add batches to it. Redemption goes through
 * `tryUseCdKey`, while allocation reads a free code and writes its flags back.
 */
package com.fenmelor.common.cdKey;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.socketserver.user.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CdKeyService {
	
	public static final CdKeyService instance = new CdKeyService();
	
	private CdKeyService(){}

	/**
	 * 生成激活码
	 * @param active
	 * @param platform
	 * @param name
	 * @param type
	 * @param typeParam
	 * @param bonus
	 * @param start
	 * @param expired
	 * @param needCount
	 * @param loadList
	 * @return
	 * @throws NumberFormatException 
	 */
	public ResultConst generateCdKeys(Long active, String platform, String name, int type, String typeParam, String bonus,
									  Date start, Date expired, int needCount, List<CdKey> loadList) throws NumberFormatException {
		
		ResultConst result;
		// A null id means a new campaign, which takes the next free id.
		if(active == null) active = getNextActiveId();

		//几个参数判断是否允许
		result = CdKeyHandler.instance.validActiveId(active);
		if(!result.isSuccess()) return result;

		// The batch number is worked out before it is validated, so the validator sees the number
		// that would be used.
		long batchId = getNextBatchId(active); 
		result  = CdKeyHandler.instance.validBatchId(batchId);
		if(!result.isSuccess()) return result;
		
		result = CdKeyHandler.instance.validTypeAndParam(type, typeParam);
		if(!result.isSuccess()) return result;
		
		// The list is checked after every validation but before any code is generated or stored.
		if(loadList == null) return ResultConst.CD_KEY_GENERATOR_LIST_IS_NOLL;

		Collection<CdKey> cdKeys = CdKeyHandler.instance.generateBatchCdKey(active, batchId, needCount);
		loadList.addAll(cdKeys);
		
		// Inserts the whole `loadList`, including any entries the caller had already put in it.
		CdKeyDao.instance.insertCdKeysBatch(loadList);

		// The campaign row is written after its codes, with a null public code.
		CdKeyBag cdKeyBag = new CdKeyBag(active, platform, name, type, typeParam, bonus, start, expired, null);
		CdKeyDao.instance.insertCdKeyBag(cdKeyBag);
		
		return ResultConst.SUCCESS;
	}

	public CdKeyBag generateNewCdKeyBag( long active, MediaCardType type, String publicCode, Date start, Date end,
										 List<Integer> pltforms, String name, Map<Integer, Integer> itemMap) {
		// The type id comes from the enum and the type parameter is fixed at `"1"`.
		CdKeyBag bag = new CdKeyBag(active, pltforms, name, type.typeId, "1", itemMap, start, end, publicCode);
		CdKeyDao.instance.insertCdKeyBag(bag);
		return bag;
	}

	public List<CdKey> generateCdKeys(CdKeyBag bag, int needCount){
		long active = bag.getActive();
		// Each call opens a new batch: the first call for a campaign uses 1, the next uses 2.
		long batchId = this.getNextBatchId(active);

		List<CdKey> cdKeyList = new ArrayList<>();
		Collection<CdKey> cdKeys = CdKeyHandler.instance.generateBatchCdKey(active, batchId, needCount);
		cdKeyList.addAll(cdKeys);
		CdKeyDao.instance.insertCdKeysBatch(cdKeyList);
		return cdKeyList;
	}
	
	public long getNextActiveId(){
		
		return CdKeyDao.instance.getNextActiveId();
	}
	
	public long getNextBatchId(long activeId){
		
		return CdKeyDao.instance.getNextBatch(activeId);
	}
	
	public CdKeyBag getCdKeyBag(long activeId){
		
		return CdKeyDao.instance.loadCdKeyActiveBag(activeId);
	}

	public int updateCdKeyBagDate(CdKeyBag bag){
		return CdKeyDao.instance.updateCdKeyBagDate(bag);
	}
	
	public List<CdKeyBag> loadCdKeyBags(Integer type, Integer platform, String activeName, int pageIndex, int pageSize){
		return CdKeyDao.instance.loadCdKeyBags(type, platform, activeName, pageIndex, pageSize);
	}
	
	public int loadCdKeyBagsCount(Integer type, Integer platform, String activeName){
		return CdKeyDao.instance.loadCdKeyBagsCount(type, platform, activeName);
	}
	
	
	public List<CdKey> loadCdKeyBatch(long active){
		
		return CdKeyDao.instance.loadCdKeys(active);
	}

	public CdKey loadNotAllocOneCdKey(long active) {
		return CdKeyDao.instance.loadNotAllocOneCdKey(active);
	}

	public CdKey updateAllocOneCdKey(CdKey cdKey) {

		return CdKeyDao.instance.updateAllocOneCdKey(cdKey);
	}

	public Integer loadNotAllocCdKeyCount(long active) {
		return CdKeyDao.instance.loadNotAllocCdKeyCount(active);
	}
	
	public CdKey parseFromString(String name) throws IllegalArgumentException{
		
		return CdKey.fromString(name);
	}
	
	/**
	 * The result is `SUCCESS`, `CD_KEY_HAS_USED`, `CD_KEY_NOT_EXIST` or `FAILURE102`, as decided
	 * by the DAO.
	 */
	public ResultConst tryUseCdKey(User user, CdKey cdKey) {

		return CdKeyDao.instance.loadAndUseCdKey(user, cdKey);
	}

}
