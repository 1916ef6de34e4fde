/*
 * Picks targets by running a named selection from SelectCatolog against a camp chosen by side,
 * then gives each selected fighter one buff info per buff id.
 */
package com.fenmelor.core.battle.buff.affix.target;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.buff.affix.AffixBuffInfo;
import com.fenmelor.core.battle.buff.affix.AffixContext;
import com.fenmelor.core.battle.buff.affix.AffixTargetInfo;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.select.SelectCatolog;
import com.fenmelor.core.battle.select.Selection;

import java.util.List;

import org.w3c.dom.Element;

public class TargetCmpnt4SklTarget extends AbstractTargetCmpnt {

	/**
	 * The raw selectParams attribute, used unchanged as the lookup key into SelectCatolog.
	 */
	private String key;
	
	public TargetCmpnt4SklTarget(Element element) {
		super(element);
	}

	@Override
	protected void build(String params) {
		this.key = params;
	}

	@Override
	public TargetCmpntType getType() {
		return TargetCmpntType.SelectTarget;
	}

	@Override
	public void decideTarget(List<AffixTargetInfo> affixTargetInfos,AffixContext context, List<Integer> buffIds) {
		// Self maps to the friend camp, BeAttack to the attacked camp, and any other side to the
		// opposite camp; a null camp adds no targets.
		BattleCamp selectCamp = this.side.equals(TargetSide.Self) ? context.getFriendCamp() : (this.side.equals(TargetSide.BeAttack) ? context.getBeAttackCamp() : context.getOppisiteCamp());
		if(selectCamp != null){
			Selection selection = SelectCatolog.instance.getSelection(this.key); 
			// The attacker is passed as the selecting fighter whichever camp is searched.
			List<FightableObject> selectors = selection.selectTarget(context.getAttack(), selectCamp);
			for(FightableObject selector : selectors){
				AffixTargetInfo affixTargetInfo = new AffixTargetInfo(selector);
				affixTargetInfos.add(affixTargetInfo);
				for(int buffId : buffIds){
					affixTargetInfo.addAffixBuffInfo(new AffixBuffInfo(buffId, selector));
				}
			}
		}
	}

}
