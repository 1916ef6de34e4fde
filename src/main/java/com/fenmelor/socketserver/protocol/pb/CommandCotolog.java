/*
 * Loads command definitions from every file in a directory into a map keyed by extension id and
 * then by command id, and answers lookups by that pair. init must run before getCommand, since the
 * map stays null until then. A later init builds a fresh map and swaps it in only after all files
 * have loaded.
 */
package com.fenmelor.socketserver.protocol.pb;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.xml.XmlReader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CommandCotolog
{
    private static final CommandCotolog _instance = new CommandCotolog();

    public static final CommandCotolog getInstance()
    {
        return _instance;
    }

    private Map<Byte, Map<Byte, Command>> cmdNames_Command;

    public void init(String fileBaseDir)
    {
        File baseDir = new File(fileBaseDir);
        if (baseDir.exists() && baseDir.isDirectory())
        {
            Map<Byte, Map<Byte, Command>> cmdNames_Command = new HashMap();
            // Each entry in the listing is passed to the XML loader, in whatever order the file
            // system lists them.
            for (File mapFile : baseDir.listFiles())
            {
                initMapFile(mapFile.getAbsolutePath(), cmdNames_Command);
            }
            this.cmdNames_Command = cmdNames_Command;
        }
        else
        {
            throw new RuntimeException("protocol init error!!!");
        }
    }

    private void initMapFile(String fileName, Map<Byte, Map<Byte, Command>> cmdNames_Command)
    {
        LoggerUtil.info("initMapFile begin loadCfgFile : " + fileName + " ......");
        Document document = XmlReader.loadCfgFile(fileName);
        Element root = document.getDocumentElement();
        for (Element cmdNode : XmlReader.getChildElements(root, "command"))
        {
            Command command = new Command(cmdNode);
            Map<Byte, Command> cmd_Commands = cmdNames_Command.get(command.extensionId);
            if (cmd_Commands == null)
            {
                cmd_Commands = new HashMap<>();
                cmdNames_Command.put(command.extensionId, cmd_Commands);
            }
            // The first definition of an id pair wins, and later duplicates are skipped silently,
            // whether they come from this file or from a file loaded afterwards.
            if (cmd_Commands.get(command.cmd) != null)
            {
                continue;
            }
            cmd_Commands.put(command.cmd, command);
        }
    }

    public Command getCommand(byte extensionId, byte cmd)
    {
        Map<Byte, Command> cmd_Commands = cmdNames_Command.get(extensionId);
        // Returns null when either id is unknown.
        return cmd_Commands == null ? null : cmd_Commands.get(cmd);
    }
}
