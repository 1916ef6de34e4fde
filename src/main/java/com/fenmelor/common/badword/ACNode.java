/*
 * Serves as a trie node for ACAutomata. Children are kept in a HashMap by character, a positive
 * length marks the end of a word and gives its length, and failedNode links to the node for the
 * longest proper suffix present in the trie. father points to the node itself until addChild
 * attaches it to a parent.
 */
package com.fenmelor.common.badword;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ACNode {

    private char key;

    private ACNode father;

    private Map<Character, ACNode> key_Children;

    private int length;

    private boolean isRoot;

    private ACNode failedNode;

    public ACNode(char key) {
        this(key, false);
    }

    public ACNode(char key, boolean isRoot) {
        this.key = key;
        this.father = this;
        this.key_Children = new HashMap<Character, ACNode>();
        this.length = 0;
        this.isRoot = isRoot;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public char getKey() {
        return key;
    }

    public void setFather(ACNode father) {
        this.father = father;
    }

    public ACNode getFather() {
        return father;
    }

    /**
     * A duplicate key returns the existing child, so words with a common prefix share nodes.
     */
    public ACNode addChild(char key) {
        ACNode oldNode = key_Children.get(key);
        if (oldNode != null)
            return oldNode;
        return addChild(new ACNode(key));
    }

    public Collection<ACNode> getChildren() {
        return key_Children.values();
    }

    public ACNode getChild(char key) {
        return key_Children.get(key);
    }

    /**
     * Compares by character key only, not by node identity.
     */
    public boolean containChild(ACNode node) {
        return key_Children.containsKey(node.getKey());
    }

    public boolean containChild(char key) {
        return key_Children.containsKey(key);
    }

    public ACNode addChild(ACNode child) {
        ACNode oldNode = key_Children.get(child.getKey());
        if (oldNode != null)
            return oldNode;
        key_Children.put(child.getKey(), child);
        child.setFather(this);
        return child;
    }

    public boolean isWord() {
        return length > 0;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setFailedNode(ACNode node) {
        this.failedNode = node;
    }

    public ACNode getFailedNode() {
        return failedNode;
    }

    public void findAndSetFailedNode(ACNode root) {
        // the root and its direct children always fail back to the root
        if (isRoot || father.isRoot()) {
            this.failedNode = root;
            return;
        }
        // Example with the words "she" and "he": for the "e" under "sh", the father's failure node
        // is "h", which has an 'e' child, so the link becomes "he".
        ACNode preFail = father.getFailedNode();
        while (true) {
            if (preFail.containChild(this)) {
                this.failedNode = preFail.getChild(key);
                return;
            }
            if (preFail.isRoot())
                break;
            preFail = preFail.getFailedNode();
        }
        this.failedNode = root;
    }

}
