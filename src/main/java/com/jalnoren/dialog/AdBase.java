package com.jalnoren.dialog;

/**
 * Common base of the game's static bridges to its plug-ins (sound, TalkingData, banners); it holds
 * no state of its own.
 */
public class AdBase {
}
