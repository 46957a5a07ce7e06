/*
 * Enum of the two modes passed as the settingsMode navigation argument.
 */
package com.brivelia.mobileidlib.settings;

public enum SettingsMode {
  MAIN, PIN_MANAGEMENT
}
