/*
 * Parses one npc XML element into an immutable NPC definition and spawns NPC objects from it into
 * scenes. The constructor reads id, name, speed, position, movement and trigger source, then
 * builds the refresh controller for this define. createNpcAndJoin resolves a scene by id, takes a
 * position either given or drawn from the define's composite position, creates the NPC and joins
 * it to that scene.
 */
package com.fenmelor.core.scene.refresh;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.SceneManager;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.geography.position.MoveType;
import com.fenmelor.core.scene.refresh.refreshcontroller.RefreshController;
import com.fenmelor.core.scene.refresh.refreshcontroller.RefreshControllerType;
import com.fenmelor.core.scene.refresh.refresposition.CompositePosition;
import com.fenmelor.core.scene.sceneobject.IObjectComponent;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;
import com.fenmelor.core.scene.sceneobject.source.NpcSource;

import org.w3c.dom.Element;

public class NpcDefine
{
    public final int id;
    public final String name;
    public final int speed;
    public final CompositePosition positionComponent;
    public final MoveType moveType;
    public final String moveParams;
    public final TriggerFrom from;
    public final RefreshController refreshController;

    public NpcDefine(Element element)
    {
        // id has no default: a missing or non-numeric attribute makes parseInt throw and no define
        // is created.
        this.id = Integer.parseInt(element.getAttribute("id"));
        this.name = XmlReader.getAttributeString(element, "name", "");
        this.speed = XmlReader.getAttributeInteger(element, "speed", 0);
        // Keeps both raw attributes; scene and position choices are made later through this
        // component.
        this.positionComponent = new CompositePosition(element.getAttribute("sceneId"), element.getAttribute("position"));
        // Move type id defaults to 1 when the attribute is absent.
        this.moveType = MoveType.getMoveTypeById(XmlReader.getAttributeInteger(element, "moveType", 1));
        this.moveParams = element.getAttribute("moveParams");
        // Without a refreshType attribute the battle-NPC refresh controller type is used.
        RefreshControllerType refreshType = RefreshControllerType.getRefreshControllerTypeById(XmlReader.getAttributeInteger(element, "refreshType", RefreshControllerType.RefreshByBattleNpc.id));
        this.from = TriggerFrom.getTriggerFrom(XmlReader.getAttributeInteger(element, "from", TriggerFrom.Server.id));
        // Built last and handed this define while the constructor is still running, so every field
        // above is set but refreshController itself is still null during that call.
        this.refreshController = refreshType.createNpcController(this, element.getAttribute("refreshParams"));
    }

    /**
     * Picks a random scene from the define's positions and leaves the position null, so the other
     * overload draws one from the same component.
     */
    public NpcObject createNpcAndJoin(long creatorId, NpcSource source, MonstObject btlContext, IObjectComponent... components)
    {
        return this.createNpcAndJoin(creatorId, source, btlContext, this.positionComponent.randomSceneId(), null, components);
    }

    public NpcObject createNpcAndJoin(long creatorId, NpcSource source, MonstObject btlContext, int sceneId, Position position, IObjectComponent... components)
    {
        Scene scene = SceneManager.instance.getScene(sceneId);
        // A missing scene is logged with scene and npc id and yields null instead of an NPC, so
        // callers must check the result.
        if (scene == null)
        {
            LoggerUtil.warnf("Can not find scene when refreshcontroller npc!sceneId=%d, npcId=%d", new Object[] { sceneId, this.id });
            return null;
        }
        else
        {
            Position pos = position;
            // Only when no position is given is it computed, and for the chosen scene.
            if (position == null)
            {
                pos = this.positionComponent.getPosition(scene);
            }

            NpcObject npc = new NpcObject(creatorId, this, source, btlContext, pos, components);
            // The position's X and Z are used, but Y is replaced by the fixed value -128.
            npc.joinScene(scene, pos.getX(), -128.0F, pos.getZ());
            return npc;
        }
    }
}
