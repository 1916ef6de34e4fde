package com.fenmelor.core.battle.buff.feature;

import com.fenmelor.core.battle.buff.Buff;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BattleActionResult;

import java.util.Map;

/**
 * Buff 特质
 */
public abstract class BuffFeature {
    /** 依附的Buff */
    protected Buff buff;

    /**
     * The attached buff is stored before the two build hooks run, so subclasses can read it there.
     * Subclass field initializers run only after this constructor returns, so they overwrite any
     * field of the same name set in buildBuff or buildOutParams.
     */
    public BuffFeature(String buffParams, Buff attachBuff, Map<String, Object> outParams) {
        // Must stay first: buildBuff and buildOutParams run next and may use this field.
        buff = attachBuff;
        // 构建
        buildBuff(buffParams, attachBuff);
        // 构建出于参数
        buildOutParams(outParams);
    }

    /**
     * Returns the buff passed at construction; it is not reassigned in this class.
     */
    public Buff getBuff() {
        return buff;
    }

    /**
     * 构建 特质
     *
     * @param buffParams
     * @param attachBuff
     **/
    protected abstract void buildBuff(String buffParams, Buff attachBuff);

    /**
     * 构建出于参数
     * @param outParams
     */
    protected abstract void buildOutParams(Map<String, Object> outParams);

    /**
     * Buff 附加时回调
     *
     * @param host
     * @param actionResult
     **/
    public abstract void onAttach(FightableObject host, FightableObject buffCastor, BattleActionResult actionResult);

    /**
     * Buff 脱离附着时回调
     *
     * @param host
     * @param actionResult
     **/
    public abstract void onDettach(FightableObject host, FightableObject buffCastor, BattleActionResult actionResult);

    /**
     * 设置激活状态
     *
     * @param host    buff 的承载对象
     * @param castor    施加 buff 的 FightableObject 对象
     * @param active  IsActive 激活状态
     * @param actionResult 动作结果
     **/
    public abstract void setActive(FightableObject host, FightableObject castor,
                                   boolean active, BattleActionResult actionResult);

    /**
     * 生效 <br>
     * 默认每个回合开始时调用；如果有特定条件的，需在子类中实现
     *
     * @param host     buff 的承载对象
     * @param castor    施加 buff 的 FightableObject 对象
     * @param actionResult actionResult
     **/
    public abstract void doEffect(FightableObject host, FightableObject castor, BattleActionResult actionResult);
}
