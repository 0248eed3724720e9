/*
 * Holds top-level menu items and renders them as two HTML table rows, a main bar and a sub-menu
 * bar, followed by the JavaScript hover functions that the items' cells call. Items are added with
 * addMenuItem and looked up by code. write hands each cell to AppMenuItem.write together with the
 * selected code, so the matching cell gets the selected style. The sub-menu bar is filled from the
 * children of the top item whose code equals selectedMenu.
 */
package com.zenlerix.risk.web.util;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

public class AppMenu {
    /**
     * Created on the first addMenuItem, so it stays null, and getMenuItems returns null, until an
     * item is added.
     */
    private ArrayList menuItems = null;
    
    public AppMenu() {
    }
    
    public ArrayList getMenuItems() {
        return menuItems;
    }
   
    public void addMenuItem(AppMenuItem menuItem) {
        if (menuItems == null) {
            menuItems = new ArrayList();
        }
        
        menuItems.add(menuItem);
    }
    
    /**
     * Linear scan without an early exit: when several items share a code the last one added is
     * returned, and null is returned if none match or the menu is empty.
     */
    public AppMenuItem getMenuItem(String menuItemCode) {
        AppMenuItem menuItem = null;
        
        if (menuItems != null) {
            Iterator miIter = menuItems.iterator();
            while (miIter.hasNext()) {
                AppMenuItem item = (AppMenuItem) miIter.next();
                // Every stored item needs a non-null code, since equals is called on it.
                if (item.getCode().equals(menuItemCode)) {
                    menuItem = item;
                }
            }
        }
        
        return menuItem;
    }
    
    /**
     * Renders with both bars visible.
     */
    public void write(PrintWriter out, String contextPath, String selectedMenu, String selectedSubMenu, IUserRights userRights) {
        write(out, contextPath, selectedMenu, selectedSubMenu, userRights, true);
    }
    
    public void write(PrintWriter out, String contextPath, String selectedMenu, String selectedSubMenu, IUserRights userRights, boolean showNav) {
        // When showNav is false both rows are still written, with their ids, but hidden by
        // display:none.
        String displayStyle = showNav ? "" : "none";
        
        out.println("<tr class=\"appMenu\" id=\"appMenu\" style=\"display:" + displayStyle + "\">");
        out.println("    <td colspan=2 class=menuBar><table cellspacing=0 cellpadding=0 border=0><tr>");
        out.println("        <td><img src=\"" + contextPath + "/images/spacer.png\" width=200 height=17></td>");
        
        // Top items are written only when selectedMenu is non-null and not "noMenu". In that case
        // items must already have been added, because the list is iterated directly. Passing false
        // gives unselected items the main-bar style.
        if (selectedMenu != null && (!selectedMenu.equals("noMenu"))) {
            Iterator miIter = menuItems.iterator();
            while (miIter.hasNext()) {
                AppMenuItem item = (AppMenuItem) miIter.next();
                item.write(out, contextPath, selectedMenu, userRights, false);
            }
        }
        
        out.println("        </tr>");
        out.println("    </table></td>");
        out.println("</tr>");
        
        out.println("<tr class=\"subMenu\" id=\"subMenu\" style=\"display:" + displayStyle + "\">");
        out.println("    <td colspan=2 class=subMenuBar><table cellspacing=0 cellpadding=0 border=0><tr>");
        out.println("        <td><img src=\"" + contextPath + "/images/spacer.png\" width=220 height=17></td>");
        
        // The sub-menu row is filled only when selectedSubMenu is given and selectedMenu names an
        // item with children. For example, selectedMenu "fees" with selectedSubMenu "pocket"
        // writes service, regular and pocket cells, with pocket marked selected.
        if (selectedSubMenu != null) {
            AppMenuItem selectedMenuItem = getMenuItem(selectedMenu);
            if (selectedMenuItem != null) {
                ArrayList subMenuItems = selectedMenuItem.getSubMenuItems();
                if (subMenuItems != null) {
                    Iterator smiIter = subMenuItems.iterator();
                    while  (smiIter.hasNext()) {
                        AppMenuItem item = (AppMenuItem) smiIter.next();
                        item.write(out, contextPath, selectedSubMenu, userRights, true);
                    }
                }
            }
        }

        out.println("        </tr>");
        out.println("    </table></td>");
        out.println("</tr>");

        // The onMouseover and onMouseout handlers printed by AppMenuItem.write call these
        // functions; each off variant restores the background of a selected, main-bar or
        // sub-menu-bar cell.
        out.println("<script type=\"text/javascript\">");
      out.println("    function isIE() {");
      out.println("       var detect = navigator.userAgent.toLowerCase();");
      // indexOf returns -1 when 'msie' is absent, so adding 1 yields 0, which the caller treats as
      // false; any match gives a positive, truthy value.
      out.println("       place = detect.indexOf('msie') + 1;");
      out.println("       return place;");
      out.println("   }");

      out.println("   function getTargetElement(theEvent) {");
      // Internet Explorer reports the event's element as srcElement, other browsers as target.
      out.println("       if (isIE()) {");
      out.println("           return theEvent.srcElement;");
      out.println("       } else {");
      out.println("           return theEvent.target;");
      out.println("       }");
      out.println("   }");
    
      out.println("   function highlight_on(theEvent) {");
      out.println("       getTargetElement(theEvent).style.backgroundColor=\"#FFFFFF\";");
      out.println("   }");

      out.println("   function menu_highlight_off(theEvent) {");
      out.println("       getTargetElement(theEvent).style.backgroundColor=\"#DEDFDE\";");
      out.println("   }");

      out.println("   function sub_menu_highlight_off(theEvent) {");
      out.println("       getTargetElement(theEvent).style.backgroundColor=\"#E7F3FF\";");
      out.println("   }");

      out.println("   function selected_menu_highlight_off(theEvent) {");
      out.println("       getTargetElement(theEvent).style.backgroundColor=\"#BDCBDE\";");
      out.println("   }");
      out.println("</script>");        
    }
    
