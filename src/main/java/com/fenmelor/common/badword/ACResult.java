/*
 * Holds the matches of one ACAutomata run in two forms. Parallel lists give the start, exclusive
 * end and length of every recorded word, including suffix words added by findAll. A map keeps one
 * length per end index, where a later put at the same end overwrites. hasFind and replaceBadWord
 * use only the map; getMatchedWords uses only the lists.
 */
package com.fenmelor.common.badword;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ACAutomata算法匹配结果;<br>
 */
public class ACResult {

    private List<Integer> startIndexs;

    private List<Integer> endIndexs;

    private List<Integer> lengths;

    private Map<Integer, Integer> endIndex2Length;

    private String target;

    public ACResult(String target) {
        startIndexs = new ArrayList<Integer>();
        endIndexs = new ArrayList<Integer>();
        lengths = new ArrayList<Integer>();
        endIndex2Length = new HashMap<Integer, Integer>();
        this.target = target;
    }

    protected boolean hasFind() {
        return endIndex2Length.size() > 0;
    }

    protected List<Integer> getStartIndexs() {
        return startIndexs;
    }

    protected List<Integer> getEndIndexs() {
        return endIndexs;
    }

    protected List<Integer> getLengths() {
        return lengths;
    }

    protected String getTarget() {
        return target;
    }

    protected Map<Integer, Integer> getEndIndex2Length() {
        return endIndex2Length;
    }

    protected void addWord(int endIndex, int length) {
        // The start is derived from the exclusive end, e.g. end 4 with length 3 gives start 1.
        startIndexs.add(endIndex - length);
        endIndexs.add(endIndex);
        lengths.add(length);
    }

    protected void updateMatchResult(int endIndex, int length) {
        endIndex2Length.put(endIndex, length);
    }

    public String replaceBadWord(char replace) {
        String target = this.getTarget();
        StringBuilder sb = new StringBuilder(target);
        for (Map.Entry<Integer, Integer> entry : getEndIndex2Length().entrySet()) {
            int index = entry.getKey();
            for (int i = 1; i <= entry.getValue(); i++) {
                // Masks positions index-1 down to index-length, e.g. end 4 with length 3 masks
                // characters 1, 2 and 3.
                sb.setCharAt(index - i, replace);
            }
        }
        return sb.toString();
    }

    public List<String> getMatchedWords() {
        int wordCount = startIndexs.size();
        List<String> matchedWords = new ArrayList(wordCount);
        String target = this.getTarget();
        for (int i = 0; i < wordCount; i++) {
            // Words appear in the order they were recorded, and overlapping matches each yield
            // their own substring.
            matchedWords.add(target.substring(startIndexs.get(i), endIndexs.get(i)));
        }
        return matchedWords;
    }
}
