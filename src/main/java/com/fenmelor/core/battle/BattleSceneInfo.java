/*
 * Holds a battle scene's id plus zone, wave and left/right decoration arrays. The arrays are read
 * from an XML element's '#'-separated attributes or supplied directly. toParamObject writes the
 * scene id, zones and isLefts into a protocol param object.
 */
package com.fenmelor.core.battle;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ISerialObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.common.util.IntegerUtil;

import java.io.Serializable;

import org.w3c.dom.Element;

public class BattleSceneInfo implements ISerialObject,Serializable{
    private static final long serialVersionUID = -7654397673702727067L;
	public final int       sceneId;  
    public final int[]   sceneZones;
    public final int[]   waveIds ;
    public final int[]   isLefts ;  //装饰物是左边还是右边
	public BattleSceneInfo(Element eFb){
		this(Integer.parseInt(eFb.getAttribute("scene")),
			 IntegerUtil.parseToIntArray(eFb.getAttribute("zones"), "#"),
			 IntegerUtil.parseToIntArray(eFb.getAttribute("waveIds"), "#"),		
			 IntegerUtil.parseToIntArray(eFb.getAttribute("isLefts"), "#")	
		);
	}
	/**
	 * Defaults each array to the single element 0; for example, new BattleSceneInfo(5) gives zones
	 * {0}, waveIds {0} and isLefts {0}.
	 */
	public BattleSceneInfo(int sceneId){
		this(sceneId,new int[]{0},new int[]{0},new int[]{0});
	}	
	
	public BattleSceneInfo(int sceneId, int[] sceneZones, int[] waveIds, int[] isLefts) {
		this.sceneId    = sceneId;
		// Null arrays become empty, so toParamObject can take lengths without null checks.
		this.sceneZones = (sceneZones==null)?(new int[0]):(sceneZones);
		this.waveIds    = (waveIds==null)   ?(new int[0]):(waveIds);
		this.isLefts    = (isLefts==null)   ?(new int[0]):(isLefts);	 
	}
	@Override
	public IParamObject toParamObject() {
		IParamObject param = ParamObjectBuilderHelper.build();
		// Boxed copies are built because putArray is handed Integer arrays; each loop is bounded
		// by its own array's length.
		Integer[]   zones = new Integer[sceneZones.length];
		Integer[]   izLefts = new Integer[isLefts.length]; 
		for(int i=0;i<zones.length;i++) zones[i]=sceneZones[i];
		for(int i=0;i<isLefts.length;i++) izLefts[i]=isLefts[i];
		param.putInt("scene", sceneId); 
		param.putArray("zones", zones);
		param.putArray("isLefts", izLefts);
		return param;
	}	 
}
