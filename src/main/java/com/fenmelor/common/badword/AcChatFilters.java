/*
 * Checks and masks chat text against two filters. mainFilter is built at class load from a file
 * whose path joins the extra config path with a configured file name. tempFilter holds words from
 * the ForbiddenWords table and is rebuilt on each "forbiddenword" reload. Being volatile, a
 * replaced tempFilter is seen by other threads.
 */
package com.fenmelor.common.badword;

import com.altratek.altraserver.extensions.db.DbManager;
import com.altratek.altraserver.extensions.db.ScalarResultBuilder;
import com.baitian.common.reloader.Reloader;
import com.fenmelor.core.config.DbCommonConfig;
import com.fenmelor.socketserver.SocketServerLocal;

import java.util.List;

public class AcChatFilters {
    private static final String GET_WORDS = "SELECT Word FROM ForbiddenWords";

    private static AcChatFilter mainFilter = new AcChatFilter(SocketServerLocal.instance().getExtraConfigPath() + DbCommonConfig.instance.getConfigValue("Socket_ForbiddenWords"));

    private static volatile AcChatFilter tempFilter;

    static {
        // Static initializers run in source order, so mainFilter already exists here; if either
        // build throws, the class fails to load with ExceptionInInitializerError.
        initTempFilter();
        Reloader.instance.addHandler("forbiddenword", reloadItem -> initTempFilter());
    }

    /**
     * 触发类加载, 初始化过滤词
     *
     */
    public static void init() {
    }

    private static void initTempFilter() {
        List<String> tempWords = loadTempForbiddenWords();
        tempFilter = new AcChatFilter(tempWords);
    }

    public static boolean notValidContent(String content) {
        boolean ok = mainFilter.notValidContent(content);
        // The database filter is consulted only when the file filter finds nothing.
        if (!ok)
            ok = tempFilter.notValidContent(content);
        return ok;
    }

    public static String replaceStar(String content) {
        ACResult result = mainFilter.match(content);
        if (result.hasFind())
            content = result.replaceBadWord('*');
        // The second pass runs on the already masked text, so words that contain the mask
        // character no longer match as they did.
        result = tempFilter.match(content);
        if (result.hasFind())
            content = result.replaceBadWord('*');
        return content;
    }

    private static List<String> loadTempForbiddenWords() {
        return DbManager.instance().executeQuery_ObjectList(GET_WORDS, ScalarResultBuilder.stringResultBuilder);
    }

}
