/*
 * Holds one battle between a left and a right union, from construction through its result and the
 * data sent to clients. The constructor ties every fighter of both unions to this battle and adds
 * one FightRecord per fighter. For each union that holds at least one character, it also sets that
 * union's fighters' initial Anger. It then builds the flow executor, the context and the event
 * dispatcher. start() runs onBattleStart and ends the battle at once unless the executor returns
 * Interrupt. Otherwise awake(), called with client data or with null from a scheduled timeout,
 * resumes the executor until it stops interrupting. onBattleEnd fixes the result status and
 * dispatches the closing events, and the toXxx methods turn the battle into param objects.
 */
package com.fenmelor.core.battle;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ISerialObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.common.lambdaEvent.EventListener;
import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.client.ClientManager;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.enums.BtlFlowType;
import com.fenmelor.core.battle.enums.BtlResultStatus;
import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventDispatcher;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.event.event.BattleBreakEvent;
import com.fenmelor.core.battle.event.event.BattleEndWaveEvent;
import com.fenmelor.core.battle.event.event.NotifyClientBtlInfoEvent;
import com.fenmelor.core.battle.flow.IBtlFlowExecutor;
import com.fenmelor.core.battle.flow.OccasionManager;
import com.fenmelor.core.battle.flow.battle.BattleContext;
import com.fenmelor.core.battle.object.Autoable;
import com.fenmelor.core.battle.object.FightRecord;
import com.fenmelor.core.battle.object.Pet;
import com.fenmelor.core.battle.result.BattleResult;
import com.fenmelor.core.battle.result.BtlFlowResult;
import com.fenmelor.core.battle.result.buff.BuffChangeResult;
import com.fenmelor.core.battle.result.skill.BaseSkillResult;
import com.fenmelor.core.battle.rt.RTBattleTrigger;
import com.fenmelor.core.battle.rule.BattleRuleType;
import com.fenmelor.core.battle.util.BattleUtil;
import com.fenmelor.core.model.Property;

import io.netty.channel.EventLoop;
import io.netty.util.concurrent.ScheduledFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Battle:
 * 
 * 战斗信息类
 *
 */
public class Battle implements ISerialObject 
{
    /** 战斗id **/
	private int BattleID;
	
	/** 战斗类型 **/
	private BtlFlowType  flowType;
	
	/** 战斗规则类型 **/
	private BattleRuleType battleRuleType;
	
	/** 左方战斗编组 **/
	private BattleUnion leftUnion;
	
	/** 右方战斗编组 **/
	private BattleUnion rightUnion;
	
	/** 最大回合数 **/
	private int maxRound;
	
	/** 先手是否为左方 **/
	private boolean isLeftFirst;
	
	/** 创建时间 **/
	private long createTime;
	
	/** 战斗结果 **/
	private BattleResult result;
	
	/** 战斗流程信息 **/
	private BtlFlowResult flowStatus;
	
	/** 是否在战斗中 **/
	private boolean inBattle;
	
	/** 是否已经开始战斗 **/
	private boolean hasStart;
	
	/** 是否开始跳过 **/
	private boolean inSkip;
	
	/**
	 * Only written by setStartRun and read by isStartRun; nothing else in this class looks at it.
	 */
	private boolean startRun;
	/** 战斗场景信息 **/
	private BattleSceneInfo sceneInfo;
	
	/** 战斗在墙中的索引 **/
	private int battleIndex;
	
	/** 战斗记录 **/
	private transient Collection<FightRecord> fightRecords;
	
	/** 绑定事件线程 **/
	private transient EventLoop eventExecutor;
	
	/** 实时战斗触发 **/
	private transient RTBattleTrigger battleRTTrigger;
	
	/** 战斗流程执行器 **/
	private transient IBtlFlowExecutor executor;
	
	/** 战斗上下文 **/
	private transient BattleContext context;

    /** 客户端管理 **/
    private transient ClientManager clientManager;
	
	/** 战斗节点管理 **/
	private transient OccasionManager occasionManager;
	
	/** 事件分发器**/
	private transient BattleEventDispatcher dispatcher;
	
	/** 第一回合前事件回调句柄 **/
	private transient EventListener<BattleEvent, BattleEventType> battleBeforeCall;
	
