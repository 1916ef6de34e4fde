/*
 * Description of one scene, parsed from a scene XML element: ids and names, the map reference,
 * revive and born-area data, city type, fight type, and an optional camera matrix with its offset
 * and scale. createScene hands instance creation to the scene type, which the constructor always
 * sets to PeaseMulti. toPix projects a world position through the camera matrix onto a fixed pixel
 * grid and returns the centre of the hit cell, or null when the scene had no camera element.
 */
package com.fenmelor.core.scene;

import com.fenmelor.common.config.DefineRef;
import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.scene.geography.IMap;
import com.fenmelor.core.scene.geography.MapCatalog;
import com.fenmelor.core.scene.geography.Pix;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.observer.FilterType;
import com.fenmelor.core.scene.sceneobject.user.BornAreaDefine;
import com.fenmelor.core.scene.sceneobject.user.ReviveDefine;
import com.fenmelor.socketserver.user.User;

import org.w3c.dom.Element;

public class SceneDefine {
	
	private static final int PIX_CELL = 50;
	//pix对比参数
	public static final float PIX_H_W = (PIX_CELL*44>200?200:PIX_CELL*44)*2.28F; 
	public static final float PIX_H_H = (PIX_CELL*26>100?100:PIX_CELL*26)*2.42F;
	public static final float PIX_CELL_W = PIX_H_W / PIX_CELL;
	public static final float PIX_CELL_H = PIX_H_H / PIX_CELL;
	
	public final int defineId;
	public final String defineName;
	public final String chaineseName;
	public final SceneType sceneType;
	public final int fightType;
	public final boolean autoRemove;
	/**
	 * Not final, unlike the other fields, but the constructor always sets DEFAULT.
	 */
	public FilterType filterType;
	public final SceneCityType cityType;
	public final Matrix4x4 matrix4x4;
	public final OffsetScale offsetScale;
	
	public final DefineRef<String, IMap> mapRef;
	
	public final ReviveDefine reviveDefine;
	
	public final BornAreaDefine bornAreanDefine;
	
	public SceneDefine(Element element){
		defineId = Integer.parseInt(element.getAttribute("id"));
		defineName = element.getAttribute("name");
		chaineseName = element.getAttribute("cn");
		sceneType = SceneType.PeaseMulti;
		autoRemove = false;
		filterType = FilterType.DEFAULT;
		
		Element mapEle = XmlReader.getChildElement(element, "pathgraph");
		if(mapEle != null){
			String mapResource = mapEle.getAttribute("res");
			// Without a pathgraph element mapRef stays null, and the Scene coordinate methods
			// dereference mapRef, so such a define cannot back a Scene.
			mapRef = MapCatalog.instance.getDefine(mapResource);
		}else{
			mapRef = null;
		}
		
		
		// A missing cityType attribute makes parseInt fail on the empty string, and an id with no
		// enum constant throws, either way aborting the whole load.
		cityType = SceneCityType.getType(Integer.parseInt(element.getAttribute("cityType")));
		
		fightType = Integer.parseInt(element.getAttribute("fightType"));
		reviveDefine = new ReviveDefine(XmlReader.getChildElement(element, "revive"));
		
		Element camera = XmlReader.getChildElement(element, "camera");
		if(camera != null){
			matrix4x4 = new Matrix4x4(camera.getAttribute("mat"));
			// The offset and scale are read only together with the camera, so a camera element
			// expects a mapOffetScale sibling beside it.
			Element offsetscale = XmlReader.getChildElement(element, "mapOffetScale");
			offsetScale = new OffsetScale(offsetscale.getAttribute("value"));
		}else{
			matrix4x4 = null;
			offsetScale = null;
		}
		
		Element bornEle = XmlReader.getChildElement(element, "bornArea");
		if(bornEle != null){
			bornAreanDefine = new BornAreaDefine(bornEle.getAttribute("area"));
		}else{
			bornAreanDefine = null;
		}
	}
	
	public Scene createScene(
			User user,
			int sceneId,
			String sceneName,
			ISceneComponent ...conponents){
		return sceneType.createScene(user,sceneId, sceneName, this, conponents);
	}

	public Pix toPix(Position pos){
		if(matrix4x4 == null){
			return null;
		}
		Matrix4x4.Vector vector = matrix4x4.multiplyPoint(pos);
		// The matrix output is scaled by the half extents: with vector.x = 0.5, x becomes 228
		// before the offset and scale are applied.
		float x = vector.x * SceneDefine.PIX_H_W;
		float y = vector.y * SceneDefine.PIX_H_H;
		x -= offsetScale.offsetX;
		y -= offsetScale.offsetY;
		x *= offsetScale.scaleX;
		y *= offsetScale.scaleY;
		// A point outside the pixel range throws, and the message carries the input position, the
		// matrix result and the pixel values for diagnosis.
		if(x<-SceneDefine.PIX_H_W|| x> SceneDefine.PIX_H_W || y< -SceneDefine.PIX_H_H || y> SceneDefine.PIX_H_H){
			
			String posString= String.format("(%f,%f,%f)", pos.getX(),pos.getY(),pos.getZ());
			String vecString= String.format("(%f,%f,%f)", vector.x,vector.y,vector.z);
			String pixString= String.format("(%f, %f)", x,y);
			StringBuilder sb = new StringBuilder();
			sb.append("位置坐标：").append(posString).append("\n");
			sb.append("Vector计算的值：").append(vecString).append("\n");
			sb.append("pixString").append(pixString).append("\n");
			throw new UnsupportedOperationException(sb.toString());
		}
		// Shifting by the half extents moves the range from [-456, 456] to [0, 912], and likewise
		// for y, so the cell indices below are never negative.
		x += SceneDefine.PIX_H_W;
		y += SceneDefine.PIX_H_H;
		int cellnumX = (int) (x / PIX_CELL_W);
		int cellnumY = (int) (y / PIX_CELL_H);
		
		// Snaps to the cell centre: x = 228 shifted to 684 gives cell 684 / 9.12 = 75 and centre
		// (int)(684 + 4.56) = 688.
		int cellX = (int) (cellnumX * PIX_CELL_W + PIX_CELL_W/2);
		int cellY = (int) (cellnumY * PIX_CELL_H + PIX_CELL_H/2);
		
		return new Pix(defineId,chaineseName,cellX,cellY);
	}
	
}
