/*
 * Builds a calendar event as iCalendar text and writes it to a file named invitation.ics in a
 * configured directory. Callers fill the fields through the setters, which trim strings and, for
 * the description, turn line breaks into literal \n escapes. generate() then reads each field,
 * writing null as an empty value. The three date lines share one formatting path that shifts each
 * date by an offset from TimezoneUtil. Nothing is written unless attachmentPath is set, so
 * setAttachmentPath must be called before generate().
 */
package com.zenlerix.risk.web.util;

/**
 * A class for generating an internet calendar standard file (.ics)
 */
public class InternetCalendarStandard {
	/**
	 * Fixed value written on the PRODID line; it is final, so it has no setter.
	 */
	private final String prodId = "Microsoft CDO for Microsoft Exchange";
	private String version = null;
	private String method = null;
	private DateTime timestamp = null;
	private DateTime calendarStart = null;
	private DateTime calendarEnd = null;
	private String uId = null;
	private String timezone = null;
	private String location = null;
	private String summary = null;
	private String description = null;
	private String transp = null;
	/**
	 * -1 means no alarm offset, and generate() then writes an empty TRIGGER value; any other value
	 * n becomes PT<n>M, so 15 gives PT15M.
	 */
	private int alarmTrigger = -1;
	private String alarmAction = null;
	private String alarmDescription = null;
	/**
	 * Directory passed to FileUtil.saveFile; null or empty makes generate() return null without
	 * writing anything.
	 */
	protected String attachmentPath = null;

	/**
	 * Sets defaults of 2.0, PUBLISH, OPAQUE and DISPLAY with no alarm offset; dates, uId, timezone
	 * and the text fields stay null and come out empty in the file.
	 */
	public InternetCalendarStandard() {
		version = "2.0";
		method = "PUBLISH";
		transp = "OPAQUE";
		alarmTrigger = -1;
		alarmAction = "DISPLAY";		
	}

	public String getProdId(){
		return this.prodId;
	}
	
	public String getVersion(){
		return this.version;
	}
	
	public String getMethod(){
		return this.method;
	}
	
	public DateTime getTimestamp(){
		return this.timestamp;
	}
			
	/**
	 * Returns empty when no timestamp is set; otherwise shifts the milliseconds by getGMTOffset
	 * and formats the result as yyyyMMdd, a T, then HHmmss.
	 */
	public String getTimestampString(){
		String sTimestamp = "";
		
		if(this.timestamp==null){
			return sTimestamp;
		}
		long lTimestamp = this.timestamp.getMILLISDate();
		long GMTOffset = this.getGMTOffset(this.timestamp);		
		// The offset is added to the raw milliseconds, so an offset of 3,600,000 moves 09:30 to
		// 10:30 before formatting; with no timezone the offset is 0 and the value is unchanged.
		lTimestamp += GMTOffset;
		DateTime dtTimestamp = new DateTime(lTimestamp);
		sTimestamp = new StringBuffer().append(dtTimestamp.toStringFormat("yyyyMMdd")).append("T").append(dtTimestamp.toStringFormat("HHmmss")).toString();
		// An empty timezone string still goes through getGMTOffset but gets no Z suffix; only a
		// non-empty one adds it.
		if(timezone != null && !timezone.equals("")){
			sTimestamp = new StringBuffer().append(sTimestamp).append("Z").toString();
		}
		return sTimestamp;
	}

	public DateTime getCalendarStart(){
			return this.calendarStart;
	}
	
	/**
	 * Same conversion as getTimestampString, applied to the start date.
	 */
	public String getCalendarStartString(){			
		String sStart = "";
		
		if(calendarStart==null){
			return sStart;
		}
		
		long lCalendarStart = calendarStart.getMILLISDate(); 
		long GMTOffset = this.getGMTOffset(this.calendarStart);				
		lCalendarStart += GMTOffset;		
		DateTime dtCalendarStart = new DateTime(lCalendarStart);
		sStart = new StringBuffer().append(dtCalendarStart.toStringFormat("yyyyMMdd")).append("T").append(dtCalendarStart.toStringFormat("HHmmss")).toString();
		if(timezone != null && !timezone.equals("")){
			sStart = new StringBuffer().append(sStart).append("Z").toString();
		}
		return sStart;
	}
	
	public DateTime getCalendarEnd(){
			return this.calendarEnd;
	}
	
