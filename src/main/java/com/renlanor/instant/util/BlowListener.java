/*
 * Declares a callback that hands a listener a single boolean active flag.
 */
package com.renlanor.instant.util;

public interface BlowListener {
	public void onValueChanged(boolean active);
}
