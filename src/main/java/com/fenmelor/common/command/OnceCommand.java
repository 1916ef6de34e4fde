/*
 * Wraps a command's lifecycle in two flags. execute runs _executeOnce at most once until reset,
 * and rollBack undoes a command that finished or was interrupted. reset clears state so the
 * command can run again. Exceptions thrown while rolling back go to a replaceable handler, which
 * by default logs them.
 */
package com.fenmelor.common.command;

import com.aobi.common.ApplicationLocal;

/**
 * <pre>
 * 命令框架：
 * 提供 业务逻辑可重做与可回滚控制，以便更容易管理命令
 * </pre>
 */
public abstract class OnceCommand implements ICommand
{
    protected CommandRollBackUncaughtExceptionHandler rollBackUncaughtExceptionHandler = defaultRollBackUncaughtExceptionHandler;
    
    private boolean hasDone = false;
    
    private boolean executing = false;
    
    protected void setCommandRollBackUncaughtExceptionHandler(CommandRollBackUncaughtExceptionHandler handler)
    {
        rollBackUncaughtExceptionHandler = handler;
    }
    
    public final boolean execute() throws Throwable
    {
        // A repeat or reentrant call returns false without running anything.
        if (hasDone || executing)
        {
            return false;
        }
        executing = true;
        // If this throws, executing stays true and hasDone stays false, so rollBack still treats
        // the command as started and undoes it.
        boolean suc = _executeOnce();
        executing = false;
        hasDone = true;
        return suc;
    }
    
    public final void rollBack()
    {
        if (!hasDone && !executing)
        {
            return;
        }
        // The flags are cleared before _rollBack, so even when it throws, the command can be
        // executed again.
        hasDone = false;
        executing = false;
        try
        {
            _rollBack();
        }
        catch (Throwable t)
        {
            rollBackUncaughtExceptionHandler.uncaughtException(t);
        }
    }
    
    public final void reset()
    {
        hasDone = false;
        executing = false;
        _reset();
    }
    
    protected abstract boolean _executeOnce() throws Throwable;
    
    /**
     * <pre>
     * 回滚时执行
     * 
     * 抛出的异常交由 rollBackUncaughtExceptionHandler 处理
     */
    protected abstract void _rollBack();
    
    /**
     * <pre>
     * 命令执行结束后，重置所有状态，使之能够重新执行
     * </pre>
     */
    protected abstract void _reset();
    
    public interface CommandRollBackUncaughtExceptionHandler
    {
        /**
         * 处理回滚时未捕获的异常
         */
        void uncaughtException(Throwable e);
    }
    
    private final static CommandRollBackUncaughtExceptionHandler defaultRollBackUncaughtExceptionHandler = new CommandRollBackUncaughtExceptionHandler()
    {
        @Override
        public void uncaughtException(Throwable t)
        {
            ApplicationLocal.instance().error("", t);
        }
    };
}
