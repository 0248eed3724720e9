/*
 * Checks email addresses one at a time, as a list, or as one delimited string, and reports
 * failures as readable messages. validateAddresses(String) turns semicolons into commas and passes
 * the text to the delimiter overload, which splits it into a list for validateAddressList. That
 * method runs validateAddress on each trimmed entry and collects one message per failure.
 * validateAddress does cheap structural checks first and uses the regular expression last.
 */
package com.zenlerix.risk.web.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class EmailAddressUtil {
	
	public static final String EMAIL_ADDRESS_DELIMITER = ",";
	/**
	 * Local part of letters, digits and the listed symbols, exactly one '@', then a domain of
	 * letters, digits, dots and hyphens ending in a dot and at least two letters.
	 */
	private static String EMAIL_ADDRESS_REG_EXP = "^[a-zA-Z0-9._%+-/=?\\*&'!#$^]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$";
	
	/**
	 * Returns false for null; a bare name with no '@' gets the default domain appended before
	 * checking, so it can pass.
	 */
	public static boolean validateAddress(String emailAddress) {
		boolean validAddress = false;
		
		if (emailAddress != null) {
			emailAddress = StringUtil.trim(emailAddress);
		
			if (emailAddress.indexOf(" ") == -1) {
				int atIndex = emailAddress.indexOf("@");

				// addresses without a domain get the default domain
				if (atIndex == -1) {
					emailAddress = new StringBuffer().append(emailAddress).append("@company.example").toString();
					atIndex = emailAddress.indexOf("@");
				}

				// The first and last '@' positions agree only when there is a single '@'.
				if (emailAddress.lastIndexOf("@") == atIndex) {
		 
					String emailDomain = emailAddress.substring(atIndex + 1, emailAddress.length());
					String[] emailDomainArray = emailDomain.split("\\.");

					// The domain needs at least two dot-separated labels, none of them empty:
					// "b..c" splits into b, an empty label and c, so the loop ends with false.
					if (emailDomainArray.length >= 2) {

						for (int i = 0; i < emailDomainArray.length; i++) {
							if (StringUtil.isNotEmpty(emailDomainArray[i])) {
								validAddress = true;
							} else {
								validAddress = false;
							}
							if (!validAddress) {
								i = emailDomainArray.length;
							}
						}
						
						if (validAddress) {
							validAddress = emailAddress.matches(EMAIL_ADDRESS_REG_EXP);
						}
					}
				}
			}
		}
		return validAddress;
	}
	
	/**
	 * Returns an empty list when every entry passes; a null or empty list yields only the "No
	 * email addresses provided" message. Messages quote each entry as given, before trimming.
	 */
	public static List validateAddressList(List addressList) {
		List errors = new ArrayList();
		
		if ((addressList != null) && (!addressList.isEmpty())) {
			Iterator emailAddressListIterator = addressList.iterator();
			while (emailAddressListIterator.hasNext()) {
				String emailAddress = (String)emailAddressListIterator.next();
				
				if (!EmailAddressUtil.validateAddress(emailAddress.trim())) {
					errors.add(new StringBuffer().append(emailAddress).append(" is not a valid email address").toString());
				}
			}
		} else {
			errors.add("No email addresses provided");
		}
		
		return errors;
	}
	
	/**
	 * The delimiter is used as a regular expression; a null string leaves the list null, which
	 * produces the no-addresses message.
	 */
	public static List validateAddresses(String emailAddresses, String delimiter) {
		List errors = new ArrayList();
		List emailAddressList = null;
		
		if (emailAddresses!=null) {
			String[] addressesArray = emailAddresses.split(delimiter);
			emailAddressList = Arrays.asList(addressesArray);
		}
		
		errors = validateAddressList(emailAddressList);
		
		return errors;
	}
	
	public static List validateAddresses(String emailAddresses) {
		if (emailAddresses!=null) {
			emailAddresses = emailAddresses.replaceAll(";", ",");
		}
		
		return validateAddresses(emailAddresses, EMAIL_ADDRESS_DELIMITER);
	}
	
	public static void main(String[] args) {
		
		
		System.out.println(new StringBuffer().append("Email regex [").append(EMAIL_ADDRESS_REG_EXP).append("]").toString());
		
		String emailAddresses = "billing,g@rbled,123.dfd.we.w[]] ,some..goto.,some..goto,user10101__hello, thisismyrice ,thisismyrice,   1@2,app.devel@company.example,app.devel,......,user@site.d-i-y.example," +
				"test-fx-address@ny.mail.bank-a.example,DL_ClientService-Chicago@bank-b.example, pb-team@ny.mail.bank-a.example, list.pb-team@bank-c.example, PB/SLExposureTeamLDN@bank-d.example," +
				" jo#!&'_-%$.user-&#^@departmenta.groupb.company.example, someuser";

		List errors = EmailAddressUtil.validateAddresses(emailAddresses);
		
		Iterator errorsIterator = errors.iterator();
		while (errorsIterator.hasNext()) {
			String error = (String)errorsIterator.next();
			System.out.println(new StringBuffer().append("Error - ").append(error).toString());
		}
		
	}
}
