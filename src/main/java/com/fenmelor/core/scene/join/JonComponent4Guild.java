/*
 * Allows a scene object to join only if its owner belongs to the guild given at construction, or
 * if it has no owner id.
 */
package com.fenmelor.core.scene.join;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.local.guild.GuildLocal;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;

public class JonComponent4Guild implements JoinComponent {
	/**
	 * The guild every owner is checked against; fixed for this component's lifetime.
	 */
	private long guildId;

	public JonComponent4Guild(long guildId) {
		this.guildId = guildId;
	}

	@Override
	public ResultConst canJoin(SceneObject sceneObject) {
		long owerId = sceneObject.getOwnerId();
		// An owner id of zero skips the guild lookup and is admitted directly.
		if (owerId == 0) {
			return ResultConst.SUCCESS;
		}
		if (GuildLocal.instance().isInGuild(owerId, guildId)) {
			return ResultConst.SUCCESS;
		}
		// Reached only when the owner is non-zero and GuildLocal reports them outside this guild.
		return ResultConst.GUILD_NOT_PERMISSION;
	}
}
