/*
 * Generates a client-side script that draws a collapsible tree in a JSP page. The script is built
 * from a TreeNode hierarchy. write() first emits shared JavaScript: global state, a Node
 * constructor and the functions for drawing and toggling nodes. It then emits one Node variable
 * per TreeNode, wires the nodes together with addChild calls, and ends with a paintTree call. In
 * PROGRESSIVE mode, the children of a collapsed node stay on the server, and clicking that node
 * reloads baseURL with an expandId parameter instead of toggling it in the browser.
 */
package com.zenlerix.risk.web.util;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * TreeView represents a tree of TreeNodes.  The TreeView can be
 * rendered using client-side javascript, using the write() method.
 * 
 */
 public class TreeView {
 		/**
 		 * When this is null, write() emits nothing at all, not even the script tags.
 		 */
 		protected TreeNode rootNode = null;
 		protected int expansionLevel = 0;
 		/**
 		 * Only the value PROGRESSIVE is ever compared against, so any other value, including the
 		 * default FULL, writes every child of every node.
 		 */
 		protected int nodeLoading = FULL;
 		/**
 		 * Image file names are appended directly to this prefix in the browser, so it needs its
 		 * trailing slash.
 		 */
 		protected String imageLocation = "/images/";
 		/**
 		 * The generated links append "&expandId=" straight onto this value, so it is expected to
 		 * already carry a query string. A null value is written as the text null, because
 		 * String.valueOf is used.
 		 */
 		protected String baseURL = null;
 		protected HttpServletRequest request = null; 

	    public static final int FULLYCOLLAPSED = 0;
	    public static final int FULLYEXPANDED = 1;
	    public static final int PARTIALLY_EXPANDED = 2;
	    /**
	     * FULL and PROGRESSIVE are the values compared against nodeLoading in writeNodeHTML and
	     * writeNodeDefinitionHTML.
	     */
	    public static final int FULL = 3;
	    public static final int PROGRESSIVE = 4;
 	
 		public TreeNode getRootNode() {
 			return rootNode;
 		}
 		
 		
 		public int getExpansionLevel() {
 			return expansionLevel;
 		}
 		
 		
 		public int getNodeLoading() {
 			return nodeLoading;
 		}
 		
 		
 		public String getImageLocation() {
 			return imageLocation;
 		}
 		
 		public String getBaseURL() {
 			return baseURL;
 		}
 		
 		
 		public HttpServletRequest getRequest() {
 			return request;
 		}
 		
 		
 		public void setRootNode(TreeNode node) {
 			rootNode = node;
 		}
 		
 		
 		public void setExpansionLevel(int iExpansionLevel) {
 			expansionLevel = iExpansionLevel;
 		}
 		
 		
 		public void setNodeLoading(int iNodeLoading) {
 			nodeLoading = iNodeLoading;
 		}
 		
 		
 		public void setImageLocation(String sImageLocation) {
 			imageLocation = sImageLocation;
 		}
 		
 		public void setBaseURL(String sBaseURL) {
 			baseURL = sBaseURL;
 		}
 		
 		
 		public void setRequest(HttpServletRequest hsRequest) {
 			request = hsRequest;
 		}
 		
 		
    /**
     * Writes the contents of this TreeView to JSP's
     * out.
     */
    public void write(JspWriter out) throws IOException {
        // The order of these calls is required: writeGeneralHTML opens the SCRIPT element and
        // defines Node, the node variables must exist before paintTree runs, and only this method
        // closes the SCRIPT element.
        if (rootNode == null) return ;
        
        writeGeneralHTML(out);
        writeNodeHTML(out, rootNode);
        // The root's name is written as a bare JavaScript identifier, the variable created by
        // writeNodeDefinitionHTML, not as a quoted string. Node names must therefore be valid
        // identifiers.
        out.println("paintTree("+rootNode.getName()+");");
        out.println("</SCRIPT>");
    }
    

    public void writeGeneralHTML(JspWriter out) throws IOException {
 		    // The SCRIPT element opened here is left open on purpose and is closed at the end of
 		    // write(). The globals below are shared by every generated Node: arrayOfObjects,
 		    // numberOfObjects and browserType.
 		    out.println("<SCRIPT LANGUAGE=\"JavaScript\">");  
 		    out.println("var prevObj = null;");      
	      out.println("cellId = null;"); 
	      out.println("selectedText = \"\"; ");
	      out.println("selectedNode = null; ");
	      // This is the only value in this section that comes from the server, so it is passed
	      // through jsString before being placed inside the quoted literal.
	      out.println("imageLoc=\""+jsString(imageLocation)+"\";");
	      out.println("blankImage = \"blank.gif\";");
	      out.println("lastNodeImage = \"lastNode.gif\";");
	      out.println("plusLastNodeImage = \"plusLastNode.gif\";");
	      out.println("minusLastNodeImage = \"minusLastNode.gif\";");
	      out.println("vertLineImage = \"vertLine.gif\";");
	      out.println("nodeImage = \"node.gif\";");
	      out.println("plusNodeImage = \"plusNode.gif\";");
	      out.println("minusNodeImage = \"minusNode.gif\";");
	      out.println("arrayOfObjects = new Array; ");
	      out.println("numberOfObjects=0; ");
	      out.println("prevObjSet=false; ");
	      out.println("browserType=0;  ");
	      out.println("");
	      out.println("frame = \"_blank\"; ");
	      out.println("useIcons = true; ");
	      
	      // Node Object Constructor
	      out.println("function Node(nodeText, href, expIconSrc, iconSrc, nodeId, expanded, hasData) {");
	      out.println("    this.nodeText = nodeText; ");
	      out.println("    this.href = href;");
	      // name keeps the plain node name, which is used for the page anchor and for expandId.
	      // nodeId gets an "s" suffix.
	      out.println("    this.name = nodeId;");
	      out.println("    this.nodeId = nodeId + \"s\";         ");
	      out.println("    this.isLastNode = false;            ");
	      out.println("    this.id = -1;                       ");
	      // The expanded argument is not read here, so every node starts expanded. paintTree later
	      // collapses them all.
	      out.println("    this.isExpanded = true;         ");
	      out.println("    this.navObj = 0;                    ");
	      out.println("    this.children = new Array;          ");
	      out.println("    this.numberOfChildren = 0;          ");
	      out.println("    this.iconImg = 0;                   ");
	      out.println("    this.pmImg = 0;                     ");
	      out.println("    this.iconSrc = iconSrc;             ");
	      out.println("    this.expIconSrc=expIconSrc;         ");
	      out.println("    this.numTextLines = 0; ");
	      out.println("    this.isLeaf=false;");
	      out.println("    this.initialExpandedState = true;");
	      out.println("    this.hasData = hasData;");
	      out.println(" ");
	      out.println("    this.addChild = addChild;               ");
	      out.println("    this.countAllChildren = cntAllChildren; ");
	      out.println("    this.createId = createId;               ");
	      out.println("    this.hideNode = hideNode;               ");
	      out.println("    this.initialize = initialize;           ");
	      out.println("    this.paint = paint;                     ");
	      out.println("    this.setNodeState = setNodeState;       ");
	      out.println("    this.totHeight = totHeight;             ");
	      out.println("    this.writeAnchor = writeAnchor;         ");
	      out.println("    this.expandNode = expandNode;           ");
	      out.println("}");
	      out.println("");
	      
	      // Nodes are initialized recursively and assigned positions on the webpage
	      out.println("//");
	      // Gives ids and paints nodes recursively. onTheLeft is the accumulated HTML for the
	      // indentation to the left of a node, and lastNode tells whether the node is the last
	      // child of its parent.
	      out.println("function initialize(level, onTheLeft, lastNode) ");
	      out.println("{ ");
	      out.println("   var kids = this.numberOfChildren; ");      
				out.println("   var vertLineString = \"\";");
	      out.println("        ");
	      out.println("   if (kids==0) ");
			out.println("   this.isLeaf=true;");
	      // createId runs before any child is initialized, so ids follow depth-first preorder: the
	      // root is 0, and each subtree takes a contiguous id range right after its parent.
	      out.println("   this.createId(); ");
	      out.println("   var nodeClickEventInfo = \" \"; ");
	      out.println("   if (browserType > 0) {");
	      out.println("     if (this.hasData) {");
	      out.println("       nodeClickEventInfo = \"<A HREF='javascript:clickOnPlusMinus(\"+this.id+\")'>\";");
	      out.println("     } else {");
	      // Nodes whose children were not sent (hasData false) link back to the server. The
	      // request names the node in expandId, and the fragment jumps to the A NAME anchor
	      // written by paint.
	      out.println("       nodeClickEventInfo = \"<A HREF='"+jsString(attrValue(baseURL))+"&expandId=\"+ this.name +\"#\" + this.name + \"'>\";");			
	      out.println("     }");			
	      out.println("   } else {");
	      out.println("     nodeClickEventInfo = \"<A>\" ;");
	      out.println("   }");
	      // Level 0 is the root, which gets no connector image and is painted with a single space.
	      out.println("  if (level>0) ");
	      out.println("    if (lastNode) ");
	      out.println("    { ");
	      out.println("      if (!this.isLeaf){");
	      out.println("             if (kids > 0) ");
	      out.println("            this.paint(onTheLeft + \"<TD>\" + vertLineString + nodeClickEventInfo + \"<IMAGE NAME='pmIcon\" + this.id + \"' SRC='\"+imageLoc+minusLastNodeImage+\"' BORDER=0 WIDTH=16 HEIGHT=22></A>\");");
	      // Below a last child, descendants are indented with a blank image. Below any other child
	      // they get a vertical line, because further siblings follow.
	      out.println("         onTheLeft = onTheLeft + \"<IMG SRC='\"+imageLoc+blankImage+\"' BORDER=0 WIDTH=16 HEIGHT=22>\";");
	      out.println("         this.isLastNode = true;");
	      out.println("      }");
	      out.println("      else{ ");
	      out.println("         this.paint(onTheLeft + \"<TD>\" + vertLineString + \"<IMG SRC='\"+imageLoc+lastNodeImage+\"' BORDER=0 WIDTH=16 HEIGHT=22>\");");
	      out.println("         onTheLeft = onTheLeft + \"<IMG SRC='\"+imageLoc+blankImage+\"'  BORDER=0 WIDTH=16 HEIGHT=22>\";");
	      out.println("         this.isLastNode = true;");
	      out.println("      }");
	      out.println("    } ");
	      out.println("    else ");
	      out.println("    { ");
	      out.println("        if (!this.isLeaf){");
	      out.println("         this.paint(onTheLeft + \"<TD>\" + vertLineString + nodeClickEventInfo + \"<IMG NAME='pmIcon\" + this.id + \"' SRC='\"+imageLoc+minusNodeImage+\"'  BORDER=0 WIDTH=16 HEIGHT=22></a>\");");
	      out.println("         onTheLeft = onTheLeft + \"<TD>\" + vertLineString + \"<IMG SRC='\"+imageLoc+vertLineImage+\"' BORDER=0 WIDTH=16 HEIGHT=22>\";");
	      out.println("         this.isLastNode = false; ");
	      out.println("      }");
	      out.println("      else{");
	      out.println("         this.paint(onTheLeft + \"<TD>\" + vertLineString + \"<IMG SRC='\"+imageLoc+nodeImage+\"' BORDER=0 WIDTH=16 HEIGHT=22>\");");
	      out.println("         onTheLeft = onTheLeft + \"<TD>\" + vertLineString + \"<IMG SRC='\"+imageLoc+vertLineImage+\"' BORDER=0 WIDTH=16 HEIGHT=22>\";");
	      out.println("         this.isLastNode=false; ");
	      out.println("      }");
	      out.println("    } ");
	      out.println("  else ");
	      out.println("    this.paint(\" \"); ");
	      out.println("  if (kids > 0) ");
	      out.println("  { ");
	      out.println("    level = level + 1;");
	      out.println("    for (var i=0 ; i < this.numberOfChildren; i++)  ");
	      out.println("    { ");
	      out.println("      if (i == this.numberOfChildren-1) ");
	      out.println("        this.children[i].initialize(level, onTheLeft, true); ");
	      out.println("      else ");
	      out.println("        this.children[i].initialize(level, onTheLeft, false);");
	      out.println("      } ");
	      out.println("  } ");
	      out.println("}  ");
	      out.println("function addChild(childNode) ");
	      out.println("{");
	      out.println("  this.children[this.numberOfChildren] = childNode; ");
	      out.println("  this.numberOfChildren++; ");
	      out.println("} ");
	      // Returns at once if the state is unchanged. Because of this, collapseAll and the
	      // hideNode recursion do not toggle a node twice.
	      out.println("function setNodeState(isExpanded) ");
	      out.println("{ ");
	      out.println("  var childCount; ");
	      out.println("  var totHeight; ");
	      out.println("  ");
	      out.println("  if (isExpanded == this.isExpanded) ");
	      out.println("    return; ");
	      out.println(" ");
	      // Layer browsers cannot reflow, so every object after this subtree is moved by hand.
	      // Example: for node id 3 with 2 children that each have 1 child, countAllChildren gives
	      // 4, so objects from id 8 on move by the children's heights, upward when collapsing.
	      out.println("  if (browserType == 2)  ");
	      out.println("  { ");
	      out.println("    totHeight = 0;");
	      out.println("    for (var i=0; i < this.numberOfChildren; i++){ ");
	      out.println("      totHeight = totHeight + this.children[i].navObj.clip.height;");
	      out.println("    }");
	      out.println("    childCount = this.countAllChildren(); ");
	      out.println("    if (this.isExpanded) ");
	      out.println("      totHeight = 0 - totHeight; ");
	      out.println("    for (var a = this.id + childCount + 1; a < numberOfObjects; a++)");
	      out.println("    { ");
	      out.println("      arrayOfObjects[a].navObj.moveBy(0, totHeight);");
	      out.println("    }");
	      out.println("  } ");
	      out.println("  this.isExpanded = isExpanded ");
	      out.println("  if (isExpanded) ");
	      out.println("  {");
	      out.println("    if (this.pmImg){ ");
	      out.println("      if (this.isLastNode) ");
	      out.println("        this.pmImg.src = imageLoc+minusLastNodeImage; ");
	      out.println("      else ");
	      out.println("         this.pmImg.src = imageLoc+minusNodeImage; ");
	      out.println("    }     ");
	      out.println("     if (useIcons) ");
	      out.println("    this.iconImg.src = imageLoc+this.expIconSrc; ");
	      out.println("    for (var i=0; i<this.numberOfChildren; i++){");
	      out.println("      this.children[i].hideNode(false);");
	      out.println("    } ");
	      out.println("  } ");
	      out.println("  else ");
	      out.println("  { ");
	      out.println("    if (this.pmImg){ ");
	      out.println("      if (this.isLastNode) ");
	      out.println("        this.pmImg.src = imageLoc+plusLastNodeImage; ");
	      out.println("      else ");
	      out.println("         this.pmImg.src = imageLoc+plusNodeImage; ");
	      out.println("  } ");
	      out.println(" if(useIcons) ");
	      out.println("    this.iconImg.src = imageLoc+this.iconSrc;"); 
	      out.println("    for (var i=0; i<this.numberOfChildren; i++){");
	      out.println("      this.children[i].hideNode(true); ");
	      out.println("    }");
	      out.println("  }");
	      out.println("} ");
	      // A true argument hides the node and also collapses it if it has children, so re-showing
	      // its parent reveals only this row. When browserType is 0 nothing happens.
	      out.println("function hideNode(tf) ");
	      out.println("{ ");
	      out.println("  if (browserType == 1) { ");
	      out.println("       if (tf){");
	      out.println("       this.navObj.style.display = \"none\"; ");
	      out.println("       if (!this.isLeaf) ");
	      out.println("          this.setNodeState(false); ");
	      out.println("    }");
	      out.println("    else{");
	      out.println("       this.navObj.style.display = \"block\" ");
	      out.println("    }");
	      out.println("  } ");
	      out.println("  else if (browserType==2)");
	      out.println("  { ");
	      out.println("       if (tf){");
	      out.println("       this.navObj.visibility = \"hide\"; ");
	      out.println("       if (!this.isLeaf)");
	      out.println("          this.setNodeState(false); ");
	      out.println("    } ");
	      out.println("    else{");
	      out.println("       this.navObj.visibility = \"show\"");
	      out.println("    }");
	      out.println("  }");
	      out.println("} ");
	      out.println("function createId() ");
	      out.println("{ ");
	      out.println("  this.id = numberOfObjects;");
	      out.println("  arrayOfObjects[numberOfObjects] = this; ");
	      out.println("  numberOfObjects++;");
	      out.println("} ");
	      // Writes one row with document.write, so it must run while the page is still loading. It
	      // then caches the row element, the icon image and, for non-leaves, the plus/minus image
	      // for later toggling.
	      out.println("function paint(onTheLeft) ");
	      out.println("{ ");
	      out.println("  if (browserType == 2) { ");
	      out.println("    if (!document.yPos) ");
	      out.println("      document.yPos=8;");
	      out.println("    document.write(\"<LAYER ID='node\" + this.id + \"' TOP=\" + document.yPos + \" VISIBILITY='show'>\");");
	      out.println("  } ");
	      out.println("  document.write(\"<A NAME=\" + this.name + \">\");");
	      out.println("  document.write(\"<TABLE \");");
	      out.println("  if (browserType == 1) ");
	      out.println("    document.write(\" ID='node\" + this.id +\"' \"); ");
	      out.println("  document.write(\" CELLSPACING=0 CELLPADDING=0 BORDER=0 >\"); ");
	      out.println("  document.write(\"<TR>\");");
	      out.println("  document.write(\"<TD>\"); ");
	      out.println("  document.write(onTheLeft); ");
	      out.println("  document.write(\"<TD VALIGN=BOTTOM>\"); ");
	      out.println("  if (useIcons) ");
		    out.println("     this.writeAnchor(true);");
	      out.println("  if (useIcons){ ");
	      out.println("     document.write(\"<IMG NAME='nodeIcon\" + this.id + \"' \") ");
	      out.println("     document.write(\"SRC='\"+imageLoc + this.iconSrc+\"' BORDER=0></A>\") ");
	      out.println("  }");
	      out.println("  document.write(\"</TD>\")");
	      out.println("  document.write(\"<TD NOWRAP VALIGN=MIDDLE><span class='treeText'>\");");
	      out.println("  document.write(this.nodeText);");
	      out.println("  document.write(\"</span>\"); ");
	      out.println("  document.write(\"</TD>\");  ");
	      out.println("  document.write(\"</TABLE>\"); ");
	      out.println("  if (browserType == 2) { ");
	      out.println("    document.write(\"</LAYER>\"); ");
	      out.println("  } ");
	      out.println("  if (browserType == 1) { ");
	      out.println("    this.navObj = document.all[\"node\"+this.id]; ");
	      out.println("    if (useIcons) ");
	      out.println("    this.iconImg = document.all[\"nodeIcon\"+this.id]; ");
		    out.println("    if (!this.isLeaf)");
	      out.println("       this.pmImg = document.all[\"pmIcon\"+this.id]; ");
	      out.println("  } ");
	      out.println("  else if (browserType == 2) { ");
	      out.println("    this.navObj = document.layers[\"node\"+this.id]; ");
	      out.println("    if (useIcons) ");
		    out.println("    this.iconImg = this.navObj.document.images[\"nodeIcon\"+this.id]; ");
		    out.println("    if(!this.isLeaf) ");
	      out.println("       this.pmImg = this.navObj.document.images[\"pmIcon\"+this.id]; ");
	      // document.yPos accumulates layer heights, so each Netscape layer is placed directly
	      // below the previous one.
	      out.println("    document.yPos=document.yPos+this.navObj.clip.height; ");
	      out.println("  } ");
	      out.println("}");
	      // Returns the height of this row plus, when expanded, the recursive heights of its
	      // children.
	      out.println("function totHeight() ");
	      out.println("{ ");
	      out.println("  var h = this.navObj.clip.height; ");
	      out.println("  if (this.isExpanded) ");
	      out.println("    for (var i=0 ; i < this.numberOfChildren; i++){ ");
	      out.println("      h = h + this.children[i].totHeight(); ");
	      out.println("    }");
	      out.println("  return h; ");
	      out.println("} ");
	      // A click action is added only on known browsers, only for non-leaf nodes, and only when
	      // asked. hasData toggles the node in place, otherwise the link navigates to the server
	      // expansion URL.
	      out.println("function writeAnchor(addClickEvent) ");
	      out.println("{ ");
	      out.println("    document.write(\"<a \");  ");
	      out.println("    if (browserType > 0 && !this.isLeaf && addClickEvent) {");
	      out.println("      if (this.hasData) {");
	      out.println("        document.write(\" href='javascript:clickOnNode(\"+this.id+\")'\"); ");
	      out.println("      } else {");
		    out.println("          document.write(\" href='"+jsString(attrValue(baseURL))+"&expandId=\" + this.name + \"'\");");
		    out.println("      }");
	      out.println("    }"); 
	      out.println("    document.write(\">\"); ");
	      out.println("}");
	      // Counts all descendants, not just direct children: each child's own count is added to
	      // the child total.
	      out.println("function cntAllChildren() ");
	      out.println("{ ");
	      out.println("  var cnt = this.numberOfChildren  ");
	      out.println("  for (var i=0; i < this.numberOfChildren; i++){  ");
	      out.println("    if (this.children[i].children)  ");
	      out.println("      cnt = cnt + this.children[i].countAllChildren() ");
	      out.println("  } ");
	      out.println("  return cnt ");
	      out.println("}  ");
	      out.println("function clickOnNode(folderId) ");
	      out.println("{ ");
	      out.println("  //Get the Folder Object from the arrayOfObjects array ");
	      out.println("  var clicked = arrayOfObjects[folderId]; ");
	      out.println("    clickOnPlusMinus(folderId); ");
        out.println("} "); 
	      // Flips the expansion state of the node with the given preorder id.
	      out.println("function clickOnPlusMinus(folderId) ");
	      out.println("{ ");
	      out.println("  var clickedFolder = arrayOfObjects[folderId]; ");
	      out.println("  var state = clickedFolder.isExpanded; ");
	      out.println("  clickedFolder.setNodeState(!state);");
	      out.println("} ");
	      out.println("var prevObj = null; "); 
	      // Switches the clicked element between treeLink and treeLinkActive, and returns the
	      // previously selected element to treeLink.
	      out.println("function onSelect(thisId, selectedText) ");
	      out.println("{ ");
	      out.println("    if (prevObj != null && prevObj != thisId) ");
	      out.println("        prevObj.className =\"treeLink\"; ");
	      out.println("    if (thisId.className==\"treeLinkActive\") ");
	      out.println("        thisId.className =\"treeLink\"; ");
	      out.println("    else thisId.className=\"treeLinkActive\"; ");
	      out.println("    prevObj = thisId; ");
	      out.println("} ");
	      out.println("");
		
      // Expands / Contracts all folders
			out.println("function expandAll() {");
			// Walks nodes in id order, that is, parents before their descendants.
			out.println("    for (var i = 0; i < numberOfObjects; i++) {");
			out.println("        var eFolder = arrayOfObjects[i];");
			out.println("        eFolder.setNodeState(true);");
			out.println("    }");
			out.println("}");
			out.println("");
			out.println("function collapseAll() {");
			out.println("    for (var i = 0; i < numberOfObjects; i++) {");
			out.println("       var eFolder = arrayOfObjects[i];");
			out.println("       eFolder.setNodeState(false);");
			out.println("    }");
			out.println("}");
			out.println("");
			out.println("function expandRequired() {");
			out.println("    for (var i = 0; i < numberOfObjects; i++) {");
			out.println("       var eFolder = arrayOfObjects[i];");
			out.println("       eFolder.setNodeState(eFolder.initialExpandedState);");
			out.println("    }");
			out.println("}");
			out.println("");
			out.println("function expandNode()");
			out.println("{");
			out.println(" this.setNodeState(true);");
			out.println("}");

			// browserType 1 means Internet Explorer 4 or later, which uses document.all and
			// style.display. 2 means Netscape 4, which uses layers. 0 means any other browser,
			// which draws the tree fully expanded with inert links.
			out.println("function paintTree(rootNode) ");
			out.println("{ ");
			out.println("  if (navigator.appName == \"Microsoft Internet Explorer\" && ");
			out.println("      parseInt(navigator.appVersion.charAt(0)) >= 4) ");
			out.println("    browserType = 1; ");
			out.println("  else if (navigator.appName==\"Netscape\" && ");
			out.println("           parseInt(navigator.appVersion.charAt(0)) == 4) ");
			out.println("     browserType = 2; ");
			out.println("  else ");
			out.println("     browserType = 0 //other ");
			// The root starts the recursion at level 0, with a single space as its indentation, as
			// a last node.
			out.println("  rootNode.initialize(0, \" \", true); ");
			out.println("  rootNode.hideNode(false);");
			out.println("  if (browserType > 0) ");
			out.println("  { ");
			out.println("    document.write(\"<layer top=\"+arrayOfObjects[numberOfObjects-1].navObj.top+\">&nbsp;</layer>\"); ");
		  // After collapseAll, toggling id 0 (the root) leaves only the root and its direct
		  // children visible.
		  out.println("    collapseAll();");
			out.println("    clickOnPlusMinus(0);");
		  out.println("    //expandRequired(); ");
			out.println("  } ");
			out.println("} ");
    }
    

    /**
     * Writes a node's definition first, then each child subtree, and only then
     * parent.addChild(child), so every variable exists before it is referenced. Example: A{B{C}}
     * gives A, B, C, B.addChild(C), A.addChild(B).
     */
    public void writeNodeHTML(JspWriter out, TreeNode rootNode) throws IOException {
        writeNodeDefinitionHTML(out, rootNode);
   
        if (nodeLoading == PROGRESSIVE && !rootNode.isExpanded()){
        	if (nodeLoading == PROGRESSIVE) {
        		if (rootNode.hasChildren()){
        			// A collapsed node in progressive mode gets one placeholder child instead of
        			// its real children. This makes it a non-leaf in the browser, so it is drawn
        			// with a plus icon and a link.
        			TreeNode node = new TreeNode("Dummy"+rootNode.getName(), "", "");
        			writeNodeHTML(out, node);
	             out.println(rootNode.getName()+".addChild("+node.getName()+");");
        		}
        	}
        }else{
	        // In this branch every child is written, whatever the child's own expansion state.
	        Iterator iter = rootNode.getNodeChildren().listIterator();
	        while (iter.hasNext()){
	        	TreeNode node = (TreeNode)iter.next();
	        	writeNodeHTML(out, node);
	            out.println(rootNode.getName()+".addChild("+node.getName()+");");
	        }
        }
    }
    
    
    public void writeNodeDefinitionHTML(JspWriter out, TreeNode node) throws IOException {
        // Arguments follow the JavaScript Node signature: text, an empty href, expanded icon,
        // default icon, id, expanded, and hasData.
        out.print(node.getName()+" = new Node(\""+jsString(node.getText())+"\",\"\",");
        out.print("\""+jsString(node.getExpandedImage())+"\",");
        out.print("\""+jsString(node.getDefaultImage())+"\",");
        out.print("\""+jsString(node.getName())+"\",");
          
        // Only progressive loading leaves a closed node's children on the server.
        if (node.isExpanded()){
        		out.println("true,true);");
        } 
        else{
	    	  // hasData is false only for a collapsed node in PROGRESSIVE mode, whose children
	    	  // were not sent. Its clicks then go to the server instead of toggling locally.
	    	  out.println("false," + (nodeLoading != PROGRESSIVE) + ");");
        }
    }

    /**
     * Escapes a value for use inside a quoted JavaScript string literal. null becomes the text
     * null through String.valueOf.
     */
    private static String jsString(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // Angle brackets become unicode escapes, so text such as </SCRIPT> cannot end the
                // enclosing script element.
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                // These two characters are escaped because they count as line terminators in
                // JavaScript source and would break the literal.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Entity-escapes quotes and angle brackets for the single-quoted HREF attribute. Callers apply
     * jsString afterwards, because the attribute itself sits inside a JavaScript string.
     */
    private static String attrValue(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\'': sb.append("&#39;"); break;
                case '"': sb.append("&quot;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
