/*
 * The game's activity; it adds nothing to SXPluginActivity, which it extends.
 */
package com.tellero.paomian4;

public class VivoPlayerActivity extends SXPluginActivity {
}
