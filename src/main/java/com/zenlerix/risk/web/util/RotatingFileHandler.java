package com.zenlerix.risk.web.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Writes through its own FileWriter to directory/yyyy/MM/dd/prefix_yyyyMMddHHmm.log, switching to
 * a new file once more than a day has passed since the current file's time.
 */
public class RotatingFileHandler extends FileHandler
{
  private boolean append = false;
  private String directory = null;
  private String fileNamePrefix = null;
  private DateTime logFileDateTime = null;
  private String activeLogFilePath = null;
  private File activeLogFile = null;

  private FileWriter fileWriter = null;

  public RotatingFileHandler(String directory, String fileNamePrefix, Formatter formatter, boolean append) throws IOException,SecurityException
  {
    super();

    if(StringUtil.isEmpty(directory) || StringUtil.isEmpty(fileNamePrefix))
    {
      throw new IllegalArgumentException("Directory and file fileNamePrefix must be specified");
    }
    else
    {
      this.setFormatter(formatter);
      this.directory = directory;
      this.fileNamePrefix = fileNamePrefix;
      this.append = append;

      this.logFileDateTime = new DateTime();
    }
  }

  public synchronized void publish(LogRecord record)
  {
    // Check if a new log file needs to be created

    if(this.logFileDateTime == null)
    {
      throw new RuntimeException("Unable to compare log file for rotation: " +
          "logFileDateTime is null");
    }

    boolean rotateLogFile = false;

    // The file time is advanced by exactly one day, not to the present. After a gap of several
    // days, each publish moves it forward only one day.
    DateTime nextLogFileDateTime = this.logFileDateTime.copy().adjustDay(1);

    DateTime currentDateTime = new DateTime();

    if(currentDateTime.after(nextLogFileDateTime))
    {
      this.logFileDateTime = nextLogFileDateTime.copy();
      rotateLogFile = true;
    }

    // Make sure the Active Log File is set to the path for the current date

    if(rotateLogFile || StringUtil.isEmpty(this.activeLogFilePath))
    {
      // Parts of the File Path

      this.activeLogFilePath = this.directory + File.separator;

      this.activeLogFilePath += this.logFileDateTime.toStringFormat("yyyy") + File.separator;

      this.activeLogFilePath += this.logFileDateTime.toStringFormat("MM") + File.separator;

      this.activeLogFilePath += this.logFileDateTime.toStringFormat("dd") + File.separator;

      // File Name

      this.activeLogFilePath += this.fileNamePrefix;

      this.activeLogFilePath += "_";

      this.activeLogFilePath += this.logFileDateTime.toStringFormat("yyyyMMddHHmm");

      this.activeLogFilePath += ".log";

      // Must run before the write below because fileWriter is null until the first path is set.
      this.rotateActiveLogFile();
    }

    // Write the log record to the active log file
    
    try
    {
      String message = this.getFormatter().format(record);
      this.fileWriter.write(message);
      this.fileWriter.flush();
    }
    catch (IOException e)
    {
      Logger.global.log(Level.WARNING, "Unable to write ");
    }
  }

  /**
   * Calling close here also closes the superclass handler, and if opening the new file fails,
   * fileWriter still points at the closed writer.
   */
  private synchronized void rotateActiveLogFile()
  {
    // Close the old Writer before opening the new log file

    if(this.fileWriter != null)
    {
      this.flush();
      this.close();
    }

    try
    {
      this.activeLogFile = new File(this.activeLogFilePath);

      if(!this.activeLogFile.exists())
      {
        // Only create the parent directories if the file does not already exist
        
        if(!this.activeLogFile.getParentFile().exists())
        {
          this.activeLogFile.getParentFile().mkdirs();
        }
        
        this.activeLogFile.createNewFile();
      }

      // When append is false, a file that already has the same minute-stamped name is overwritten.
      this.fileWriter = new FileWriter(this.activeLogFile, this.append);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * @see java.util.logging.FileHandler#close()
   */
  public synchronized void close()
    throws SecurityException
  {
    // Throws NullPointerException if no record was ever published, because fileWriter is still
    // null.
    super.close();

    try
    {
      this.fileWriter.close();
    } catch (IOException e)
    {
      Logger.global.log(Level.WARNING, "Unable to close current log FileOutputStream: "
          + e.toString());
    }
  }

  /**
   * @see java.util.logging.FileHandler#flush()
   */
  public void  flush()
  {
    super.flush();
    
    try
    {
      this.fileWriter.flush();
    } catch (IOException e)
    {
      Logger.global.log(Level.WARNING, "Unable to flush current log FileOutputStream: "
          + e.toString());
    }
  }

}
