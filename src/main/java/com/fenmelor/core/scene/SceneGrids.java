/*
 * Multi-player scene that files its objects into a two-dimensional array of concurrent maps, one
 * per map grid cell, keyed by object key id. What an object sees is the 3x3 block of cells around
 * it: getViewObjects joins those cells, isNearBy compares grid distance, and afterSetPosition uses
 * classifyObjects to split neighbours into leaving, staying and entering view, sends the matching
 * notifications, and only then moves the object to its new cell. The constructor sizes the grid
 * from the define's map and registers the scene with SceneScheduleManager, so the map data must
 * already be loaded.
 */
package com.fenmelor.core.scene;

import com.fenmelor.common.util.Pair;
import com.fenmelor.core.scene.geography.Face;
import com.fenmelor.core.scene.geography.IMap;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.sceneobject.ObjectType;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;
import com.fenmelor.core.scene.schedule.SceneScheduleManager;
import com.fenmelor.core.util.CollectionMulties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SceneGrids extends SceneSkeleton {
	
	/**
	 * Indexed [x][z] by grid cell; each cell maps an object's key id to the object.
	 */
	private ConcurrentHashMap<Long,SceneObject> id_sceObj[][];
	private Collection<SceneObject> gloalObjects;
	private int xGridNum;
	private int zGridNum;
	

	public SceneGrids(
			int sceneId,
			String sceneName,
			SceneDefine sceneDefine,
			ISceneComponent ...conponents) {
		super(sceneId, sceneName, sceneDefine,sceneDefine.autoRemove, conponents);
		initGrids();
		SceneScheduleManager.getInstance().addScene(this);
	}
	
	private void initGrids() {
		IMap map = getSceneDefine().mapRef.getData();
		xGridNum = map.getXGridNum();
		zGridNum = map.getZGridNum();
		// A raw array is created because Java cannot create arrays of a generic type; every cell
		// gets its own empty map below.
		id_sceObj = new ConcurrentHashMap[xGridNum][zGridNum];
		for(int x = 0 ;x<xGridNum;x++)
			for(int z = 0 ;z<zGridNum;z++){
				ConcurrentHashMap<Long,SceneObject> sceObjMap = new ConcurrentHashMap<Long, SceneObject>();
				id_sceObj[x][z] = sceObjMap;
			}
		// A plain HashSet separate from the grid cells; removeSceneObject also takes objects out
		// of it.
		gloalObjects = new HashSet<SceneObject>();
	}

	@Override 
	public SceneType getSceneType() {
		return SceneType.PeaseMulti;
	}

	@Override
	public Collection<SceneObject> getViewObjects(Position position) {
		Pair<Integer, Integer>  grid = parsePixelToGrid(position.getX(), position.getZ());
		List<Collection<SceneObject>> list = new ArrayList<Collection<SceneObject>>();
		// Cells outside the map are skipped: at grid (0, 0) only the four cells with dx and dz of
		// 0 or 1 are joined.
		for(int dx = -1; dx <= 1; dx++)
		for(int dz = -1; dz <= 1; dz++){
			int gx = grid.first() + dx;
			int gz = grid.second() + dz;
			if(!inMapGrid(gx, gz)){
				continue;
			}
			list.add(id_sceObj[gx][gz].values());
		}
		return new CollectionMulties<SceneObject>(list);
	}

	@Override
	public Collection<SceneObject> getGlobalObjects() {
		return gloalObjects;
	}

	@Override
	public boolean isNearBy(Position position1, Position position2) {
		Pair<Integer, Integer> grid1 = parsePixelToGrid(position1.getX(), position1.getZ());
		Pair<Integer, Integer> grid2 = parsePixelToGrid(position2.getX(), position2.getZ());
		// Near means at most one cell apart on each axis: (2, 3) and (3, 4) are near, while (2, 3)
		// and (4, 3) are not.
		return Math.abs(grid1.first()-grid2.first())<=1
				&&
				Math.abs(grid1.second()-grid2.second())<=1;
	}
	
	@Override
	public boolean addSceneObject(SceneObject sceneObject){
		super.addSceneObject(sceneObject);
		
		Position pos = sceneObject.getPosition();
		// The cell comes from the object's current position, so the position must be set before
		// the object is added.
		Pair<Integer, Integer> grid = parsePixelToGrid(pos.getX(), pos.getZ());
		ConcurrentHashMap<Long, SceneObject> inGrip = id_sceObj[grid.first()][grid.second()];
		inGrip.put(sceneObject.getKeyId(), sceneObject);
		return true;
	}
	
	@Override
	public boolean removeSceneObject(SceneObject sceneObject) {
		// If the base class refuses the removal, the grid and the global set are left untouched.
		if(! super.removeSceneObject(sceneObject) ){
			return false;
		}
		gloalObjects.remove(sceneObject);
		Position pos = sceneObject.getPosition();
		// Uses the current position's cell, which matches the cell the object is filed under
		// because afterSetPosition moves the entry whenever the position changes.
		Pair<Integer, Integer> grid = parsePixelToGrid(pos.getX(), pos.getZ());
		ConcurrentHashMap<Long, SceneObject> inGrip = id_sceObj[grid.first()][grid.second()];
		inGrip.remove(sceneObject.getKeyId());
		return true;
	}	
	
	@Override
	public void afterSetPosition(
			SceneObject sceObj,
			Position prePosition, 
			Position curPosition,
			Face face) {
		Pair<Integer, Integer> preGrid = parsePixelToGrid(prePosition.getX(), prePosition.getZ());
		Pair<Integer, Integer> curGrid = parsePixelToGrid(curPosition.getX(), curPosition.getZ());
	
		List<SceneObject> removeList = new ArrayList<SceneObject>();
		List<SceneObject> updateList = new ArrayList<SceneObject>();
		List<SceneObject> addList = new ArrayList<SceneObject>();
		
		classifyObjects(prePosition, curPosition, removeList, 
				updateList, addList);
		
		//-------------发送broadcast信息
		int sceneId = getId();
		float curX = curPosition.getX();
		float curY = curPosition.getY();
		float curZ = curPosition.getZ();
		SceneNotify.notifyLeaveToMe(removeList, sceObj, sceneId);
		SceneNotify.notifyLeaveToOther(new ObserverSet(removeList), sceObj, sceneId);
		SceneNotify.notifyMoveToOther(new ObserverSet(updateList), sceObj, curX, curY, curZ,sceneId);
		SceneNotify.notifyJoinToMe(addList, sceObj, sceneId);
		SceneNotify.notifyJoinToOther(new ObserverSet(addList), sceObj, sceneId);
		// The move happens after all notifications, so classifyObjects above saw the object still
		// filed under its old cell.
		moveGrip(preGrid, curGrid, sceObj);
	}
	
	@Override
	public void classifyObjects(
			Position prePosition, 
			Position curPosition,
			Collection<SceneObject> remove,
			Collection<SceneObject> update,
			Collection<SceneObject> add){
		Pair<Integer, Integer> preGrid = parsePixelToGrid(prePosition.getX(), prePosition.getZ());
		Pair<Integer, Integer> curGrid = parsePixelToGrid(curPosition.getX(), curPosition.getZ());
		
		// Example: moving from (5, 5) to (6, 5), the old cells with x = 4 go to remove, those with
		// x = 5 or 6 go to update, and the new cells with x = 7 go to add.
		for(int dx = -1; dx <= 1; dx++)
			for(int dz = -1; dz <= 1; dz++){
				int gx = preGrid.first() + dx;
				int gz = preGrid.second() + dz;
				if(inMapGrid(gx, gz)){
					if(inGridRound(gx,gz, curGrid.first(), curGrid.second())){
						addToListWithoutGlobals(update, id_sceObj[gx][gz].values());
					}else{
						addToListWithoutGlobals(remove, id_sceObj[gx][gz].values());
					}
				}
				gx = curGrid.first() + dx;
				gz = curGrid.second() + dz;
				if(inMapGrid(gx, gz) 
						&& 
					!inGridRound(gx,gz, preGrid.first(), preGrid.second())){
					addToListWithoutGlobals(add, id_sceObj[gx][gz].values());
				}
			}
		
	}
	
	private void addToListWithoutGlobals(
			Collection<SceneObject> targetList, 
			Collection<SceneObject> sourceList) {
		for(SceneObject object : sourceList){
			// NPCs marked scene-global are left out of all three lists, so moving never makes them
			// leave or enter anyone's view.
			if(object.getSceneObjType().equals(ObjectType.NPC) 
					&& ((NpcObject)object).isSceneGlobal()){
				//牵扯到需要全局同步的信息，真的需要验证么？
				continue;
			}
			targetList.add(object);
		}
	}

	private void moveGrip(
			Pair<Integer, Integer> preGrid, 
			Pair<Integer, Integer> curGrid,
			SceneObject sceObj){
		// Remove before put, so when both cells are the same the object simply stays filed under
		// its key.
		id_sceObj[preGrid.first()][preGrid.second()].remove(sceObj.getKeyId());
		id_sceObj[curGrid.first()][curGrid.second()].put(sceObj.getKeyId(), sceObj);
	}
	
	public boolean inMapGrid(int gridX,int gridZ){
		return 0<=gridX && gridX<xGridNum 
				&&
				0<=gridZ && gridZ<zGridNum;
	}
	
	/**
	 * Inclusive 3x3 square centred on the target cell; map bounds are checked separately by
	 * inMapGrid.
	 */
	public boolean inGridRound(int gridX,int gridZ, int targetX, int targetZ){
		return targetX-1<=gridX && gridX<=targetX+1
				&&
				targetZ-1<=gridZ && gridZ <= targetZ+1;
	}
	
}
