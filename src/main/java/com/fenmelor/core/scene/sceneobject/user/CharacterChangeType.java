/*
 * Kinds of character change; each constant builds the payload that viewers of the changed user
 * receive.
 */
package com.fenmelor.core.scene.sceneobject.user;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;

public enum CharacterChangeType {

	DefineChange {
		@Override
		public IParamObject createParam(UserObject userObject) {
			IParamObject param = ParamObjectBuilderHelper.build();
			// The type sent is the ordinal, so reordering the constants changes the value clients
			// receive.
			param.putInt("type", ordinal());
			param.putInt("defineId", userObject.getDefineId());
			param.putLong("id", userObject.getKeyId());
			return param;
		}
	},

	ClothesChange {
		@Override
		public IParamObject createParam(UserObject userObject) {
			return null;
		}
	};

	public abstract IParamObject createParam(UserObject userObject);
}
