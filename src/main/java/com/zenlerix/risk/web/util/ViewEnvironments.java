/*
 * Lists the environments held in the application-wide "environments" attribute as one XML
 * document, with the same prolog, optional stylesheet and no-cache headers as the per-session
 * view. Each list entry, in list order, is cast to BaseEnvironment and writes itself via toXML
 * through a PrintWriter wrapping the response writer.
 */
package com.zenlerix.risk.web.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ViewEnvironments extends HttpServlet {

  public  void init() throws ServletException
  {
     Logger.global.log(Level.INFO, "ViewEnvironments servlet loaded");
  }

  public  void service(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException
  {
    ServletConfig config = getServletConfig();
    // Environments come from the servlet context, so every user sees the same shared list rather
    // than a per-session value.
    ServletContext application = config.getServletContext();
    response.setHeader("Cache-Control", "no-cache,no-store");
    response.setHeader("Pragma","no-cache");
    response.setDateHeader("Expires", 0);
    response.setContentType("text/xml; charset=ISO-8859-1");

    PrintWriter out = response.getWriter();

    try
    {
        out.println("<?xml version=\"1.0\"?>");
        String stylesheet = getInitParameter("stylesheet");
        // Adding a "plain" parameter skips the stylesheet line; with no stylesheet init parameter
        // it is never written.
        if ( (request.getParameter("plain") == null) && (stylesheet!=null))
          out.println("<?xml:stylesheet type=\"text/xsl\" href=\"" + request.getContextPath() + "/" + stylesheet + "\"?>");
        out.println("<environments>");
        // When the attribute is absent the response is just an empty environments element.
        if ( application.getAttribute("environments")!=null)
        {
            List environments = (List)application.getAttribute("environments");
            Iterator envIter = environments.listIterator();
            while (envIter.hasNext() )
            {
                // An element that is not a BaseEnvironment throws ClassCastException, which the
                // catch below prints into the partly written body.
                BaseEnvironment env = (BaseEnvironment)envIter.next();
                env.toXML(new PrintWriter(out));

            }
        }

        out.println("</environments>");
        out.flush();
    }
    catch (Exception e)
    {
      out.println(e.toString());
    }
 }
}
