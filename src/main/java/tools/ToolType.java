/*
 * Lists the tool strip's tools; ToolsAdapter's icon table depends on this declaration order.
 */
package tools;

/**
 * The editing tools of the editor's tool strip, in the order they are shown.
 */
public enum ToolType {
    BRUSH,
    TEXT,
    ERASER,
    EMOJI,
    STICKER
}
