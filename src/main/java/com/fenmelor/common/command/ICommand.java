package com.fenmelor.common.command;

/**
 * <pre>
 * 命令框架：
 * 需要多次执行或者retry的业务逻辑，将其封装成一个命令Command
 * 命令Command生命周期，请参考 OnceCommand
 * </pre>
 */
public interface ICommand
{
    /**
     * Returns whether the command succeeded; rollBack undoes it and reset allows rerunning.
     */
    boolean execute() throws Throwable;
    
    void rollBack();
    
    void reset();
}
