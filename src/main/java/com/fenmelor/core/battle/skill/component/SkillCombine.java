/*
 * Parses skill-combination rules keyed by hero id and answers per-hero lookups for resource type,
 * dependent heroes and minimum evolution. Entries in params are separated by '$', each shaped
 * 'resourceType#dependers#hero[:evol]' with colon-separated dependers.
 */
package com.fenmelor.core.battle.skill.component;

import com.fenmelor.common.util.IntegerUtil;
import com.fenmelor.core.battle.enums.BtlObjResourceType;
import com.fenmelor.core.util.EnumUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/** 技能连携 */
public class SkillCombine {

    private Map<Integer, BtlObjResourceType> hero2ResourceType = new HashMap<Integer, BtlObjResourceType>();
    private Map<Integer, List<Integer>> hero2Dependers = new HashMap<Integer, List<Integer>>();
    private Map<Integer, Integer> hero2needEvol = new HashMap<Integer, Integer>();

    public SkillCombine(Element element) {
        // A null element leaves all three maps empty, so containHero returns false for every id.
        if (element != null) {
            String[] heroElements = element.getAttribute("params").split("\\$");
            for (String arg : heroElements) {
                String[] args = arg.split("#");
                BtlObjResourceType resourceType = EnumUtil.parseToEnum(BtlObjResourceType.class,
                        Integer.parseInt(args[0]));
                List<Integer> dependers = IntegerUtil.parseToList(args[1], ":");

                String[] heroAndEvol = args[2].split(":");
                int userHero = Integer.parseInt(heroAndEvol[0]);
                // The evolution part is optional: '5:2' means hero 5 needs 2, '5' means 0.
                int needEvol = heroAndEvol.length > 1 ? Integer.parseInt(heroAndEvol[1]) : 0;

                // A hero id repeated across entries keeps only the last entry's values in all
                // three maps.
                this.hero2ResourceType.put(userHero, resourceType);
                this.hero2Dependers.put(userHero, dependers);
                this.hero2needEvol.put(userHero, needEvol);
            }
        }
    }

    public boolean containHero(int heroId) {
        return this.hero2ResourceType.containsKey(heroId);
    }

    /** 获取英雄当前使用的技能的连携所使用的资源类型 */
    public BtlObjResourceType getResourceType(int heroId) {
        return this.hero2ResourceType.get(heroId);
    }

    /** 返回技能的连携所依赖的英雄 */
    public List<Integer> getDependers(int heroId) {
        return this.hero2Dependers.get(heroId);
    }

    /** 进化最小需要多少进化次数 */
    public int getMinEvol(int heroId) {
        // Unboxing throws NullPointerException for a hero not in the map, so callers should check
        // containHero first.
        return this.hero2needEvol.get(heroId);
    }
}