	/**
	 * 构造
	 * @param BattleID -- id
	 * @param flowType -- 类型
	 */
	public Battle(int BattleID, BattleRuleType battleRuleType, BtlFlowType flowType, BattleUnion left, BattleUnion right, 
			boolean isLeftFirst, BattleSceneInfo sceneInfo, int battleIndex)
	{
		this.BattleID = (BattleID);
		this.battleRuleType = battleRuleType;
		this.flowType = flowType;
		this.leftUnion = left;
		this.rightUnion = right;
		// Copied once from the rule; onBattleEnd compares it with the context's round number to
		// decide a draw.
		this.maxRound = battleRuleType.getBattleRule().getMaxRound(); 
		this.isLeftFirst = isLeftFirst;
		this.createTime = System.currentTimeMillis();
		// The result shares this battle's id, flow type and createTime, so all three agree from
		// the start.
		this.result = new BattleResult(BattleID, flowType, createTime);
		this.flowStatus = new BtlFlowResult();
		// Set true at construction, not in start(); awake() returns early once onBattleEnd has
		// cleared it.
		this.inBattle = true;
		this.sceneInfo = sceneInfo;
		this.battleIndex = battleIndex;
		this.hasStart = false;
		this.inSkip = false;
		this.startRun = false;
		this.fightRecords = new ArrayList<>();
        //如果有人，就加怒气，如果单个怪没人，就不加了
		boolean hasCharacter = !left.getAllCharacters().isEmpty();
		// Left fighters are recorded before right ones, so fightRecords lists the left union
		// first; BattleBuilder.buildUnionByRecord rebuilds unions from these records.
		left.getAllFighters().forEach(f->{
            if (hasCharacter) {
                f.getModel().setInitValue(Property.Anger, battleRuleType.getInitAnger());
            }
			f.setBattle(this);
            fightRecords.add(new FightRecord(f));
		});
		boolean rightHasCharacter = !right.getAllCharacters().isEmpty();
		right.getAllFighters().forEach(f->{
            if (rightHasCharacter) {
                f.getModel().setInitValue(Property.Anger, battleRuleType.getInitAnger());
            }
            f.setBattle(this);
            fightRecords.add(new FightRecord(f));
		});
		// The executor is picked once here from flowType; setFlowType later changes only the
		// field, which the REALTIME checks in onBattleStart, notifyClientBattleInfo and
		// onBattleBreak read.
		this.executor = com.fenmelor.core.battle.flow.battle.BattleBuilder.build(flowType);
		// The context wraps this battle; onBattleEnd reaches the unions and the round number back
		// through it.
		this.context = new BattleContext(this);
		this.dispatcher = new BattleEventDispatcher();
	}
	
	/**
	 * 设置clientManager
	 * @param clientManager --- clientManager
	 */
	public void setClientManager(ClientManager clientManager)
	{
		this.clientManager = clientManager;
	}
	
	/**
	 * 设置线程池
	 * @param eventExecutor -- 线程池
	 */
	public void setEventExecutor(EventLoop eventExecutor)
	{
		this.eventExecutor = eventExecutor;
	}
	
	public void setBattleRTTrigger(RTBattleTrigger battleRTTrigger)
	{
		this.battleRTTrigger = battleRTTrigger;
	}
	
    /**
     * 设置flow
     *
     * @param flowType
     */
    public void setFlowType(BtlFlowType flowType) {
        this.flowType = flowType;
    }
	
	/**
	 * 实时战斗开始
	 */
	public BattleResult start()
	{
		// Interrupt means the executor stopped before the end: the battle stays open, inBattle
		// stays true and a later awake() continues it.
		onBattleStart();
        if (flowStatus.status != BtlFlowExecStatus.Interrupt) {
            this.onBattleEnd();
        }
		return result;
	}
	
	/**
	 * 唤醒
	 * @param clientAwakeContext -- 客户端返回信息
	 */
	public BattleResult awake(ClientAwakeContext clientAwakeContext)
	{
	    //战斗已结束
	    if (!isInBattle()) {
	        return result;
	    }
	    //执行战斗
		flowStatus = executor.awake(this.context, clientAwakeContext);
		if (flowStatus.status != BtlFlowExecStatus.Interrupt) {
            this.onBattleEnd();
		}
		return result;
	}
	
	/**
	 * 战斗开始
	 */
	public void onBattleStart()
	{
		// 注册第一回合前事件
		battleBeforeCall = dispatcher.addEventListener(BattleEventType.RoundStart, this::onBeforeFirstRound, 
												EventListener.LOGHER_PRIORITY);
		// Client notification is wired only for REALTIME flows, so the NotifyClientBtlInfoEvent
		// sent in onBattleEnd reaches no handler added here otherwise.
		if (this.flowType.equals(BtlFlowType.REALTIME)) {
            dispatcher.addEventListener(BattleEventType.NotifyClientBtlInfo, this::notifyClientBattleInfo);
        }
        // 各战斗节点管理器
        this.occasionManager = new OccasionManager(this, dispatcher);
		
		// 执行管理器
        this.flowStatus = executor.execute(this.context);
        
        // Set only after execute returns, so hasStart() reads false while the first run is still
        // in progress.
        hasStart = true;
	}
	
