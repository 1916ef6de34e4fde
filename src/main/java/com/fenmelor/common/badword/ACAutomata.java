/*
 * Finds many words at once in a string with an Aho-Corasick automaton. The constructors add each
 * word to a trie of ACNode children and then set failure links breadth-first. match walks the
 * target one character at a time, following failure links when no child fits, and records hits in
 * an ACResult. notValidContent stops at the first hit.
 */
package com.fenmelor.common.badword;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * AC自动机;<br>
 * 基于Trie树和失败指针实现多模式字符串匹配;<br>
 */
public class ACAutomata {

    private ACNode root;

    /**
     * 初始化AC自动机;
     * 
     * @param words
     *            需要添加的单词;
     */
    public ACAutomata(String... words) {
        this(Arrays.asList(words));
    }

    /**
     * 初始化AC自动机;
     * 
     * @param words
     *            需要添加的单词;
     */
    public ACAutomata(List<String> words) {
        // The root's failure link points to itself, so failure chains that reach the root end
        // there.
        root = new ACNode(' ', true);
        root.setFailedNode(root);
        buildTree(words);
        buildFailed();
    }

    /**
     * 通过一组单词生成Trie树;
     * 
     * @param words
     *            需要添加的单词;
     */
    private void buildTree(List<String> words) {
        for (String word : words)
            addWord(word);
    }

    /**
     * 向Trie树中添加一个单词;
     * 
     * @param word
     *            需要添加的单词;
     */
    private void addWord(String word) {
        ACNode currentNode = root;
        int wordLength = word.length();
        for (int i = 0; i < wordLength; i++) {
            char charact = word.charAt(i);
            currentNode = currentNode.addChild(charact);
        }
        // The end node stores the word's length, which is how isWord marks it; a duplicate word
        // reuses its path, and an empty word sets length 0 on the root, which adds nothing.
        currentNode.setLength(wordLength);
    }

    /**
     * 在生成好Trie树的基础上按层构造failed指针;
     */
    private void buildFailed() {
        // Breadth-first order is needed because findAndSetFailedNode reads the father's failure
        // link, so every father must be handled before its children.
        Queue<ACNode> queue = new LinkedList<ACNode>();
        queue.add(root);
        while (!queue.isEmpty()) {
            ACNode node = queue.poll();
            node.findAndSetFailedNode(root);
            for (ACNode child : node.getChildren())
                queue.add(child);
        }
    }

    /**
     * 在目标字符串中匹配单词, 遍历整个目标字符串;
     * 
     * @param targetWord
     * @return 匹配结果, 不会为null;
     */
    public ACResult match(String targetWord) {
        return match(targetWord, false, false);
    }

    public boolean notValidContent(String targetString) {
        ACResult match = this.match(targetString, true, false);
        return match.hasFind();
    }

    /**
     * 在目标字符串中匹配并可以选择是否全部匹配;
     * 
     * @param targetWord
     * @param matchOnce
     *            只要匹配到一个单词就返回
     * @param findAll
     *            是否同时记录失败指针链上的单词
     * @return 匹配结果
     */
    public ACResult match(String targetWord, boolean matchOnce, boolean findAll) {
        // Trace with the words "he" and "she" on "ushe": 'u' has no child, so the loop falls back
        // to the root; "s", "sh" and "she" follow, and at i=3 "she" (length 3) is recorded with
        // end 4 and start 1.
        ACResult result = new ACResult(targetWord);
        ACNode currentNode = root;
        for (int i = 0; i < targetWord.length(); i++) {
            char character = targetWord.charAt(i);
            ACNode nextNode = currentNode.getChild(character);
            ACNode failed = currentNode.getFailedNode();
            // Walks up the failure chain until some node has a child for this character, and falls
            // back to the root when the chain reaches it without one.
            while (nextNode == null) {
                if (failed.containChild(character))
                    nextNode = failed.getChild(character);
                else if (failed.isRoot())
                    nextNode = root;
                failed = failed.getFailedNode();
            }
            currentNode = nextNode;
            // The node reached, or else the first word on its failure chain, is tested. Shorter
            // suffix words ending at the same place are recorded only through findAll.
            while (!nextNode.isWord() && !nextNode.isRoot())
                nextNode = nextNode.getFailedNode();
            if (nextNode.isWord()) {
                // i + 1 makes the end index exclusive, so it can be passed straight to substring.
                onFindWord(result, i + 1, nextNode, findAll);
                if (matchOnce)
                    return result;
            }
        }
        return result;
    }

    /**
     * 发现一个单词时记录结果, findAll时继续沿失败指针记录其后缀单词;
     * 
     * @param result
     * @param index
     * @param node
     * @param findAll
     */
    private void onFindWord(ACResult result, int index, ACNode node, boolean findAll) {
        // Only the reported word goes into the end-index map; with findAll, shorter suffix words
        // such as "he" inside "she" go into the lists only.
        result.addWord(index, node.getLength());
        result.updateMatchResult(index, node.getLength());
        if (findAll == false)
            return;
        ACNode failedNode = node.getFailedNode();
        while (!failedNode.isRoot()) {
            if (failedNode.isWord())
                result.addWord(index, failedNode.getLength());
            failedNode = failedNode.getFailedNode();
        }
    }

}
