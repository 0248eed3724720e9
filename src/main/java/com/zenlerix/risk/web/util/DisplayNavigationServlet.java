/*
 * Servlet that copies the parsed showNav request parameter into the HTTP session as a
 * show-navigation flag and writes nothing to the response.
 */
package com.zenlerix.risk.web.util;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * DisplayNavigationServlet toggles the display of the navigation column
 * on and off any page.
 * 
 */
public class DisplayNavigationServlet extends HttpServlet
{
    public void service( HttpServletRequest request, HttpServletResponse response )
        throws ServletException, IOException
    {
        HttpSession session = request.getSession();
                
        Boolean showNav = (Boolean)session.getAttribute("showNav");
        Boolean showNavParameter = ParamUtil.parseBooleanObject(request.getParameter("showNav"));
                         
        // The session value is replaced when none is stored yet, even if the parsed parameter is
        // null, or when a non-null parameter differs from it; a null parameter leaves an existing
        // value unchanged.
        if (showNav == null || showNav != null && 
                (showNavParameter != null && 
                 showNav.booleanValue() != showNavParameter.booleanValue()))
        {
            session.setAttribute("showNav", showNavParameter);
        }   
    }

}
