/*
 * Builds an ACAutomata over forbidden words read from a UTF-8 file, one word per line, or over a
 * given list. Lines from the file are trimmed and lowercased and blank lines are skipped.
 */
package com.fenmelor.common.badword;

import com.fenmelor.common.log.LoggerUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天过滤, 可由过滤词文件或单词列表构建;
 * 
 */
public class AcChatFilter extends ACAutomata {

    public AcChatFilter(String filePath) {
        super(getBadWords(filePath));
    }

    public AcChatFilter(List<String> words) {
        super(words);
    }

    private static List<String> getBadWords(String filePath) {
        ArrayList<String> allBadWords = new ArrayList<String>();
        try {
            String line;
            BufferedReader bfr = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "utf-8"));
            do {
                line = bfr.readLine();
                if ((line != null) && (line.trim().length() > 0)) {
                    allBadWords.add(line.trim().toLowerCase());
                }
            } while (line != null);
            bfr.close();
        } catch (Exception e) {
            // A read error is logged and stops the filter from being built.
            LoggerUtil.error("bad word read error!!", e);
            // The IllegalStateException fails the constructor, so no filter is built from a file
            // that cannot be read.
            throw new IllegalStateException("bad word read error: " + filePath, e);
        }
        // A single space is appended as a word, so any text containing a space counts as a match,
        // and replaceBadWord masks every space.
        allBadWords.add(" ");
        return allBadWords;
    }

}
