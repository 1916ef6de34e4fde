// Stand-in for the host socket server's configuration values (com.baitian.mobileserver.config);
// written from this project's callers. Each constant holds one value, typed as its readers cast it;
// null until the host's configuration sets it, except the on/off switches, which start off.
package com.baitian.mobileserver.config;

public final class ConfigData<T> {

    public static final ConfigData<Integer> SERVER_ID = new ConfigData<>(null);
    /** Comma-separated server types. */
    public static final ConfigData<String> SERVER_TYPE = new ConfigData<>(null);
    public static final ConfigData<String> SERVER_NAME = new ConfigData<>(null);

    public static final ConfigData<Boolean> Debug = new ConfigData<>(false);
    public static final ConfigData<Boolean> CheckSession = new ConfigData<>(false);
    /** Folder of the extra configuration files, ending with a separator. */
    public static final ConfigData<String> ExtraConfigPath = new ConfigData<>(null);
    public static final ConfigData<Integer> MaxLogBufferSize = new ConfigData<>(null);
    public static final ConfigData<Boolean> EnableBehaviorLogger = new ConfigData<>(false);
    public static final ConfigData<Integer> ScheduleManagementThreadNum = new ConfigData<>(null);
    public static final ConfigData<Integer> EventDispatcherThreadNum = new ConfigData<>(null);
    public static final ConfigData<Integer> RemoteEventDispatcherThreadNum = new ConfigData<>(null);
    public static final ConfigData<Integer> RemoteEventDispatcherWarnSize = new ConfigData<>(null);
    /** Server purposes served here: "Ext", "Voice", "Ext,Voice", "all" or "*". */
    public static final ConfigData<String> LocalServerPurposes = new ConfigData<>(null);

    public static final ConfigData<String> EXT_SERVER_ADDRESS = new ConfigData<>(null);
    public static final ConfigData<String> EXT_SERVER_INNER_ADDRESS = new ConfigData<>(null);
    public static final ConfigData<Integer> EXT_SERVER_PORT = new ConfigData<>(null);
    public static final ConfigData<Integer> EXT_RMI_PORT = new ConfigData<>(null);
    public static final ConfigData<String> VOICE_SERVER_ADDRESS = new ConfigData<>(null);
    public static final ConfigData<String> VOICE_SERVER_INNER_ADDRESS = new ConfigData<>(null);
    public static final ConfigData<Integer> VOICE_SERVER_PORT = new ConfigData<>(null);
    public static final ConfigData<Integer> VOICE_RMI_PORT = new ConfigData<>(null);
    public static final ConfigData<Integer> BACKSTAGE_PORT = new ConfigData<>(null);
    public static final ConfigData<Integer> SERVER_ADMIN_PORT = new ConfigData<>(null);
    public static final ConfigData<Integer> VOICE_ADMIN_PORT = new ConfigData<>(null);

    public static final ConfigData<Boolean> ENABLE_PROFILE = new ConfigData<>(false);
    public static final ConfigData<Boolean> ENABLE_MSG_LENGTH_DEBUG = new ConfigData<>(false);

    /** Comma-separated addresses allowed to send admin commands (read by AdminConfig). */
    public static final ConfigData<String> AdminAddresses = new ConfigData<>(null);

    public T value;

    private ConfigData(T value) {
        this.value = value;
    }

    public void reset(T value) {
        this.value = value;
    }
}
