/*
 * Subclasses FileProvider unchanged, so it can be declared under its own class name.
 */
package com.pellatec.androidgameutils;

import androidx.core.content.FileProvider;

public class AndroidGamesFileProvider extends FileProvider {
}
