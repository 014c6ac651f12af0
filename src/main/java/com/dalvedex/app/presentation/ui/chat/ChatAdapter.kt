package com.dalvedex.app.presentation.ui.chat

/**
 * Row view types; each value must stay distinct from the others.
 */
private const val VIEW_TEXT     = 0
private const val VIEW_PHOTO    = 1
private const val VIEW_VOICE    = 2
private const val VIEW_PROGRESS = 3
private const val VIEW_SYSTEM   = 4
private const val VIEW_FORM     = 5
private const val VIEW_FILE     = 6
