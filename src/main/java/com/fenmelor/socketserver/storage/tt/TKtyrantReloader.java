/*
 * Reload hook: a key that StringUtils.isNotEmpty accepts reconfigures just that entry through
 * TKtyrantFacade, and any other value reconfigures every entry.
 */
package com.fenmelor.socketserver.storage.tt;

import com.aobi.common.utils.StringUtils;
import com.baitian.mobileserver.reload.IConfigReloader;

public class TKtyrantReloader implements IConfigReloader {

    @Override
    public void reload(String actionFace) {
        if (StringUtils.isNotEmpty(actionFace)) {
            TKtyrantFacade.reConfig(actionFace);
        } else {
            TKtyrantFacade.reConfigAll();
        }
    }
}
