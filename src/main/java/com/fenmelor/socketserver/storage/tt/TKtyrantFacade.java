/*
 * Static wrappers that pass single-key reconfiguration, full reconfiguration and teardown straight
 * to TKtyrantNode; with a private constructor, _instance is the only object of this class.
 */
package com.fenmelor.socketserver.storage.tt;

import com.aobi.common.tt.TKtyrantNode;

public class TKtyrantFacade {

    private TKtyrantFacade() {
    }

    /**
     * The body is empty, so calling it changes no state.
     */
    public static void init() {

    }

    public static void reConfig(String beanKey) {
        TKtyrantNode.reConfig(beanKey);
    }

    public static void reConfigAll() {
        TKtyrantNode.reConfigAll();
    }

    public static void destroy() {
        TKtyrantNode.destoryAll();
    }

    public static TKtyrantFacade getInstance() {
        return _instance;
    }

    private static final TKtyrantFacade _instance = new TKtyrantFacade();
}
