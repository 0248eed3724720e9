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
    // Records below the handler's level, or refused by its filter, are not written
    if (record.getLevel().intValue() < this.getLevel().intValue()
        || (this.getFilter() != null && !this.getFilter().isLoggable(record)))
    {
      return;
    }

    // Check if a new log file needs to be created

    if(this.logFileDateTime == null)
    {
      throw new RuntimeException("Unable to compare log file for rotation: " +
          "logFileDateTime is null");
    }

    boolean rotateLogFile = false;

    // A day after the file's time, the new file takes the present time, so a gap of several days
    // rotates once.
    DateTime nextLogFileDateTime = this.logFileDateTime.copy().adjustDay(1);

    DateTime currentDateTime = new DateTime();

    if(currentDateTime.after(nextLogFileDateTime))
    {
      this.logFileDateTime = currentDateTime.copy();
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
      Logger.global.log(Level.WARNING, "Unable to write " + record.getMessage(), e);
    }
  }

  /**
   * Calling close here also closes the superclass handler. If opening the new file fails, the
   * next record tries again.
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
      this.activeLogFilePath = null;
    }
  }

  /**
   * @see java.util.logging.FileHandler#close()
   */
  public synchronized void close()
    throws SecurityException
  {
    // Before the first record there is no file writer to close.
    super.close();

    try
    {
      if(this.fileWriter != null) this.fileWriter.close();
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
      if(this.fileWriter != null) this.fileWriter.flush();
    } catch (IOException e)
    {
      Logger.global.log(Level.WARNING, "Unable to flush current log FileOutputStream: "
          + e.toString());
    }
  }

}
