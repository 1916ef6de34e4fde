/*
 * Once-only command that carries an enum-keyed CommandContext, giving subclasses a place to read
 * and write parameters.
 */
package com.fenmelor.common.command;

/**
 * <pre>
 * 命令框架：
 * 提供 业务逻辑可重做与可回滚控制，以便更容易管理命令
 * </pre>
 */
public abstract class CommonOnceCommand<K extends Enum<K>> extends OnceCommand
{
    protected final CommandContext<K> context;
    
    protected CommonOnceCommand(CommandContext<K> context)
    {
        super();
        this.context = context;
    }
    
}
