/*
 * Loads NPC and battle NPC definitions from two XML config files and serves them by id through a
 * single eagerly created instance. reload reads the battle file first to build the battle NPC map
 * and an npc-id to battle-define index. It then loads ordinary NPCs from the refresh file, adds
 * the NPCs listed in the battle file's npcs section, and finally hands each server-side define's
 * refresh controller its starting data, including monsters read from the database. Lookups read
 * whichever maps the last reload assigned.
 */
package com.fenmelor.core.scene.refresh;

import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.config.CoreConfigData;
import com.fenmelor.core.config.CoreConfigPath;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.core.scene.sceneobject.monst.NpcManager;
import com.fenmelor.socketserver.SocketServerLocal;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class NpcCatolog {
    /**
     * Created in the static block, so it exists before any caller uses it; reload must run before
     * lookups, or the maps are still null.
     */
    public static NpcCatolog instance;
    /**
     * Replaced as a whole by loadNpcs, then added to by loadNpcsForBattle.
     */
    private Map<Integer, NpcDefine> npcMaps;
    private Map<Integer, SceneMonstDefine> btlNpcMaps;

    private NpcCatolog() {
    }

    public void reload() {
        String commonConfigPath = CoreConfigPath.getExtraConfigPath();
        String btlNpcxmlName = CoreConfigPath.buildFullPath(commonConfigPath,CoreConfigData.CONFIG_FILE_BATTLE_REFRESH);
        // Both config files are resolved against the same extra config directory.
        Element btlNpcRoot = XmlReader.loadCfgFile(btlNpcxmlName).getDocumentElement();
        Element btlNpcHeader = XmlReader.getChildElement(btlNpcRoot, "battleNpcs");
        // The battle file is read first because this npc-to-battle index is passed on to both NPC
        // loaders.
        Map<Integer, SceneMonstDefine> npcId2BtlNpc = this.loadBattleNpcs(btlNpcHeader);
        String npcXmlName = CoreConfigPath.buildFullPath(commonConfigPath,CoreConfigData.CONFIG_FILE_REFRESH);
        Element npcRoot = XmlReader.loadCfgFile(npcXmlName).getDocumentElement();
        Element npcHeader = XmlReader.getChildElement(npcRoot, "npcs");
        this.loadNpcs(npcHeader, npcId2BtlNpc);
        // Must run after loadNpcs, since it writes into the map loadNpcs assigns; an id present in
        // both files ends with the battle file's define.
        Element btlNpcNpcsHeader = XmlReader.getChildElement(btlNpcRoot, "npcs");
        this.loadNpcsForBattle(btlNpcNpcsHeader, npcId2BtlNpc);
        this.checkBtlNpc();
        // Database monsters are read only after both maps are filled, so the callbacks below see
        // every define.
        Map<Integer, Collection<MonstObject>> monstFromDb = NpcManager.instance.readFromDb();
        this.afterReadDefines(monstFromDb);
    }

    /**
     * The index argument is not read here; every npc element becomes a define keyed by its id, and
     * a repeated id keeps the last one.
     */
    private void loadNpcs(Element header, Map<Integer, SceneMonstDefine> npcId2BtlNpc) {
        Map<Integer, NpcDefine> npcMaps = new HashMap<>();
        for (Element element : XmlReader.getChildElements(header, "npc")) {
            NpcDefine define = new NpcDefine(element);
            npcMaps.put(define.id, define);
        }

        this.npcMaps = npcMaps;
    }

	private void loadNpcsForBattle(Element header, Map<Integer, SceneMonstDefine> npcId2BtlNpc) {
        for (Element element : XmlReader.getChildElements(header, "npc")) {
            NpcDefine define = new NpcDefine(element);
            // Adds to the existing map instead of creating a new one, so NPCs from the refresh
            // file stay alongside these.
            npcMaps.put(define.id, define);
        }
    }

    /**
     * Fills the battle NPC map and returns an index from each listed npc id to its battle define.
     * If two battle defines list the same npc id, the later element wins in the index.
     */
    private Map<Integer, SceneMonstDefine> loadBattleNpcs(Element header) {
        Map<Integer, SceneMonstDefine> npcId2BtlNpc = new HashMap<>();
        Map<Integer, SceneMonstDefine> btlNpcMaps = new HashMap<>();
        for (Element element : XmlReader.getChildElements(header, "battleNpc")) {
            // A missing normal attribute reads as an empty string, so that element counts as
            // non-normal.
            boolean isNormal = element.getAttribute("normal").equals("1");
            // non-normal battle npcs are only loaded in debug mode
            if (!isNormal && !SocketServerLocal.instance().isDebug()) {
                continue;
            }

            SceneMonstDefine btlNpcDefine = new SceneMonstDefine(element);
            btlNpcMaps.put(btlNpcDefine.id, btlNpcDefine);
            // Each npc id in a battle define points back to that define, so one battle define can
            // cover several NPCs.
            for (int npcId : btlNpcDefine.npcIds) {
                npcId2BtlNpc.put(npcId, btlNpcDefine);
            }
        }

        // Assigned only after the loop, replacing the previous map in one step.
        this.btlNpcMaps = btlNpcMaps;
        return npcId2BtlNpc;
    }

    private void checkBtlNpc() {
    }

    /**
     * Only defines whose from is Server get a callback. NPC defines always receive null; battle
     * defines receive the database monsters stored under their own id, or null when none were
     * read.
     */
    private void afterReadDefines(Map<Integer, Collection<MonstObject>> monstsFromDb) {
        this.npcMaps.values().forEach((npcDefine) -> {
            if (npcDefine.from.equals(TriggerFrom.Server)) {
                npcDefine.refreshController.afterReadDefine(null);
            }

        });
        this.btlNpcMaps.values().forEach((btlNpcDefine) -> {
            if (btlNpcDefine.from.equals(TriggerFrom.Server)) {
                // Looked up by battle define id, not by npc id.
                Collection<MonstObject> monstFromDb = monstsFromDb.get(btlNpcDefine.id);
                btlNpcDefine.refreshController.afterReadDefine(monstFromDb);
            }

        });
    }

    /**
     * Returns null for an unknown id.
     */
    public NpcDefine getNpcDefine(int id) {
        return this.npcMaps.get(id);
    }

    /**
     * Non-normal battle NPCs are absent outside debug mode, so this returns null for them there.
     */
    public SceneMonstDefine getBattleNpcDefine(int id) {
        return this.btlNpcMaps.get(id);
    }

    static {
        // Eager creation means the private constructor runs once at class load.
        instance = new NpcCatolog();
    }
}
