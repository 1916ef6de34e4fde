/*
 * One reload action; when run through a CommonReloaders entry, anything it throws is logged.
 */
package com.fenmelor.socketserver.reload;

public interface IReloader {

    void reload() throws Throwable;
}
