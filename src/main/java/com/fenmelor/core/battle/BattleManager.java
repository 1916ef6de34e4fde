/*
 * Keeps a registry of battles keyed by battle id, where each id maps to a list of battles and a
 * battle's position in that list is its battle order. Player requests (skill use, auto toggle,
 * ready, rejoin, skip, spectating) are routed to the right battle. onBattleCreate registers a
 * battle, builds its ClientManager from both unions and writes each client's battle id and index
 * into the status service; later handlers turn a user's status back into a battle through
 * getBattle. Work that touches a realtime battle's clients is posted to that battle's EventLoop.
 * Login, logout, reconnect and disconnect events arrive through the dispatcher registration in the
 * constructor.
 */
package com.fenmelor.core.battle;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.service.ServerService;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.util.LimitedAtomicInteger;
import com.fenmelor.core.CoreLocal;
import com.fenmelor.core.battle.client.Client;
import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.client.ClientManager;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.enums.BtlFlowType;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.Character;
import com.fenmelor.core.battle.object.Pet;
import com.fenmelor.core.battle.rt.RTBattleTrigger;
import com.fenmelor.core.battle.rule.BattleRuleType;
import com.fenmelor.core.battle.rule.BattleTypeEnum;
import com.fenmelor.core.battle.skill.SkillCompnt;
import com.fenmelor.core.battle.util.BattleUtil;
import com.fenmelor.core.local.scene.SceneLocal;
import com.fenmelor.core.scene.SceneUtil;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.status.BattleStatus;
import com.fenmelor.core.status.BattleStatusService;
import com.fenmelor.core.status.Status;
import com.fenmelor.socketserver.event.BasicEventDispatcher;
import com.fenmelor.socketserver.event.BasicEventType;
import com.fenmelor.socketserver.event.BattleEndPlay;
import com.fenmelor.socketserver.event.ListenBasicEvent;
import com.fenmelor.socketserver.event.UserDisconnectEvent;
import com.fenmelor.socketserver.event.UserLoginEvent;
import com.fenmelor.socketserver.event.UserLogoutEvent;
import com.fenmelor.socketserver.event.UserReconnectEvent;
import com.fenmelor.socketserver.user.User;

