/*
 * One menu entry: a code, a link URL, an image with its size, an optional visibility rule and
 * optional child entries. write prints the entry as a single table cell and picks the cell class
 * and hover handlers by whether the entry is selected or sits in the sub-menu bar; those handlers
 * are the functions AppMenu.write emits. Equality and hashing use only the code.
 */
package com.zenlerix.risk.web.util;

import java.io.PrintWriter;
import java.util.ArrayList;

public class AppMenuItem {
    private String code = null;
    private String url = null;
    private String imageURI = null;
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * Null means the item is shown to every user; see write.
     */
    private AppMenuItemVisible menuItemVisible = null;
    /**
     * Package-private and created lazily by addSubMenuItem, so getSubMenuItems returns null for an
     * item without children.
     */
    ArrayList subMenuItems = null;
    
    public AppMenuItem() {}
    
    public AppMenuItem(String code) {
        this.code = code;
    }
    
    public AppMenuItem(String code, String url, String imageURI, int imageWidth, int imageHeight) {
        this(code, url, imageURI, imageWidth, imageHeight, null);
    }
    
    public AppMenuItem(String code, String url, String imageURI, int imageWidth, int imageHeight, AppMenuItemVisible menuItemVisible) {
        this.code = code;
        this.url = url;
        this.imageURI = imageURI;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.menuItemVisible = menuItemVisible;
    }
    
    public String getCode() {
        return code;
    }
    
    public String getUrl() {
        return url;
    }
    
    public String getImageURI() {
        return imageURI;
    }
    
    public int getImageWidth() {
        return imageWidth;
    }
    
    public int getImageHeight() {
        return imageHeight;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public void setImageURI(String imageURI) {
        this.imageURI = imageURI;
    }
    
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }
    
    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
    
    public ArrayList getSubMenuItems() {
        return subMenuItems;
    }
    
    public void addSubMenuItem(AppMenuItem menuItem) {
        if (subMenuItems == null) {
            subMenuItems = new ArrayList();
        }
        
        subMenuItems.add(menuItem);
    }

    /**
     * Two items with the same code, or both with a null code, are equal regardless of URL, image
     * or children; hashCode agrees by returning the code's hash or 0.
     */
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj instanceof AppMenuItem) {
            AppMenuItem menuItem = (AppMenuItem)obj;
            if ((code == null ? menuItem.getCode() == null : code.equals(menuItem.getCode()))) {
                result = true;
            }
        }

        return result;
    }

    public int hashCode() {
        if (code == null) {
            return 0;
        } else {
            return code.hashCode();
        }
    }
    
    public void write(PrintWriter out, String contextPath, String selectedItem, IUserRights userRights, boolean subMenu) {
        if ((menuItemVisible == null) || menuItemVisible.isVisible(userRights)) {
            // The selected style takes precedence over the bar style for main and sub-menu cells
            // alike, and code must be non-null here.
            if (code.equals(selectedItem)) {
                out.print("        <td class=selectedMenuItem onMouseover=\"highlight_on(event)\" onMouseout=\"selected_menu_highlight_off(event)\">");
            } else {
                if (subMenu) {
                    out.print("        <td class=subMenuBar onMouseover=\"highlight_on(event)\" onMouseout=\"sub_menu_highlight_off(event)\">");
                } else {
                    out.print("        <td class=menuBar onMouseover=\"highlight_on(event)\" onMouseout=\"menu_highlight_off(event)\">");
                }
            }
            
            // Context path and URL are joined directly, so URLs begin with a slash: "/billing"
            // plus "/fees/service_fee_list.jsp" gives "/billing/fees/service_fee_list.jsp".
            out.print("<a href=\"" + contextPath + url + "\">");
            out.print("<img src=\"" + contextPath + imageURI + "\" ");
            out.println("width=" + imageWidth + " height=" + imageHeight + " border=0></a></td>");
        }
    }
}