	/**
	 * 战斗结束
	 */
	public void onBattleEnd()
	{
		// Cleared first, so any awake() made after this point returns the result untouched.
		inBattle = false;
		Battle battle = context.getBattle();
		// Left alive and right dead gives WIN, and the reverse gives LOSS. Otherwise DRAW is set
		// only when the round count has reached maxRound. Both sides alive, or both dead, before
		// that leaves the status as it was.
		if (battle.getLeftUnion().isAlive() && (!battle.getRightUnion().isAlive())) {
			result.setResultStatus(BtlResultStatus.WIN);
		} else if ((!battle.getLeftUnion().isAlive()) && battle.getRightUnion().isAlive()) {
			result.setResultStatus(BtlResultStatus.LOSS);
		} else if (context.getRoundNum() >= battle.getMaxRound()) {
			result.setResultStatus(BtlResultStatus.DRAW);
		}
		
		// Every character of both unions has its skill component told the battle is over before
		// the winner is decided below.
		leftUnion.getAllCharacters().forEach(f->{
			f.getSkillCompnt().onBattleEnd();
		});
		
		rightUnion.getAllCharacters().forEach(f->{
			f.getSkillCompnt().onBattleEnd();
		});
		
        //计算胜负
        if (this.result.getResultStatus() != BtlResultStatus.DRAW) {
            this.result.setResultStatus(this.getBattleRuleType().canWin(this) ?
                BtlResultStatus.WIN : BtlResultStatus.LOSS);
        }
        
        // The client update goes out before BattleEndWaveEvent, so listeners of the end-wave event
        // act after the final state is sent.
        this.dispatcher.dispatchEvent(new NotifyClientBtlInfoEvent());
        this.dispatcher.dispatchEvent(new BattleEndWaveEvent(this)); 
	}
	
	/**
	 * 打断战斗
	 */
	public void onBattleBreak()
	{
        // Only REALTIME battles with a bound event loop react. The break event is dispatched on
        // that loop's thread, not the caller's, and in every other case the call does nothing.
        if (this.getFlowType().equals(BtlFlowType.REALTIME) && this.getEventExecutor() != null) {
            this.getEventExecutor().execute(()->{
                this.dispatcher.dispatchEvent(new BattleBreakEvent());
            });
        }
	}
	
	/**
	 * 第一回合前事件逻辑
	 */
	private void onBeforeFirstRound(BattleEvent e)
	{
		// Removed before the skill attempts below, so a RoundStart dispatched while they run does
		// not call this again.
		dispatcher.removeEventListener(BattleEventType.RoundStart, battleBeforeCall);
		// Order is fixed: left Autoable fighters, left pet, right Autoable fighters, then right
		// pet.
		leftUnion.getAllFighters().forEach(f->{
			if (f instanceof Autoable) {
				((Autoable)f).tryUseSkill();
			}
		});
		Pet pet = leftUnion.getPet();
		if (pet != null) {
			pet.tryUsePetSkill();
		}
		
		rightUnion.getAllFighters().forEach(f->{
			if (f instanceof Autoable) {
				((Autoable)f).tryUseSkill();
			}
		});
		pet = rightUnion.getPet();
		if(pet != null)	{
			pet.tryUsePetSkill();
		}
	}
	
	/**
	 * 通知client战斗数据
	 */
	public void notifyClientInitData()
	{
		// Sends the full toParamObject form, statistics included, to every client through
		// clientManager, which must be set beforehand.
		IParamObject param = toParamObject();         
		clientManager.notifyClients((byte)21, (byte)4, param);
	}
	
    /**
     * 通知client
     *
     * @param event
     */
    public void notifyClientBattleInfo(BattleEvent event) {
        // clientManager is injected separately and may be absent, and only REALTIME flows push
        // updates.
        if (clientManager != null && this.getFlowType().equals(BtlFlowType.REALTIME)) {
            clientManager.notifyClientBattleInfo(this);
        }
    }
	
