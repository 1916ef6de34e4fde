/*
 * Maps numeric configuration ids to occasion kinds, and each constant's build creates the matching
 * AffixOccasion subclass from an XML element.
 */
package com.fenmelor.core.battle.buff.affix.occasion;

import org.w3c.dom.Element;

/**
 * 触发时机类型，按配置构建对应的触发时机.
 */
public enum AffixOccasionType {
	OnSkill(0){
		@Override
		public AffixOccasion build(Element element) {
			return new AffixOnSkill(element);
		}
	},
	OnPassiveSkill(1) {
		@Override
		public AffixOccasion build(Element element) {
			return new AffixOnPassiveSkill(element);
		}
	}, 
	OnExtra(2) {
		@Override
		public AffixOccasion build(Element element) {
			return new AffixOnExtra(element);
		}
	},
	OnHeroCombine(3){
		@Override
		public AffixOccasion build(Element element) {
			return new AffixOnHeroCombine(element);
		} 
	};
	private int id;

	private AffixOccasionType(int id){
		this.id = id;
	}

	/**
	 * Checks the four constants in turn; an unknown id such as 7 returns null, so callers must
	 * check the result before calling build.
	 */
	public static AffixOccasionType getTypeById(int id) {
		for(AffixOccasionType type : AffixOccasionType.values()){
			if(type.id == id ){
				return type;
			}
		}
		return null;
	}
	
	public abstract AffixOccasion build(Element element);
}
