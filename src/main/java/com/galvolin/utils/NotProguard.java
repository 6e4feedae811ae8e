package com.galvolin.utils;

/**
 * Marks a type that keeps its names, since games and reflection reach it by name.
 */
public interface NotProguard {
}
