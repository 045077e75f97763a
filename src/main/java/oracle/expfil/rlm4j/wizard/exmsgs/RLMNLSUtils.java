/*
 * Looks up localized wizard text in the RLMWizardResources list bundle, using the locale read once
 * at class load and caching the bundle in a static field on first use. The formatting variants
 * fetch the raw pattern first, then fill its {0}-style placeholders with MessageFormat.
 */
package oracle.expfil.rlm4j.wizard.exmsgs;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;

/**
 * Static utilities class to get values from external resource files.
 */
public class RLMNLSUtils
{ 
	protected static RLMWizardResources s_wizRsrcBundle=null;
	protected static Locale s_locale = Locale.getDefault();
	
	/**
	 * The bundle loads only while the cache is null; a load failure is rethrown and leaves the
	 * cache null, so a later call tries again.
	 */
	public static RLMWizardResources getWizResourceBundle() throws Exception {
		try {
		  if (s_wizRsrcBundle == null)	{
		    try {
		    	s_wizRsrcBundle = (RLMWizardResources)ListResourceBundle.getBundle("oracle.expfil.rlm4j.wizard.exmsgs.RLMWizardResources", s_locale);  
		    } catch (Exception ex) {
		      throw ex;
		    }
		  }
		
		} catch(Throwable e) {
		  throw e;
		}
		
		return s_wizRsrcBundle;
	}
    
	public Locale getLocale() {
		return s_locale;
	}
    
	
	public static String getNLSMessage(String resourceKey, String param) {
		String[] params = new String[1];
		params[0] = param;
		String rawMessage = getNLSMessage(resourceKey);
		String message = MessageFormat.format(rawMessage, params);         
		return message;
	}
	
	public static String getNLSMessage(String resourceKey, String[] params ) {
		String rawMessage = getNLSMessage(resourceKey);
		String message = MessageFormat.format(rawMessage, params);
		return message;
	}
	
	
	/**
	 * Any failure, or a null result, yields "Missing message." instead of an exception, so the
	 * format variants always receive a pattern to fill.
	 */
	public static String getNLSMessage(String resourceKey) {
		String message = null;
		try	{
			message = getWizResourceBundle().getString(resourceKey);
		} catch (Exception e) {
		} finally {
			if (message == null) {
				message = "Missing message.";
			}
		}
		return message;
	}
}
