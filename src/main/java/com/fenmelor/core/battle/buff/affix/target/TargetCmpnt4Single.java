/*
 * Targets one fighter from the context: the attacker for Self, the attacked fighter for BeAttack,
 * and no one for Oppisite.
 */
package com.fenmelor.core.battle.buff.affix.target;

import com.fenmelor.core.battle.buff.affix.AffixBuffInfo;
import com.fenmelor.core.battle.buff.affix.AffixContext;
import com.fenmelor.core.battle.buff.affix.AffixTargetInfo;
import com.fenmelor.core.battle.object.FightableObject;

import java.util.List;

import org.w3c.dom.Element;

public class TargetCmpnt4Single extends AbstractTargetCmpnt {

	public TargetCmpnt4Single(Element element) {
		super(element);
	}

	@Override
	protected void build(String params) {
		
	}

	@Override
	public TargetCmpntType getType() {
		return TargetCmpntType.Single;
	}

	@Override
	public void decideTarget(List<AffixTargetInfo> affixTargetInfos,AffixContext context, List<Integer> buffIds) {
		FightableObject target = null;
		if(this.side.equals(TargetSide.Self)) {
			target = context.getAttack();
		}else if(this.side.equals(TargetSide.BeAttack)){
			target = context.getBeAttack();
		}
		// A missing fighter, or the Oppisite side, leaves the list unchanged.
		if(target == null){
			return;
		}
		// The entry is added to the list before its buff infos are filled in, so with buff ids [5,
		// 9] the list gains one target holding two buffs, both bound to that fighter.
		AffixTargetInfo affixTargetInfo = new AffixTargetInfo(target);
		affixTargetInfos.add(affixTargetInfo);
		for(int buffId : buffIds){
			affixTargetInfo.addAffixBuffInfo(new AffixBuffInfo(buffId, target));
		}
	}

}
