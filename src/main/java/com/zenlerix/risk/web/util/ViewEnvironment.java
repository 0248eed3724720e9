/*
 * Serves the current session's single environment as an XML document: a prolog, an optional XSL
 * stylesheet instruction, then an environments element wrapping whatever the stored
 * BaseEnvironment writes through toXML.
 */
package com.zenlerix.risk.web.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ViewEnvironment extends HttpServlet {

  public  void init() throws ServletException
  {
     Logger.global.log(Level.INFO, "ViewEnvironment servlet loaded");
  }

  public  void service(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException
  {
    // getSession() with no argument creates a session when none exists, so a first request gets an
    // empty environments element.
    HttpSession session = request.getSession();
    response.setHeader("Cache-Control", "no-cache,no-store");
    response.setHeader("Pragma","no-cache");
    response.setDateHeader("Expires", 0);
    response.setContentType("text/xml; charset=ISO-8859-1");

    PrintWriter out = response.getWriter();

    try
    {
        out.println("<?xml version=\"1.0\"?>");
        String stylesheet = getInitParameter("stylesheet");
        // Any "plain" request parameter, even an empty one, suppresses the stylesheet so the raw
        // XML is shown; without a stylesheet init parameter it is never emitted.
        if ( (request.getParameter("plain") == null) && (stylesheet!=null))
          out.println("<?xml:stylesheet type=\"text/xsl\" href=\"" + request.getContextPath() + "/" + stylesheet + "\"?>");
        out.println("<environments>");
        if ( session.getAttribute("environment")!=null)
        {
            BaseEnvironment env = (BaseEnvironment)session.getAttribute("environment");
            env.toXML(new PrintWriter(out));
        }

        out.println("</environments>");
        out.flush();
    }
    catch (Exception e)
    {
      // The exception text is appended after whatever XML was already printed, so the client can
      // receive an unclosed document with a normal status.
      out.println(e.toString());
    }
 }
}