	/**
	 * 延时等待
	 * @param delay - 延时时间
	 * @param unit - 时间单位
	 * @return - 延时等待句柄
	 */
	public ScheduledFuture<?> scheduleTimeoutHandler(long delay, TimeUnit unit)
	{
		// Needs setEventExecutor to have been called first. When the delay expires,
		// onClientTimeout calls awake(null) on the event loop.
		return eventExecutor.schedule(this::onClientTimeout, delay, unit);
	}
	
	/**
	 * 客户端超时
	 */
	public void onClientTimeout()
	{
		awake(null);
	}
	
	/**
	 * 构造网络传输数据
	 * @return - 网络传输数据
	 */
	@Override
	public IParamObject toParamObject() 
	{
		List<IParamObject> btlFields = new ArrayList<>(1);
		btlFields.add(BattleUtil.battleToFieldParamObject(this));
		IParamObject param = ParamObjectBuilderHelper.build();
		param.putInt("id", getId());
		// The enum ordinal is sent, so reordering BtlFlowType constants changes the number clients
		// receive.
		param.putInt("type", flowType.ordinal());
		param.putParamObjList("fields", btlFields);
		param.putSerialObject("battlescene", sceneInfo);
		param.putInt("index", battleIndex);
		param.putInt("battleType", this.battleRuleType.getType().id); 
		// Adds the skill and buff id arrays; toValidDataParamObject is the one builder here that
		// leaves them out.
		return addStatisticInfos(param);
	}
	
	public IParamObject toValidDataParamObject() 
	{
		List<IParamObject> btlFields = new ArrayList<>(1);
		// Same header fields as toParamObject, but the fields entry comes from BattleUtil's
		// valid-data form.
		btlFields.add(BattleUtil.battleToFieldValidDataParamObject(this));
		IParamObject param = ParamObjectBuilderHelper.build();
		param.putInt("id", getId());
		param.putInt("type", flowType.ordinal());
		param.putParamObjList("fields", btlFields);
		param.putSerialObject("battlescene", sceneInfo);
		param.putInt("index", battleIndex);
		param.putInt("battleType", this.battleRuleType.getType().id); 
		return param;
	}

	/**
	 * 返回归墙用的战斗数据
	 * @return
	 */
	public IParamObject toBackBattleParamObject() 
	{
		List<IParamObject> btlFields = new ArrayList<>(1);
		// Same header as the other builders, with the fields entry taken from
		// BattleUtil.toBackBattleParamObject.
		btlFields.add(BattleUtil.toBackBattleParamObject(this));
		IParamObject param = ParamObjectBuilderHelper.build();
		param.putInt("id", getId());
		param.putInt("type", flowType.ordinal());
		param.putParamObjList("fields", btlFields);
		param.putSerialObject("battlescene", sceneInfo);
		param.putInt("index", battleIndex);
		param.putInt("battleType", this.battleRuleType.getType().id); 
		return addStatisticInfos(param);
	}
	
	/**
	 * 跳过战斗的结果数据
	 */
	public IParamObject toBattleSkipResult() 
	{
		List<IParamObject> btlFields = new ArrayList<>(1);
		// The fields entry holds BattleUtil's skip result; the header and statistics match
		// toParamObject.
		btlFields.add(BattleUtil.toBattleSkipResult(this));
		IParamObject param = ParamObjectBuilderHelper.build();
		param.putInt("id", getId());
		param.putInt("type", flowType.ordinal());
		param.putParamObjList("fields", btlFields);
		param.putSerialObject("battlescene", sceneInfo);
		param.putInt("index", battleIndex);
		param.putInt("battleType", this.battleRuleType.getType().id); 
		return addStatisticInfos(param); 
	}
	
	/**
	 * 添加用于统计的信息
	 * @param param
	 * @return
	 */
	private IParamObject addStatisticInfos(IParamObject param)
	{
	    // Hash sets drop repeats, so an id used in many rounds appears once, and the array order
	    // is not the order of use.
	    HashSet<Integer> skillIds = new HashSet<>();
	    HashSet<Integer> buffIds = new HashSet<>();
	    // Walks round, turn, action and phase results. Skill results give their skill id, and
	    // buff-change results give every added buff id. Other phase types add nothing.
	    getResult().getRoundResults().forEach(r->{
	       r.getTurnResults().forEach(t->{
	           t.getActionResults().forEach(a->{
	               a.getPhaseResults().forEach(p->{
	                   if (p instanceof BaseSkillResult) {
	                       skillIds.add(((BaseSkillResult)p).getSkillId());
	                   } else if (p instanceof BuffChangeResult) {
	                       ((BuffChangeResult)p).getBuffChanges().forEach(b->{
	                           buffIds.addAll(b.getAddBuffs());
	                       });
	                   }
	               });
	           });
	       });
	    });

	    param.putArray("skillIds", skillIds.toArray(new Integer[skillIds.size()]));
	    param.putArray("buffIds", buffIds.toArray(new Integer[buffIds.size()]));
	    return param;
	}

    
    