	/**
	 * Mirrors getCalendarStartString for the end date; the three date formatters repeat the same
	 * steps, so a format change must be made in each.
	 */
	public String getCalendarEndString(){			
		String sEnd = "";
		
		if(calendarEnd==null){
			return sEnd;
		}
		
		long lCalendarEnd = calendarEnd.getMILLISDate(); 
		long GMTOffset = this.getGMTOffset(this.calendarEnd);		
		lCalendarEnd += GMTOffset;
		DateTime dtCalendarEnd = new DateTime(lCalendarEnd);
		sEnd = new StringBuffer().append(dtCalendarEnd.toStringFormat("yyyyMMdd")).append("T").append(dtCalendarEnd.toStringFormat("HHmmss")).toString();
		if(timezone != null && !timezone.equals("")){
			sEnd = new StringBuffer().append(sEnd).append("Z").toString();
		}
		return sEnd;
	}
	
	public String getuId(){
		return this.uId;
	}
		
	/**
	 * Formats the raw timestamp without the GMT offset, so this UID suffix can differ from DTSTAMP
	 * by that offset; the Z rule is the same.
	 */
	public String getUIDTimestampString(){
		String timestamp = "";
		if(this.timestamp == null){
			return timestamp;
		}
		timestamp = new StringBuffer().append(this.timestamp.toStringFormat("yyyyMMdd")).append("T").append(this.timestamp.toStringFormat("HHmmss")).toString();
		if(timezone != null && !timezone.equals("")){
			timestamp = new StringBuffer().append(timestamp).append("Z").toString();
		}
		return timestamp;
	}
	
	public String getTimezone(){
		return this.timezone;
	}
	/**
	 * @param dateTime the date/time to be used when calculating the timezone offset
	 */
	public long getGMTOffset(DateTime dateTime){
		// Returns TimezoneUtil.getOffset for the configured timezone against GMT at the given
		// date, in milliseconds, or 0 when timezone is null.
		long GMTOffset = 0L;
		if(this.timezone!=null){
			GMTOffset = TimezoneUtil.getOffset(this.timezone,"GMT",dateTime);
		}
		return GMTOffset;
	}
	
	public String getLocation(){
		return this.location;
	}
	
	public String getSummary(){
		return this.summary;
	}
	
	public String getDescription(){
		return this.description;
	}
	
	public String getTransp(){
		return this.transp;
	}
	
	public int getAlarmTrigger(){
		return this.alarmTrigger;
	}
	
	public String getAlarmAction(){
		return this.alarmAction;
	}
	
	public String getAlarmDescription(){
		return this.alarmDescription;
	}
	
	public String getAttachmentPath(){
			return this.attachmentPath;
	}
		
	public void setVersion(String sVersion){
	
		// Like the other String setters, this trims a non-null value and stores null unchanged.
		if(sVersion != null){
			sVersion = sVersion.trim();
		}
		version = sVersion;
	}
	
	public void setMethod(String sMethod){
		if(sMethod != null){
			sMethod = sMethod.trim();
		}
		method = sMethod;
	}
	
	public void setTimestamp(DateTime dtTimestamp){
		timestamp = dtTimestamp;
	}
	
	public void setCalendarStart(DateTime dtCalendarStart){
		calendarStart = dtCalendarStart;
	}
	
	public void setCalendarEnd(DateTime dtCalendarEnd){
		calendarEnd  = dtCalendarEnd;
	}
	
	public void setuId(String sUId){
		if(sUId != null){
			sUId = sUId.trim();
		}
		uId = sUId;
	}
	
	public void setTimezone(String sTimezone){
		if(sTimezone!= null){
			sTimezone = sTimezone.trim();
		}
		timezone = sTimezone;
	}
	
	public void setLocation(String sLocation){
		if(sLocation!= null){
			sLocation = sLocation.trim();
		}
		location = sLocation;	
	}
	
	public void setSummary(String sSummary){
		if(sSummary!= null){
			sSummary = sSummary.trim();
		}
		summary = sSummary;
	}
	
	public void setDescription(String sDescription){
		if(sDescription!= null){
			sDescription = sDescription.trim();
			// Each LF becomes the two characters backslash and n, and every CR is then dropped, so
			// "a\r\nb" ends up as a\nb on one line of the file.
			sDescription = StringUtil.searchReplace(sDescription,"\n","\\n");
			sDescription = StringUtil.searchReplace(sDescription,"\r","");
		}
		description = sDescription;
	}
	
	public void setTransp(String sTransp){
		if(sTransp!= null){
			sTransp = sTransp.trim();
		}
		transp = sTransp;
	}
	