import io.netty.channel.EventLoop;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.local.LocalEventLoopGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BattleManager {
	/**
	 * Created eagerly, so loading the class runs the constructor and registers the event listeners
	 * below.
	 */
	public static BattleManager instance = new BattleManager();
	
	/* --- 注意 --------------- 战斗应该分配线程来处理*/
	
	private LimitedAtomicInteger objGenerator = new LimitedAtomicInteger(Integer.MAX_VALUE - 1, 1, 1);
	
	/**
	 * Each generator is its own counter, so object, buff, battle and turn ids advance
	 * independently of each other.
	 */
	private LimitedAtomicInteger buffGenerator = new LimitedAtomicInteger(Integer.MAX_VALUE - 1, 1, 1);
	
	/**
	 * Besides new battles, logout and status cleanup draw from this counter to give a
	 * BattleEndPlay event an id when the user's battle can no longer be found.
	 */
	private LimitedAtomicInteger battleGenerator = new LimitedAtomicInteger(Integer.MAX_VALUE - 1, 1, 1);
	
	private LimitedAtomicInteger turnIdGenerator = new LimitedAtomicInteger(Integer.MAX_VALUE - 1, 1, 1);
	
	/**
	 * Battle id to the battles sharing that id; getBattle reads the list index as the battle order
	 * stored in a user's status.
	 */
	private Map<Integer, List<Battle>> id_Battle = new ConcurrentHashMap<>();
	
	/**
	 * Spectator user id to the battle id being watched. handlerViewBattle writes it, and
	 * tryEndBattle removes the entry and uses it to drop the viewer.
	 */
	private Map<Long, Integer> user2Viewbattle = new ConcurrentHashMap<>();
	
	/**
	 * Group of 12 local event loops; nextEventLoop hands out one loop per call.
	 */
	private EventLoopGroup eventLoopGroup = new LocalEventLoopGroup(12);
	
	private BattleManager() {
		// Registering this instance lets the @ListenBasicEvent methods below receive user login,
		// logout, reconnect and disconnect events.
		BasicEventDispatcher.instance.addEventListeners(this);
	}
	
	/**
	 * Has no body; all setup happens in the constructor when the singleton is created.
	 */
	public void init() {
	}
	
	public void onBattleCreate(Battle battle) {
		
		// Realtime battles take each character's auto flag from the stored preference, while every
		// other flow type forces auto on.
		boolean isRealTime = battle.getFlowType().equals(BtlFlowType.REALTIME);
		
		// The first battle with an id creates the list and later ones append, so their index
		// equals their battle order; three battles sharing id 7 land at orders 0, 1 and 2.
		List<Battle> battleList = id_Battle.get(battle.getId());
		if (battleList == null) {
			battleList = new ArrayList<Battle>(3);
			id_Battle.put(battle.getId(), battleList);
		}
		battleList.add(battle);
		
		ClientManager clientManager = new ClientManager();
		
		BattleUnion leftUnion = battle.getLeftUnion();
		// Every client id is registered and gets its status written, even when the union has no
		// character for it; only the auto flag depends on a character.
		leftUnion.getDataSource().getClients().forEach(clientId -> {
			Character character = leftUnion.getCharacter(clientId);
			clientManager.addClient(clientId);
			if (character != null) {
				character.setAuto(isRealTime ? BattleStorage.instance.getIsAutoSelectSkill(clientId) : true);
			}
			
			// Stores rule type id, battle id and battle index for the client; getBattle later
			// resolves exactly these values back to this battle.
			BattleStatusService.instance.setBattleId(clientId, battle.getBattleRuleType().getType().id, battle.getId(), battle.getBattleIndex());
		});
		
		BattleUnion rightUnion = battle.getRightUnion();
		rightUnion.getDataSource().getClients().forEach(clientId -> {
			Character character = rightUnion.getCharacter(clientId);
			clientManager.addClient(clientId);
			if (character != null) {
				character.setAuto(isRealTime ? BattleStorage.instance.getIsAutoSelectSkill(clientId) : true);
			}
			
			BattleStatusService.instance.setBattleId(clientId, battle.getBattleRuleType().getType().id, battle.getId(), battle.getBattleIndex());
		});
		
		// The manager is attached only after clients from both unions have been added.
		battle.setClientManager(clientManager);
		
	}
	
	public void onBattlesEnd(Battle battle) {
		// Drops the whole list for the id, so every battle sharing that id stops being reachable
		// through getBattle at once.
		id_Battle.remove(battle.getId());
	}
	
	public void onBattleBreak(User user) {
		Status status = BattleStatusService.instance.getBattleStatusNotNull(user);
		Battle battle = null;
		// Only a user whose status says in battle is looked up; a status pointing at a removed
		// battle yields null and nothing happens.
		if (status.inBattle()) {
			battle = getBattle(status.getBattleId(), status.getBattleOrder());
		}
		
		if (battle != null) {
			battle.onBattleBreak();
		}
	}
	
	public List<Battle> getBattles(int id) {
		return id_Battle.get(id);
	}
	
	public Battle getBattle(int id, int battleOrder) {
		List<Battle> battles = getBattles(id);
		// Returns null when the id is unknown or the order is past the end; with two battles
		// registered, order 2 gives null.
		return battles != null && battles.size() > battleOrder ? battles.get(battleOrder) : null;
	}
	
	public int generateObjId() {
		return objGenerator.incrementAndGet();
	}
	
	public int generatorBuffId() {
		return buffGenerator.incrementAndGet();
	}
	
	public int generateBattleId() {
		return battleGenerator.incrementAndGet();
	}
	
	public int generateTurnId() {
		return turnIdGenerator.incrementAndGet();
	}
	
	/**
	 * Returns one loop of the 12-thread group per call.
	 */
	public EventLoop nextEventLoop() {
		return eventLoopGroup.next();
	}
	
	public ResultConst handlerActionEnd(
		User user,
		Battle battle,
		int turnId,
		int actId) {
		ClientAwakeContext clientAwakeContext = new ClientAwakeContext(user.getUserId(), turnId, actId);
		// Waking is accepted only while the flow is in Interrupt status; otherwise a warning is
		// logged and the context built above is dropped.
		if (!battle.getFlowStatus().status.equals(BtlFlowExecStatus.Interrupt)) {
			LoggerUtil.warnf("battle not in interrupt status!!!, battleId=%d", battle.getId());
			return ResultConst.BATTLE_NOT_INTERRUPT;
		}
		
		battle.awake(clientAwakeContext);
		
		return ResultConst.SUCCESS;
	}
	
	public ResultConst handlerUseSkill(User user, Battle battle, int skillId) {
		LoggerUtil.debug("start use skill!!!");
		
		// Guards run in a fixed order: report battles reject skills, then a battle not in play or
		// not started, then a user with no character.
		if (battle.getFlowType().equals(BtlFlowType.REPORT)) {
			return ResultConst.RP_BATTLE_REJECT_USE_SKILL;
		}
		
		if (battle.isInBattle() == false) {
			return ResultConst.BATTLE_NOT_IN_PLAY;
		}
		
		if (battle.isStartRun() == false) {
			return ResultConst.BATTLE_NOT_IN_PLAY;
		}
		
		Character character = battle.getCharacter(user.getUserId());
		if (character == null) {
			return ResultConst.CAN_NOT_FIND_FIGHTER;
		}
		
		BattleRound curRound = battle.getContext().getCurRound();
		BattleTurn curTurn = curRound.getContext().getCurTurn();
		BattleAction lastAction = curTurn.getLastAction();
		
		// The caster's union is picked by its left or right position, and the camp inside it by
		// the character's camp position.
		BattleUnion union = character.getUnionPosition().equals(BtlUnionPositon.LEFT) ? battle.getLeftUnion() : battle.getRightUnion();
		BattleCamp camp = union.getCamp(character.getCampPosition());
		
		SkillCompnt skillCompnt = character.getSkillCompnt();
		
		boolean hasUseSkill = false;
		ResultConst result;
		// In auto mode the caller always gets SUCCESS; the skill is only pre-used when
		// setLastUseSkill accepts it. In manual mode the pre-use result itself is returned.
		if (character.isAuto()) {
			result = ResultConst.SUCCESS;
			
			// 记录使用的技能
			// 如果不需要记录使用了哪个技能 调用的地方需要改
			if (skillCompnt.setLastUseSkill(skillId)) {
				hasUseSkill = skillCompnt.preUseSkill(lastAction, skillId, camp).isSuccess();
			}
		} else {
			result = skillCompnt.preUseSkill(lastAction, skillId, camp);
			hasUseSkill = result.isSuccess();
		}
		
		// 这里考虑异常waiting的情况下，即无法获取character的信息
		// 开关和waiting的优先级调整，是否会对auto模式下施法产生问题
		if (hasUseSkill && character.isAlive()) {
			// The battle state is pushed through the ClientManager only when a skill was actually
			// taken and the caster is still alive.
			IParamObject paramObject = ParamObjectBuilderHelper.build();
			paramObject.putParamObj("battleResult", battle.toValidDataParamObject());
			battle.getClientManager().notifyClients(
				(byte) 21,
				(byte) 0,
				paramObject);
		}
		
		return result;
	}
	
	/**
	 * Applies the same guards as character skills, then requires the union's pet to belong to the
	 * requesting user; the pre-use result is returned without any client notification.
	 */
	public ResultConst handlerUsePetSkill(User user, Battle battle, int skillId) {
		if (battle.getFlowType().equals(BtlFlowType.REPORT)) {
			return ResultConst.RP_BATTLE_REJECT_USE_SKILL;
		}
		
		if (battle.isInBattle() == false) {
			return ResultConst.BATTLE_NOT_IN_PLAY;
		}
		
		if (battle.isStartRun() == false) {
			return ResultConst.BATTLE_NOT_IN_PLAY;
		}
		
		Character character = battle.getCharacter(user.getUserId());
		if (character == null) {
			return ResultConst.CAN_NOT_FIND_FIGHTER;
		}
		
		BattleUnion union = character.getUnionPosition().equals(BtlUnionPositon.LEFT) ? battle.getLeftUnion() : battle.getRightUnion();
		Pet pet = union.getPet();
		// A union with no pet, or whose pet belongs to another user, answers CAN_NOT_FIND_PET.
		if (pet == null || pet.getUserId() != user.getUserId()) {
			return ResultConst.CAN_NOT_FIND_PET;
		}
		
		BattleRound curRound = battle.getContext().getCurRound();
		BattleTurn curTurn = curRound.getContext().getCurTurn();
		BattleAction lastAction = curTurn.getLastAction();
		
		BattleCamp camp = union.getCamp(character.getCampPosition());
		
		SkillCompnt skillCompnt = pet.getSkillCompnt();
		
		return skillCompnt.preUseSkill(lastAction, skillId, camp);
	}
	
	/**
	 * Every path answers through the given header; the success reply is sent from the battle's
	 * event loop, not the calling thread.
	 */
	public void handlerBackToRlBattle(User user, ResponseHeader header) {
		Status status = BattleStatusService.instance.getBattleStatusNotNull(user);
		if (status.inBattle() == false) {
			header.status = ResultConst.BATTLE_NOT_IN_PLAY.getId();
			ServerService.sendResponse(user, header, null);
			return;
		}
		
		Battle battle = getBattle(status.getBattleId(), status.getBattleOrder());
		
		if (battle == null) {
			// The status points at a battle that is no longer registered, so it is reset before
			// replying.
			BattleStatusService.instance.resetBattleStatus(user);
			header.status = ResultConst.CAN_NOT_FIND_BATTLE.getId();
			ServerService.sendResponse(user, header, null);
			return;
		}
		
		BattleRuleType ruleType = battle.getBattleRuleType();
		// A team battle whose user has left the team cannot be rejoined: the client is marked
		// ended and BattleEndPlay is dispatched before the reply.
		if (ruleType.isTeam() && !SceneLocal.instance().getUserSceneProxy(user).isInTeam()) {
			// 允许组队的用户退出战斗的情况下，则不允许进行断线重连
			BattleStatusService.instance.resetBattleStatus(user);
			header.status = ResultConst.CAN_NOT_FIND_BATTLE.getId();
			battle.getClientManager().setEnd(user.getUserId());
			BasicEventDispatcher.instance.dispatchEvent(new BattleEndPlay(user, battle, battle.getId(), ruleType.getType()));
			ServerService.sendResponse(user, header, null);
			return;
		}
		
		EventLoop eventExecutors = battle.getEventExecutor();
		// A battle with no event loop cannot run the rejoin task, so it is answered as not in
		// play.
		if (eventExecutors == null) {
			header.status = ResultConst.BATTLE_NOT_IN_PLAY.getId();
			ServerService.sendResponse(user, header, null);
			return;
		}
		
		// Runs on the battle's own loop, so it is ordered with other tasks posted there;
		// isInBattle is checked again because the battle may have ended before the task runs.
		eventExecutors.execute(() -> {
			if (!battle.isInBattle()) {
				header.status = ResultConst.BATTLE_NOT_IN_PLAY.getId();
				ServerService.sendResponse(user, header, null);
				return;
			}
			
			ClientManager clientManager = battle.getClientManager();
			Client client = clientManager.getClients().get(user.getUserId());
			// Status becomes DefaultBattle only if the user is idle, and the battle id and index
			// are then written again.
			BattleStatusService.instance.setStatusIfIdle(user, BattleStatus.DefaultBattle);
			BattleStatusService.instance.setBattleId(user.getUserId(), battle.getBattleRuleType().getType().id, battle.getId(), battle.getBattleIndex());
			
			// tryEndBattle sets the client status to 1 when the user drops; rejoining clears the
			// timeout count and puts the status back to 0.
			client.clearTimeoutCount();
			client.setStatus(0);
			
			IParamObject param = ParamObjectBuilderHelper.build();
			// The reply carries the rejoin view of the battle and the user's round limits, and the
			// realtime trigger may add to it before sending.
			param.putParamObj("battleResult", battle.toBackBattleParamObject());
			param.putList("roundLimits", BattleUtil.getUserRoundLimits(battle, user.getUserId()));
			battle.getBattleRTTrigger().onBattleComback(user, param);
			
			ServerService.sendResponse(user, header, param);
		});
	}
	
	public ResultConst handlerRlBattleReady(User user, Battle battle) {
		RTBattleTrigger trigger = battle.getBattleRTTrigger();
		// Without a realtime trigger the battle cannot start, so the request fails; otherwise
		// SUCCESS is returned whatever tryStartBattle does.
		if (trigger == null) {
			LoggerUtil.warnf("can not find battle's trigger with id=%d", battle.getId());
			return ResultConst.CAN_NOT_FIND_BATTLE;
		}
		trigger.tryStartBattle(user.getUserId());
		return ResultConst.SUCCESS;
	}
	
	public ResultConst handlerRlBattleSetAuto(User user, Battle battle, boolean isAuto) {
		Character character = battle.getCharacter(user.getUserId());
		if (character == null) {
			return ResultConst.CAN_NOT_FIND_CHARACTER;
		}
		
		// Re-sending the current flag returns at once, so no skill attempt or notification is
		// repeated.
		if (character.isAuto() != isAuto) {
			character.setAuto(isAuto);
		} else {
			return ResultConst.SUCCESS;
		}
		
		// Before the battle starts only the flag is stored.
		if (!battle.hasStart()) {
			return ResultConst.SUCCESS;
		}
		
		// After the flag flips, the character tries a skill at once; clients are notified only if
		// it was used and the character is alive.
		if (character.tryUseSkill() && character.isAlive()) {
			IParamObject paramObject = ParamObjectBuilderHelper.build();
			paramObject.putParamObj("battleResult", battle.toValidDataParamObject());
			battle.getClientManager().notifyClients(
				(byte) 21,
				(byte) 0,
				paramObject);
		}
		
		BattleUnion union = character.getUnionPosition().equals(BtlUnionPositon.LEFT) ? battle.getLeftUnion() : battle.getRightUnion();
		Pet pet = union.getPet();
		// The user's own pet, if the union has one, also tries its skill.
		if (pet != null && pet.getUserId() == user.getUserId()) {
			pet.tryUsePetSkill();
		}
		
		return ResultConst.SUCCESS;
	}
	
	public void handlerViewBattle(User user, final long battleUserId, ResponseHeader header) {
		User battleUser = CoreLocal.instance().getUserMayNull(battleUserId);
		// The battle is found through the watched user's status, not the requester's.
		Status status = BattleStatusService.instance.getBattleStatusNotNull(battleUser);
		final int battleId = status.getBattleId();
		final int battleOrder = status.getBattleOrder();
		
		final List<Battle> battles = BattleManager.instance.getBattles(battleId);
		// The watched user's battle is gone when the id has no list or the order is past its end.
		if (battles == null || battleOrder >= battles.size()) {
			header.status = ResultConst.OTHER_HAS_EXIT_BATTLE.getId();
			ServerService.sendResponse(user, header, null);
			return;
		}
		
		Status myStatus = BattleStatusService.instance.getBattleStatusNotNull(user);
		if (myStatus.inBattle()) {
			header.status = ResultConst.CAN_NOT_VIEW_IN_BATTLE.getId();
			ServerService.sendResponse(user, header, null);
			return;
		}
		
		SceneObserver myObserver = SceneLocal.instance().getUserSceneProxy(user);
		SceneObserver targetObserver = SceneLocal.instance().getUserSceneProxy(battleUser);
		if (!SceneUtil.canView(myObserver, targetObserver)) {
			header.status = ResultConst.CAN_NOT_VIEW_TOO_FATHER.getId();
			ServerService.sendResponse(user, header, null);
			return;
		}
		
		// A non-leader in an online team may not spectate on their own; a leader's request covers
		// the whole team.
		if (myObserver.isInTeam() && !myObserver.isTeamLeader() && myObserver.isTeamOnline()) {
			header.status = ResultConst.CAN_NOT_VIEW_NORMAL_MEMBER.getId();
			ServerService.sendResponse(user, header, null);
			return;
		}
		
		final List<User> views = new ArrayList<>();
		// A team leader spectates for every team member including themselves; anyone else only for
		// themselves.
		if (myObserver.isTeamLeader()) {
			views.addAll(CoreLocal.instance().getTeamMembersCopyIncludeSelf(user));
		} else {
			views.add(user);
		}
		
		Battle battle = battles.get(0);
		// Report battles send every battle under the id in one message to the requester only and
		// register no viewers.
		if (battle.getFlowType().equals(BtlFlowType.REPORT)) {
			IParamObject param = buildViewMessage(battles);
			param.putLong("targetId", battleUserId);
			header.status = ResultConst.SUCCESS.getId();
			ServerService.sendResponse(user, header, param);
		} else {
			battle.getEventExecutor().execute(() -> {
				// The order captured above is used inside the task, so it matches the list that was
				// checked before scheduling.
				int newOrder = battleOrder;
				// Realtime spectating sends only the watched user's battle, to every viewer in the
				// list.
				List<Battle> retBattles = new ArrayList<>(1);
				final Battle curBattle = battles.get(newOrder);
				retBattles.add(curBattle);
				IParamObject param = buildViewMessage(retBattles);
				param.putLong("targetId", battleUserId);
				header.status = ResultConst.SUCCESS.getId();
				ServerService.sendResponse(views, header, param);
				
				views.forEach(view -> {
					curBattle.getClientManager().addViewer(view.getUserId());
					// The map stores the battle id, not the order; tryEndBattle later removes the
					// viewer from every battle under that id.
					user2Viewbattle.put(view.getUserId(), battleId);
				});
			});
		}
	}
	
	/**
	 * Mirrors handlerViewBattle for the same viewer list; the reply goes to all of them, while
	 * user2Viewbattle entries are left for tryEndBattle to remove.
	 */
	public void handlerEndViewBattle(User user, final long battleUserId, ResponseHeader header) {
		User battleUser = CoreLocal.instance().getUserMayNull(battleUserId);
		Status status = BattleStatusService.instance.getBattleStatusNotNull(battleUser);
		final int battleId = status.getBattleId();
		final int battleOrder = status.getBattleOrder();
		
		final List<Battle> battles = BattleManager.instance.getBattles(battleId);
		if (battles == null || battleOrder >= battles.size()) {
			// The watched user's battle is no longer registered.
			header.status = ResultConst.FAILURE79.getId();
			ServerService.sendResponse(user, header, null);
			return;
		}
		
		Battle battle = battles.get(0);
		SceneObserver myObserver = SceneLocal.instance().getUserSceneProxy(user);
		final List<User> views = new ArrayList<>();
		if (myObserver.isTeamLeader()) {
			views.addAll(CoreLocal.instance().getTeamMembersCopyIncludeSelf(user));
		} else {
			views.add(user);
		}
		
		// Viewers are removed only from realtime battles, on the battle's loop; report battles
		// never registered any.
		if (battle.getFlowType().equals(BtlFlowType.REALTIME)) {
			battle.getEventExecutor().execute(() -> {
				int newOrder = battleOrder;
				final Battle curBattle = battles.get(newOrder);
				views.forEach(view -> curBattle.getClientManager().removeView(view.getUserId()));
			});
		}
		ServerService.sendResponse(views, header, null);
	}
	
	/**
	 * A missing or report battle sets the user idle, dispatches BattleEndPlay and runs
	 * tryEndBattle. A team battle the user left as a team member ends only that user's client.
	 */
	protected void tryRemoveBattleStatus(User user) {
		Status status = BattleStatusService.instance.getBattleStatusNotNull(user);
		if (status.inBattle()) {
			int battleTypeId = status.getBattleRuleId();
			BattleTypeEnum battleTypeEnum = BattleTypeEnum.getTypeById(battleTypeId);
			Battle battle = BattleManager.instance.getBattle(status.getBattleId(), status.getBattleOrder());
			// A missing battle still needs an id for the event, so a fresh one is generated; a
			// status pointing at removed battle 7 produces an event with the next counter value
			// instead.
			int battleId = battle == null ? instance.generateBattleId() : battle.getId();
			
			if (battle == null || battle.getFlowType().equals(BtlFlowType.REPORT)) {
				status.setStateStatus(BattleStatus.Idle);
				BasicEventDispatcher.instance.dispatchEvent(new BattleEndPlay(user, battle, battleId, battleTypeEnum));
				
				tryEndBattle(user);
			} else if (battle.getBattleRuleType().isTeam() && !SceneLocal.instance().getUserSceneProxy(user).isInTeam()) {
				BattleRuleType ruleType = battle.getBattleRuleType();
				status.setStateStatus(BattleStatus.Idle);
				battle.getClientManager().setEnd(user.getUserId());
				BasicEventDispatcher.instance.dispatchEvent(new BattleEndPlay(user, battle, battle.getId(), ruleType.getType()));
			}
		}
	}
	
	/** 
	 * 从观察列表中移除
	 * 处理同步和异步
	 */
	public void tryEndBattle(User user) {
		List<Battle> battles = null;
		Battle firstBattles = null;
		
		// Removing the entry means each spectator is cleaned up at most once, however many events
		// call this.
		Integer battleId = user2Viewbattle.remove(user.getUserId());
		if (battleId != null) {
			battles = id_Battle.get(battleId);
		}
		if (battles != null) {
			firstBattles = battles.get(0);
		}
		
		if (firstBattles != null) {
			List<Battle> tempList = battles;
			EventLoop eventLoop = firstBattles.getEventExecutor();
			if (eventLoop != null) {
				// Removal for every battle under the id runs on the first battle's loop; if that
				// battle has no loop, the viewer is not removed.
				eventLoop.execute(() -> {
					for (Battle btl : tempList) {
						btl.getClientManager().removeView(user.getUserId());
					}
				});
			}
		}
		
		// A user still in battle is marked with client status 1, which handlerBackToRlBattle sets
		// back to 0 on rejoin.
		Status status = BattleStatusService.instance.getBattleStatusNotNull(user);
		if (status.inBattle()) {
			Battle battle = BattleManager.instance.getBattle(status.getBattleId(), status.getBattleOrder());
			if (battle != null) {
				ClientManager clientManager = battle.getClientManager();
				if (clientManager != null)
					clientManager.setClientStatus(user.getUserId(), 1);
			}
		}
	}
	
	/** 
	 * 跳过当前战斗
	 * 两个情况，一种正常进行的战斗，服务器自动跳过
	 *        一种是断线后快速跳过
	 */
	public ResultConst handlerSkipBattle(User user, Battle battle, IParamObject response) {
		if (battle.isInBattle() == false) {
			return ResultConst.BATTLE_NOT_IN_PLAY;
		}
		
		// The flow is switched to REPORT and marked as skipping before onClientTimeout runs, and
		// the skip result is read only after that call.
		battle.setFlowType(BtlFlowType.REPORT);
		battle.setInSkip(true);
		battle.onClientTimeout();
		
		response.putParamObj("battleResult", battle.toBattleSkipResult());
		
		return ResultConst.SUCCESS;
	}
	
	/**
	 * Only a missing or report battle clears the status here; a user in a running realtime battle
	 * keeps it.
	 */
	public void handlerEndPlayerBattle(User user) {
		Status status = BattleStatusService.instance.getBattleStatusNotNull(user);
		if (status.inBattle()) {
			int battleTypeId = status.getBattleRuleId();
			BattleTypeEnum battleTypeEnum = BattleTypeEnum.getTypeById(battleTypeId);
			Battle battle = BattleManager.instance.getBattle(status.getBattleId(), status.getBattleOrder());
			
			if (battle == null || battle.getFlowType().equals(BtlFlowType.REPORT)) {
				int battleId = battle == null ? instance.generateBattleId() : battle.getId();
				status.setStateStatus(BattleStatus.Idle);
				BasicEventDispatcher.instance.dispatchEvent(new BattleEndPlay(user, battle, battleId, battleTypeEnum));
			}
		}
	}
	
	@ListenBasicEvent(eventType = BasicEventType.USER_LOGIN)
	public void onUserLogin(UserLoginEvent event) {
		// Status cleanup on login is done by BattleService.
		BattleService.instance.tryRemoveBattleStatus(event.user);
	}
	
	@ListenBasicEvent(eventType = BasicEventType.USER_LOGOUT)
	public void onUserLogout(UserLogoutEvent event) {
		// Same clearing rule as handlerEndPlayerBattle; spectator cleanup below runs whether or
		// not the user was in battle.
		Status status = BattleStatusService.instance.getBattleStatusNotNull(event.user);
		if (status.inBattle()) {
			int battleTypeId = status.getBattleRuleId();
			BattleTypeEnum battleTypeEnum = BattleTypeEnum.getTypeById(battleTypeId);
			Battle battle = BattleManager.instance.getBattle(status.getBattleId(), status.getBattleOrder());
			int battleId = battle == null ? instance.generateBattleId() : battle.getId();
			if (battle == null || battle.getFlowType().equals(BtlFlowType.REPORT)) {
				status.setStateStatus(BattleStatus.Idle);
				BasicEventDispatcher.instance.dispatchEvent(new BattleEndPlay(event.user, battle, battleId, battleTypeEnum));
			}
		}
		
		tryEndBattle(event.user);
	}
	
	@ListenBasicEvent(eventType = BasicEventType.USER_RECONNECT)
	public void onUserReconnect(UserReconnectEvent event) {
		// Reconnect only clears spectating and marks the client status; rejoining is left to
		// handlerBackToRlBattle.
		tryEndBattle(event.user);
	}
	
	@ListenBasicEvent(eventType = BasicEventType.USER_DISCONNECT)
	public void onUserDisconnect(UserDisconnectEvent event) {
		// A disconnect is handled the same way as a reconnect.
		tryEndBattle(event.user);
	}
	
	private IParamObject buildViewMessage(List<Battle> battles) {
		IParamObject param = ParamObjectBuilderHelper.build();
		List<IParamObject> battleMsg = new ArrayList<>(battles.size());
		for (Battle battle : battles) {
			// Realtime battles are sent in their rejoin form and all others in their full form, so
			// one message can mix both.
			if (battle.getFlowType().equals(BtlFlowType.REALTIME)) {
				battleMsg.add(battle.toBackBattleParamObject());
			} else {
				battleMsg.add(battle.toParamObject());
			}
		}
		param.putParamObjList("battles", battleMsg);
		return param;
	}
}
