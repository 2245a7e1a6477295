package com.jallatro.ui;

/** Declared as a field of the menu scene; nothing in the game reads or shows it. */
public final class FloatingPanel {
}