	/**
	 * Get method for 'BattleID'
	 *
	 * @return the battleID
	 */
	public int getId()
	{
		return BattleID;
	}
	
	/**
	 * 获取战斗规则类型
	 * @return
	 */
	public BattleRuleType getBattleRuleType()
	{
		return battleRuleType;
	}
	
	/**
	 * 获取战斗流程类型
	 * @return 简介
	 */
	public BtlFlowType getFlowType()
	{
		return flowType;
	}
	
	/**
	 * Get method for 'leftUnion'
	 *
	 * @return the leftUnion
	 */
	public BattleUnion getLeftUnion()
	{
		return leftUnion;
	}
	
	/**
	 * Get method for 'rightUnion'
	 *
	 * @return the rightUnion
	 */
	public BattleUnion getRightUnion()
	{
		return rightUnion;
	}
	
	/**
	 * Get method for 'maxRound'
	 *
	 * @return the maxRound
	 */
	public int getMaxRound()
	{
		return maxRound;
	}
	
	/**
	 * isLeftFirst
	 *
	 * @return the isLeftFirst
	 */
	public boolean isLeftFirst()
	{
		return isLeftFirst;
	}
	
	/**
	 * Get method for 'createTime'
	 *
	 * @return the createTime
	 */
	public long getCreateTime()
	{
		return createTime;
	}
	
	/**
	 * Get method for 'result'
	 *
	 * @return the result
	 */
	public BattleResult getResult()
	{
		return result;
	}
	
	/**
	 * Get method for 'flowStatus'
	 *
	 * @return the flowStatus
	 */
	public BtlFlowResult getFlowStatus()
	{
		return flowStatus;
	}
	
	/**
	 * Get method for 'inBattle'
	 *
	 * @return the inBattle
	 */
	public boolean isInBattle()
	{
		return inBattle;
	}
	
	/**
	 * Get method for 'hasStart'
	 *
	 * @return the hasStart
	 */
	public boolean hasStart()
	{
		return hasStart;
	}
	
    public boolean isInSkip() {
        return inSkip;
    }
    
    public void setInSkip(boolean inSkip)
	{
		this.inSkip = inSkip;
	}
    
    public boolean isStartRun()
	{
		return startRun;
	}
    
    public void setStartRun(boolean isRunning)
    {
    	this.startRun = isRunning;
    }
	
    /**
     * Get method for 'sceneInfo'
     *
     * @return the sceneInfo
     */
    public BattleSceneInfo getSceneInfo() {
        return sceneInfo;
    }
	
	/**
	 * Get method for 'battleIndex'
	 *
	 * @return the battleIndex
	 */
	public int getBattleIndex()
	{
		return battleIndex;
	}
	
	/**
	 * Get method for 'fightRecords'
	 *
	 * @return the fightRecords
	 */
	public Collection<FightRecord> getFightRecords()
	{
		return fightRecords;
	}
	
	/**
	 * Get method for 'eventExecutor'
	 *
	 * @return the eventExecutor
	 */
	public EventLoop getEventExecutor()
	{
		return eventExecutor;
	}
	
	public RTBattleTrigger getBattleRTTrigger()
	{
		return battleRTTrigger;
	}

	public IBtlFlowExecutor getExecutor()
	{
		return executor;
	}
	
	/**
	 * Get method for 'context'
	 *
	 * @return the context
	 */
	public BattleContext getContext()
	{
		return context;
	}

    /**
     * Get method for 'clientManager'
     *
     * @return the clientManager
     */
    public ClientManager getClientManager()
    {
        return clientManager;
    }
    
    /**
     * Get method for 'occasionManager'
     *
     * @return the occasionManager
     */
    public OccasionManager getOccasionManager()
    {
        return occasionManager;
    }
    
    /**
     * Get method for 'dispatcher'
     *
     * @return the dispatcher
     */
    public BattleEventDispatcher getDispatcher()
    {
        return dispatcher;
    }

    public com.fenmelor.core.battle.object.Character getCharacter(long userId) {
        // Looks in the left union first and falls back to the right; null when neither holds the
        // user.
        com.fenmelor.core.battle.object.Character character = leftUnion.getCharacter(userId);
        return character==null?
            rightUnion.getCharacter(userId):character;
    }



}
