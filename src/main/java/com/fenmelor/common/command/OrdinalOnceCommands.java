/*
 * Runs sub-commands in array order and stops at the first that returns false. rollBack then undoes
 * only the ones before it, newest first.
 */
package com.fenmelor.common.command;

public class OrdinalOnceCommands extends OnceCommand
{
    private final ICommand[] subCommands;
    
    private int error = 0;
    
    protected OrdinalOnceCommands(ICommand[] subCommands)
    {
        super();
        this.subCommands = subCommands;
    }
    
    @Override
    protected final boolean _executeOnce() throws Throwable
    {
        boolean suc = false;
        // Starts at length so that a thrown exception or full success makes rollBack cover every
        // sub-command. For example, with three sub-commands a failure at index 1 sets it to 1, and
        // only index 0 is rolled back.
        error = subCommands.length;
        for (int i = 0; i < subCommands.length; i++)
        {
            suc = subCommands[i].execute();
            if (suc)
            {
                continue;
            }
            else
            {
                error = i;
                break;
            }
        }
        return suc;
    }
    
    @Override
    protected final void _rollBack()
    {
        for (int i = error - 1; i >= 0; i--)
        {
            subCommands[i].rollBack();
        }
    }
    
    @Override
    protected final void _reset()
    {
        for (int i = subCommands.length - 1; i >= 0; i--)
        {
            subCommands[i].reset();
        }
    }
    
}
