/* Stand-in for the host's message bundles: the plug-in's GUI and error strings. */
package com.solrevex.tools;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18N {

	public static ResourceBundle getGUIBundle() {
		return ResourceBundle.getBundle("com.solrevex.resources.i18n.GUI");
	}

	public static ResourceBundle getErrorBundle() {
		return ResourceBundle.getBundle("com.solrevex.resources.i18n.Errors");
	}

	public static String getMessage(ResourceBundle bundle, String key, Object... arguments) {
		return MessageFormat.format(bundle.getString(key), arguments);
	}
}
