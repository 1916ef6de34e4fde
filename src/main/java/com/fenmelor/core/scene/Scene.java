/*
 * Abstract base for one live scene instance: it holds the instance id, name and the SceneDefine it
 * was built from, and answers map questions by converting between world coordinates, map units and
 * grid cells. Every conversion starts from the define's map: parsePixelToUnit floors x and z by
 * the map's unit lengths, isValid and parsePixelToGrid build on that unit pair, and
 * parseUnitToPixel goes back the other way. The constructor gathers every JoinComponent among the
 * passed components into one combined join component. Subclasses supply the scheduling and
 * per-tick behaviour.
 */
package com.fenmelor.core.scene;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ISerialObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.common.util.Pair;
import com.fenmelor.core.scene.geography.IMap;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.join.JoinComponent;
import com.fenmelor.core.scene.join.JoinComponent4Combine;
import com.fenmelor.core.scene.observer.FilterType;
import com.fenmelor.core.scene.schedule.ListenSceneTick;
import com.fenmelor.socketserver.user.User;

import java.util.List;

public abstract class Scene implements IScene,ISerialObject {
	
	private int sceneId;
	private String sceneName;
	private SceneDefine sceneDefine;
	private FilterType filterType;
	/**
	 * Combined join component built in the constructor; passed components that are not
	 * JoinComponent are not kept anywhere in this class.
	 */
	public final JoinComponent joinConponent;
	
	public Scene(int sceneId, String sceneName, SceneDefine sceneDefine,
			ISceneComponent ...conponents) {
		super();
		this.sceneId = sceneId;
		this.sceneName = sceneName;
		this.sceneDefine = sceneDefine;
		// Copied once at construction, so a later change to the define's non-final filterType does
		// not reach this scene.
		filterType = sceneDefine.filterType;
		
		// A combined holder is created even when no JoinComponent is passed, so joinConponent is
		// never null.
		JoinComponent4Combine joinConponent = new JoinComponent4Combine();
		for(ISceneComponent conponent : conponents){
			if(conponent instanceof JoinComponent){
				joinConponent.addComponent((JoinComponent)conponent);
			}
		}
		this.joinConponent = joinConponent;
	}

	@Override
	public int getId() {
		return sceneId;
	}

	@Override
	public int getDefineId() {
		return sceneDefine.defineId;
	}

	@Override
	public String getName() {
		return sceneName;
	}

	@Override
	public SceneDefine getSceneDefine() {
		return sceneDefine;
	}
	
	@Override
	public SceneCityType getSceneCityType(){
		return sceneDefine.cityType;
	}
	
	@Override
	public FilterType getFilterType() {
		return filterType;
	}
	
	@Override
	public Position getRevivePos(User user){
		Position poses[] = sceneDefine.reviveDefine.getRevivePoints();
		// Only the first configured revive point is used and the user argument plays no part; an
		// empty point array yields null.
		return poses.length>0 ? poses[0] : null;
	}
	
	@Override
	public String getReviveCost(User user){
		return sceneDefine.reviveDefine.getReviveCost();
	}
	
	@Override
	public boolean isValid(float x, float z) {
		IMap map = sceneDefine.mapRef.getData();
		Pair<Integer, Integer> units = parsePixelToUnit(x, z);
		// The && short-circuit means walkable is only asked about units that insideMap has already
		// accepted.
		return 
					map.insideMap(units.first(), units.second())
					&&
					map.walkable(units.first(), units.second());
	}

	@Override
	public Pair<Integer, Integer> parsePixelToUnit(float x, float z) {
		IMap map = getSceneDefine().mapRef.getData();
		// Math.floor rather than a plain cast makes negative coordinates round down: with a unit
		// length of 2, x = -1 gives unit -1 instead of 0.
		int ux = (int)Math.floor(x/map.getXUnitLength());
		int uz = (int)Math.floor(z/map.getZUnitLength());
		return new Pair<Integer, Integer>(ux, uz);
	}

	@Override
	public Position parseUnitToPixel(int x, int z) {
		IMap map = getSceneDefine().mapRef.getData();
		// Gives the unit's lower corner, not its centre: unit 3 with a unit length of 2 maps back
		// to 6.
		return new Position(x*map.getXUnitLength(), z*map.getZUnitLength());
	}

	@Override
	public Pair<Integer, Integer> parsePixelToGrid(float x, float z) {
		IMap map = getSceneDefine().mapRef.getData();

		Pair<Integer, Integer> unit = parsePixelToUnit(x, z);
		// The grid index is derived from the unit index by the map, so a grid cell is a block of
		// units.
		int bx = map.getXGridIndex(unit.first());
		int bz = map.getZGridIndex(unit.second());
		
		return new Pair<Integer, Integer>(bx, bz);
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj == null){
			return false;
		}
		if(obj instanceof Scene){
			return getId() == ((Scene)obj).getId();
		}
		return false;
	}

	@Override
	public int hashCode() {
		return getId();
	}

	@Override
	public IParamObject toParamObject() {
		// The serialized form carries only the instance id and the define id.
		IParamObject param = ParamObjectBuilderHelper.build();
		param.putInt("sceneId", getId());
		param.putInt("defineId", getSceneDefine().defineId);		
		return param;
	}

	public abstract String getScheduledName();

	public abstract List<ListenSceneTick> getSchedulers();

	public abstract void registerSchedulerDynamic(ListenSceneTick schedule);
	
	public abstract void removeSchedulerDynamic(ListenSceneTick schedule);

	public abstract void onTick();
	
}
