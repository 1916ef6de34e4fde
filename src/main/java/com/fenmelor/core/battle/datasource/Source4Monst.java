/*
 * Supplies a monster side from a wave definition and an optional level. The level is passed to the
 * builder as the expression parameter "Lv". No client ids are reported.
 */
package com.fenmelor.core.battle.datasource;

import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.core.battle.BattleBuilder;
import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.config.MonstCatolog;
import com.fenmelor.core.battle.object.config.WaveDefine;

import java.util.Collections;
import java.util.List;

/**
 * @desc 生成怪物编队
 */
public class Source4Monst extends BattleDataSource {

	protected WaveDefine waveDefine;

	protected Integer waveLevel;

	public Source4Monst(WaveDefine waveDefine, Integer waveLevel) {
		this.waveDefine = waveDefine;
		this.waveLevel = waveLevel;
	}

	/**
	 * A wave id that is not found only logs a warning. The null definition is stored and later
	 * handed to the builder unchanged.
	 */
	public Source4Monst(int waveId, Integer waveLevel) {
		WaveDefine waveDefine = MonstCatolog.instance.getCommonWaveById(waveId);
		this.waveDefine = waveDefine;
		this.waveLevel = waveLevel;
		if (waveDefine == null) {
			LoggerUtil.warn(String.format("Can not find monst by waveId : %d", waveId));
		}
	}

	/**
	 * Takes effect on the next build, because the level is read only inside
	 * buildFieldUnionWithoutAddition.
	 */
	public void changeWaveLevel(Integer waveLevel) {
		this.waveLevel = waveLevel;
	}

	@Override
	protected BattleUnion buildFieldUnionWithoutAddition(BtlUnionPositon unionPos) {
		// A null level leaves the parameter object null instead of binding "Lv".
		TExprParams levelParam = null;
		if (waveLevel != null) {
			levelParam = new TExprParams();
			levelParam.put("Lv", waveLevel);
		}
		return BattleBuilder.instance.buildMonstUnion(this, waveDefine, unionPos, levelParam);
	}

	@Override
	public List<Long> getClients() {
		return Collections.emptyList();
	}

}