	public void setAlarmTrigger(int iAlarmTrigger){
		// Stored unchanged; generate() treats only -1 specially.
		alarmTrigger = iAlarmTrigger;
	}
	
	public void setAlarmAction(String sAlarmAction){
		if(sAlarmAction!= null){
			sAlarmAction = sAlarmAction.trim();
		}
		alarmAction = sAlarmAction;
	}
	
	public void setAlarmDescription(String sAlarmDescription){
		if(sAlarmDescription!= null){
			sAlarmDescription = sAlarmDescription.trim();
		}
		alarmDescription = sAlarmDescription;
	}
	
	public void setAttachmentPath(String sAttachmentPath){
		if(sAttachmentPath!= null){
			sAttachmentPath = sAttachmentPath.trim();
		}
		attachmentPath = sAttachmentPath;
	}
		
	/**
	 * Returns the path from FileUtil.saveFile, or null when attachmentPath is null or empty; lines
	 * end with LF only, and any failure is rethrown unchanged.
	 */
	public String generate() throws Exception {

		String filePath = null;
		if(this.attachmentPath==null||this.attachmentPath.equals("")){
			return filePath;
		}
		try {
			String fileName = "invitation.ics";

			StringBuffer ics = new StringBuffer();
			ics.append("BEGIN:VCALENDAR\n");
			ics.append(new StringBuffer().append("PRODID:").append(this.getProdId()==null ? "" : this.getProdId()).append("\n").toString());
			ics.append(new StringBuffer().append("VERSION:").append(this.version==null ? "" : this.version).append("\n").toString());
			ics.append(new StringBuffer().append("METHOD:").append(this.method==null ? "" : this.method).append("\n").toString());			
			ics.append("BEGIN:VEVENT\n");
			// DTSTAMP, DTSTART and DTEND take the formatted strings, which are empty when the
			// matching date is null.
			ics.append(new StringBuffer().append("DTSTAMP:").append(this.getTimestampString()).append("\n").toString());
			ics.append(new StringBuffer().append("DTSTART:").append(this.getCalendarStartString()).append("\n").toString());
			// The UID value is a colon plus uId when uId is set, followed by the unshifted
			// timestamp from getUIDTimestampString.
			ics.append(new StringBuffer().append("UID:").append(this.uId==null ? "" : new StringBuffer().append(":").append(uId).toString()).append(this.getUIDTimestampString()).append("\n").toString());
			ics.append(new StringBuffer().append("DTEND:").append(this.getCalendarEndString()).append("\n").toString());
			ics.append(new StringBuffer().append("LOCATION:").append(this.location==null ? "" : this.location).append("\n").toString());
			ics.append(new StringBuffer().append("SUMMARY:").append(this.summary==null ? "" : this.summary).append("\n").toString());
			ics.append(new StringBuffer().append("DESCRIPTION:").append(this.description==null ? "" : this.description).append("\n").toString());
			ics.append(new StringBuffer().append("TRANSP:").append(this.transp==null ? "" : this.transp).append("\n").toString());
			// The alarm block is always written, even when alarmTrigger is -1 and alarmDescription
			// is null.
			ics.append("BEGIN:VALARM\n");
			ics.append(new StringBuffer().append("TRIGGER:").append(this.alarmTrigger==-1 ? "" : new StringBuffer().append("PT").append(this.alarmTrigger).append("M").toString()).append("\n").toString());
			ics.append(new StringBuffer().append("ACTION:").append(this.alarmAction==null ? "" : this.alarmAction).append("\n").toString());
			ics.append(new StringBuffer().append("DESCRIPTION:").append(this.alarmDescription==null ? "" : this.alarmDescription).append("\n").toString());
			ics.append("END:VALARM\n");
			ics.append("END:VEVENT\n");
			ics.append("END:VCALENDAR\n");
			//now write ics to disk
			filePath = FileUtil.saveFile(ics.toString().getBytes(), this.attachmentPath, fileName);
		} catch (Exception e) {
			throw e;
		}
		return filePath;
	}

	/**
	 * Writes a sample event with a multi-line description to a fixed directory; only
	 * attachmentPath and description are set.
	 */
	public static void main(String args[]) {
		try {
			InternetCalendarStandard ics = new InternetCalendarStandard();
			ics.setAttachmentPath("D:\\Dev\\RiskUtil");
			String s = "Agenda\n\nProject phasing\nDevelopment framework\nData model design\nCVS repository\nTarget deliverable dates";
			ics.setDescription("Agenda\n\nProject phasing\nDevelopment framework\nData model design\nCVS repository\nTarget deliverable dates");
			ics.generate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
