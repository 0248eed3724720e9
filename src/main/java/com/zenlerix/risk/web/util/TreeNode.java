package com.zenlerix.risk.web.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a TreeView. The name is the node's JavaScript variable name, so it must be a valid
 * identifier and unique in the tree; the image shows in both the expanded and collapsed state.
 */
public class TreeNode {
    protected String name = null;
    protected String text = null;
    protected String image = null;
    protected boolean expanded = false;
    /**
     * Children keep the order they were added in.
     */
    protected List nodeChildren = new ArrayList();

    public TreeNode(String sName, String sText, String sImage) {
        name = sName;
        text = sText;
        image = sImage;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    /**
     * Both image getters return the single image given to the constructor.
     */
    public String getExpandedImage() {
        return image;
    }

    public String getDefaultImage() {
        return image;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean bExpanded) {
        expanded = bExpanded;
    }

    public boolean hasChildren() {
        return !nodeChildren.isEmpty();
    }

    /**
     * The node's own list is returned, not a copy, so changes to it change the tree.
     */
    public List getNodeChildren() {
        return nodeChildren;
    }

    public void addChild(TreeNode node) {
        // No check is made for null or for a node already present.
        nodeChildren.add(node);
    }
}
