package de.syrezo.rubens.common.clipboard;

/**
 * Something that can be cut or copied to the clipboard: a project or a folder of projects.
 */
public interface ClipboardItem {
}