    /**
     * Builds six top menus with their sub-menus and prints the markup for context path /billing
     * with clients selected. With selectedSubMenu null the sub-menu row holds only its spacer.
     * With null rights only items without a visibility rule appear, which here is every item.
     */
    public static void main(String[] args) {
        AppMenu menu = new AppMenu();
        
        AppMenuItem clients = new AppMenuItem("clients", "/accounts/accounts_list.jsp", "/images/menu/clients.png", 77, 17);
        clients.addSubMenuItem(new AppMenuItem("details", "/accounts/accounts_list.jsp", "/images/menu/clients/details.png", 78, 17));
        clients.addSubMenuItem(new AppMenuItem("accounts", "/accounts/account_list.jsp", "/images/menu/clients/accounts.png", 91, 17));
        menu.addMenuItem(clients);
        
        AppMenuItem invoices = new AppMenuItem("invoices", "/invoices/invoice_status_list.jsp", "/images/menu/invoices.png", 87, 17);
        invoices.addSubMenuItem(new AppMenuItem("status", "/invoices/invoice_status_list.jsp", "/images/menu/invoices/status.png", 76, 17));
        invoices.addSubMenuItem(new AppMenuItem("list", "/invoices/invoice_list.jsp", "/images/menu/invoices/list.png", 59, 17));
        menu.addMenuItem(invoices);

        AppMenuItem fees = new AppMenuItem("fees", "/fees/service_fee_list.jsp", "/images/menu/fees.png", 65, 17);
        fees.addSubMenuItem(new AppMenuItem("service", "/fees/service_fee_list.jsp", "/images/menu/fees/service.png", 81, 17));
        fees.addSubMenuItem(new AppMenuItem("regular", "/fees/regular_fee_list.jsp", "/images/menu/fees/regular.png", 83, 17));
        fees.addSubMenuItem(new AppMenuItem("pocket", "/fees/out_of_pocket_fee_list.jsp", "/images/menu/fees/pocket.png", 119, 17));
        menu.addMenuItem(fees);

        AppMenuItem month_end = new AppMenuItem("month_end", "/month_end/month_end_nav_list.jsp", "/images/menu/month_end.png", 98, 17);
        month_end.addSubMenuItem(new AppMenuItem("navs", "/month_end/month_end_nav_list.jsp", "/images/menu/month_end/navs.png", 67, 17));
        month_end.addSubMenuItem(new AppMenuItem("movements", "/month_end/capital_movement_list.jsp", "/images/menu/month_end/movements.png", 106, 17));
        month_end.addSubMenuItem(new AppMenuItem("market_fx", "/month_end/currency_rate_list.jsp", "/images/menu/month_end/market_fx.png", 96, 17));
        month_end.addSubMenuItem(new AppMenuItem("uk_vat_fx", "/month_end/vat_fx_rate_list.jsp", "/images/menu/month_end/uk_vat_fx.png", 95, 17));
        menu.addMenuItem(month_end);

        AppMenuItem reference = new AppMenuItem("reference", "/reference/standard_fee_list.jsp", "/images/menu/reference.png", 97, 17);
        reference.addSubMenuItem(new AppMenuItem("standard_fees", "/reference/standard_fee_list.jsp", "/images/menu/reference/standard_fees.png", 120, 17));
        reference.addSubMenuItem(new AppMenuItem("fee_types", "/reference/fee_type_list.jsp", "/images/menu/reference/fee_types.png", 96, 17));
        reference.addSubMenuItem(new AppMenuItem("entities", "/reference/entity_list.jsp", "/images/menu/reference/entities.png", 131, 17));
        menu.addMenuItem(reference);

        AppMenuItem admin = new AppMenuItem("admin", "/admin/password/change_password.jsp", "/images/menu/admin.png", 75, 17);
        admin.addSubMenuItem(new AppMenuItem("change_password", "/admin/password/change_password.jsp", "/images/menu/admin/change_password.png", 138, 17));
        admin.addSubMenuItem(new AppMenuItem("audit_trail", "/admin/audit/audit_list.jsp", "/images/menu/admin/audit_trail.png", 97, 17));
        admin.addSubMenuItem(new AppMenuItem("other", "/admin/index.jsp", "/images/menu/admin/other.png", 71, 17));
        menu.addMenuItem(admin);

        PrintWriter printWriter = new PrintWriter(System.out, true);
        menu.write(printWriter, "/billing", "clients", null, null);
        printWriter.flush();
    }
}
