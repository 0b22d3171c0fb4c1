package com.daldavel.module;

/**
 * Marks a class as one of the game's SDK modules.
 */
public interface Modulable {
}
