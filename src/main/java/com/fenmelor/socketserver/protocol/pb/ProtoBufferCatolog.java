/*
 * Walks a directory tree of compiled protobuf descriptor sets and builds a FileDescriptor for each
 * file, keyed by its path relative to the base directory with "/" between the parts. Before a file
 * is built, each of its ".proto" imports is mapped to a ".desc" file under the same base directory
 * and built recursively. A failure is logged for its own file and leaves that file out of the map.
 * init builds a new map and then replaces the old one. The base directory is kept because
 * dependency lookups need it.
 */
package com.fenmelor.socketserver.protocol.pb;

import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorSet;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.fenmelor.common.log.LoggerUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProtoBufferCatolog
{
    private static final ProtoBufferCatolog _instance = new ProtoBufferCatolog();

    public static ProtoBufferCatolog getInstance()
    {
        return _instance;
    }

    private String descBaseDir;
    private Map<String, FileDescriptor> fileName_FileDescriptor;

    public void init(String descBaseDir)
    {
        this.descBaseDir = descBaseDir;
        File descDir = new File(descBaseDir);
        Map fileName_FileDescriptor = new HashMap();
        loadProtoDescDir(descDir, fileName_FileDescriptor, "");
        this.fileName_FileDescriptor = fileName_FileDescriptor;
    }

    private void loadProtoDescDir(File descDir, Map<String, FileDescriptor> fileName_FileDescriptor,
                                  String namePrefix)
    {
        // A missing or non-directory path is skipped, so init on a bad path gives an empty map
        // without an error.
        if ((descDir.exists()) && (descDir.isDirectory()))
        {
            for (File descFile : descDir.listFiles())
            {
                // For example, file "b.desc" inside folder "a" gets the key "a/b.desc".
                String nextNamePrefix = namePrefix.isEmpty() ? descFile.getName() :
                        new StringBuilder().append(namePrefix).append("/").append(descFile.getName()).toString();
                if (descFile.isDirectory())
                    loadProtoDescDir(descFile, fileName_FileDescriptor, nextNamePrefix);
                else
                    loadProtoDescFile(descFile, fileName_FileDescriptor, nextNamePrefix);
            }
        }
    }

    private void loadProtoDescFile(File descFile, Map<String, FileDescriptor> fileName_FileDescriptor, String fileName)
    {
        try
        {
            // A null result, from an empty descriptor set or a logged build error, stores nothing.
            FileDescriptor descriptor = getDescFile(descFile, fileName_FileDescriptor, fileName);
            if (descriptor != null)
                fileName_FileDescriptor.put(fileName, descriptor);
        }
        catch (Throwable t)
        {
            LoggerUtil.error(new StringBuilder()
                    .append("<ProtoDescManager> loadProtoDescFile Error, descName=")
                    .append(fileName).toString(), t);
        }
    }

    private FileDescriptor getDescFile(Map<String, FileDescriptor> fileName_FileDescriptor, String fileName)
            throws IOException
    {
        // Turns a relative key back into a path under the base directory, for dependency lookups.
        File file = new File(new StringBuilder()
                .append(descBaseDir)
                .append(File.separator)
                .append(fileName)
                .toString());
        return getDescFile(file, fileName_FileDescriptor, fileName);
    }

    private FileDescriptor getDescFile(File file, Map<String, FileDescriptor> fileName_FileDescriptor, String fileName)
            throws IOException
    {
        // Descriptors already in the map, such as files the walk reached earlier, are reused
        // instead of being read again.
        FileDescriptor descriptor = (FileDescriptor) fileName_FileDescriptor.get(fileName);
        if (descriptor != null)
        {
            return descriptor;
        }
        // Opening and parsing happen before the try, so a missing or unreadable file throws
        // IOException to the caller. For a dependency, that exception reaches the enclosing
        // build's catch, which logs it and returns null for the dependent file.
        FileInputStream fileInputStream = new FileInputStream(file);
        FileDescriptorSet fdSet = FileDescriptorSet.parseFrom(fileInputStream);
        List<FileDescriptorProto> fdpList = fdSet.getFileList();
        try
        {
            Iterator iterator = fdpList.iterator();
            // Only the first file in the set is built; an empty set returns null.
            if (iterator.hasNext())
            {
                FileDescriptorProto fdp = (FileDescriptorProto) iterator.next();

                FileDescriptor[] dependency = loadProtoDependency(fileName_FileDescriptor, fdp);
                return FileDescriptor.buildFrom(fdp, dependency);
            }
        }
        catch (Throwable t)
        {
            LoggerUtil.error(new StringBuilder()
                    .append("<ProtoDescManager> loadDescFile Error, filePath=")
                    .append(file.getAbsolutePath()).toString(), t);
        }
        finally
        {
            fileInputStream.close();
        }
        return null;
    }

    private FileDescriptor[] loadProtoDependency(Map<String, FileDescriptor> fileName_FileDescriptor,
                                                 FileDescriptorProto proto) throws IOException
    {
        ArrayList dependencyList = new ArrayList();
        for (String dependencyName : proto.getDependencyList())
        {
            String descFileName = dependencyName;
            int index = dependencyName.lastIndexOf(".");
            if (index >= 0)
            {
                // For example, import "common/base.proto" is looked up as "common/base.desc";
                // names with another suffix are used unchanged.
                if (dependencyName.substring(index).equalsIgnoreCase(".proto"))
                    descFileName = dependencyName.substring(0, index) + ".desc";
            }
            FileDescriptor dependencyDescriptor = getDescFile(fileName_FileDescriptor, descFileName);
            // A dependency that resolves to null is left out of the array passed to buildFrom.
            if (dependencyDescriptor != null)
            {
                dependencyList.add(dependencyDescriptor);
            }
        }
        return (FileDescriptor[]) dependencyList.toArray(new FileDescriptor[0]);
    }

    public FileDescriptor getFileDescriptorByName(String name)
    {
        // Returns null for an unknown key.
        return (FileDescriptor) fileName_FileDescriptor.get(name);
    }
}
