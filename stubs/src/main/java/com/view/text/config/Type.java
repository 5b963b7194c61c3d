package com.view.text.config;

/**
 * Stand-in for TagTextView's tag types (not served): TEXT is a tag of text on a coloured background.
 */
public enum Type {
    TEXT
}
