/*
 * Stand-in for the sticker library's Sticker, which no registry here serves: a type only, as
 * EditorFragment's listener callbacks name it.
 */
package com.xiaopo.flying.sticker;

public abstract class Sticker {
}
