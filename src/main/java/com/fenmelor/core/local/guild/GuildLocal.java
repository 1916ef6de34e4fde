/*
 * Lazily loads, by reflection, the GuildLocal implementation from the ext package, which answers
 * whether a user belongs to a given guild.
 */
package com.fenmelor.core.local.guild;

public abstract class GuildLocal {

	private static volatile GuildLocal _instance = null;

	public static GuildLocal instance() {
		if (_instance == null) {
			synchronized (GuildLocal.class) {
				if (_instance == null) {
					try {
						_instance = (GuildLocal) Class.forName("com.fenmelor.ext.local.core.guild.MyGuildLocal")
								.newInstance();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}

		return _instance;
	}
	
	public abstract boolean isInGuild(long userId,long guildId);
}
